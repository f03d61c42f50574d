/*
 * JPA entity keyed by kode, with a name, a no_rekening column and a list of Tagihan records,
 * mapped to the same tagihan_mhs_btn table name as Tagihan.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.util.List;
import java.util.Vector;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name="tagihan_mhs_btn")
public class TypeTagihan {
	@Id
	@Column(name="kode")
	private String kode;
	
	@Column(name="nama_type_tagihan")
	private String namaTypeTagihan;
	
	@Column(name="no_rekening")	
	private String noRekening;
	
	/**
	 * Starts as an empty Vector, so a new instance returns an empty list rather than null. With no
	 * setter, changes go through the list the getter returns.
	 */
	private List<Tagihan> listTagihan = new Vector<Tagihan>();

	public String getKode() {
		return kode;
	}

	public void setKode(String kode) {
		this.kode = kode;
	}

	public String getNamaTypeTagihan() {
		return namaTypeTagihan;
	}

	public void setNamaTypeTagihan(String namaTypeTagihan) {
		this.namaTypeTagihan = namaTypeTagihan;
	}

	public String getNoRekening() {
		return noRekening;
	}

	public void setNoRekening(String noRekening) {
		this.noRekening = noRekening;
	}

	/**
	 * Declares a one-to-many link through the TAGIHAN_MHS_BTN join table, with KODE_BAYAR as the
	 * join column and KODE as the inverse column. It is fetched eagerly and every operation
	 * cascades.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch=FetchType.EAGER)
	@JoinTable(name = "TAGIHAN_MHS_BTN", joinColumns = @JoinColumn(name = "KODE_BAYAR"), inverseJoinColumns = @JoinColumn(name = "KODE"))
	public List<Tagihan> getListTagihan() {
		return listTagihan;
	}
	
	
	
	
}
