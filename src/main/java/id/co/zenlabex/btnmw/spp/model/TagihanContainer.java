/*
 * Holds the header values of one transaction file together with its list of bills, which the
 * generators read through the getters. The count stored in jumlahTransaksi is set separately and
 * is not tied to the list's size.
 */
package id.co.zenlabex.btnmw.spp.model;

import id.co.zenlabex.btnmw.spp.domain.Tagihan;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Pembungkus data header dan daftar tagihan untuk file transaksi
 */
public class TagihanContainer{
	private String kodeInstitusi;
	private String kodeTransaksi;
	private Date tanggalTransaksi;
	private Long jumlahTransaksi;
	/**
	 * Starts as an empty Vector; setListTransaksi swaps in the caller's list itself, so later adds
	 * and removes act on that list.
	 */
	private List<Tagihan> listTransaksi = new Vector<Tagihan>();
	
	public String getKodeInstitusi() {
		return kodeInstitusi;
	}
	public void setKodeInstitusi(String kodeInstitusi) {
		this.kodeInstitusi = kodeInstitusi;
	}
	public String getKodeTransaksi() {
		return kodeTransaksi;
	}
	public void setKodeTransaksi(String kodeTransaksi) {
		this.kodeTransaksi = kodeTransaksi;
	}
	public Date getTanggalTransaksi() {
		return tanggalTransaksi;
	}
	public void setTanggalTransaksi(Date fileTransaksiDate) {
		this.tanggalTransaksi = fileTransaksiDate;
	}
	public Long getJumlahTransaksi() {
		return jumlahTransaksi;
	}
	public void setJumlahTransaksi(Long jumlahTransaksi) {
		this.jumlahTransaksi = jumlahTransaksi;
	}
	public List<Tagihan> getListTransaksi() {
		return listTransaksi;
	}
	public void setListTransaksi(List<Tagihan> lstTransaksi) {
		this.listTransaksi = lstTransaksi;
	}
	
	public void addTransaksi(Tagihan _transaction){
		this.listTransaksi.add(_transaction);
	}
	
	public void removeTransaksi(Tagihan _transaction){
		this.listTransaksi.remove(_transaction);
	}
	
	/**
	 * Removes the element at that position; an index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public void removeTransaksi(int index){
		this.listTransaksi.remove(index);
	}
	
	/**
	 * Only forwards to the given generator, whose output comes from the container it was built
	 * with.
	 */
	public String generate(IFtpFileGenerator ftpFileGenerator){
		return ftpFileGenerator.generate();
	}
}
