/*
 * Data-access contract for Pembayaran. It adds list-based save, update, saveOrUpdate and delete.
 * It also adds two lookups by PembayaranKey: one returns an int and one returns a single
 * Pembayaran.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.Pembayaran;
import id.co.zenlabex.btnmw.spp.domain.PembayaranKey;

import java.util.List;

public interface IPembayaranDao extends IDao<Pembayaran> {
	public void save(List<Pembayaran> pembayaranList);
	public void saveOrUpdate(List<Pembayaran> pembayaranList);
	public void update(List<Pembayaran> pembayaranList);
	public void delete(List<Pembayaran> pembayaranList);
	public int getTransaksiKe(PembayaranKey key);
	public Pembayaran getLastTransaction(PembayaranKey key);
	
}
