/*
 * Holds the six columns that together form the primary key of a Pembayaran row, and is embedded
 * into it through its pk field. It implements Serializable, as JPA requires of composite key
 * classes. equals and hashCode compare all six values, so two key objects holding the same values
 * stand for the same row.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.io.Serializable;

import javax.persistence.Column;

public class PembayaranKey implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name="nim")
	private String nim;
	@Column(name="kode_bayar")
	private String kodeBayar;
	@Column(name="tahun")
	private int tahun;
	@Column(name="semester")
	private int semester;
	@Column(name="pembayaran_ke")
	private int pembayaranKe;
	@Column(name="transaksi_ke")
	private int transaksiKe;
	
	public String getNim() {
		return nim;
	}
	public void setNim(String nim) {
		this.nim = nim;
	}

	public String getKodeBayar() {
		return kodeBayar;
	}
	public void setKodeBayar(String kodeBayar) {
		this.kodeBayar = kodeBayar;
	}
	public int getTahun() {
		return tahun;
	}
	public void setTahun(int tahun) {
		this.tahun = tahun;
	}
	public int getSemester() {
		return semester;
	}
	public void setSemester(int semester) {
		this.semester = semester;
	}
	public int getPembayaranKe() {
		return pembayaranKe;
	}
	public void setPembayaranKe(int pembayaranKe) {
		this.pembayaranKe = pembayaranKe;
	}
	public int getTransaksiKe() {
		return transaksiKe;
	}
	public void setTransaksiKe(int transaksiKe) {
		this.transaksiKe = transaksiKe;
	}
	/**
	 * Combines the fields with the multiply-by-31-and-add scheme, counting a null string as 0. For
	 * example, with both strings null, pembayaranKe 1, semester 2, tahun 0 and transaksiKe 1, the
	 * result runs 31, 961, 29792, 923554, 28630174 and ends at 887535395.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((kodeBayar == null) ? 0 : kodeBayar.hashCode());
		result = prime * result + ((nim == null) ? 0 : nim.hashCode());
		result = prime * result + pembayaranKe;
		result = prime * result + semester;
		result = prime * result + tahun;
		result = prime * result + transaksiKe;
		return result;
	}
	/**
	 * Strings are compared null-safely, with two nulls counting as equal, and the ints are
	 * compared with !=. Because of the getClass check, a subclass instance never matches.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PembayaranKey other = (PembayaranKey) obj;
		if (kodeBayar == null) {
			if (other.kodeBayar != null)
				return false;
		} else if (!kodeBayar.equals(other.kodeBayar))
			return false;
		if (nim == null) {
			if (other.nim != null)
				return false;
		} else if (!nim.equals(other.nim))
			return false;
		if (pembayaranKe != other.pembayaranKe)
			return false;
		if (semester != other.semester)
			return false;
		if (tahun != other.tahun)
			return false;
		if (transaksiKe != other.transaksiKe)
			return false;
		return true;
	}


}
