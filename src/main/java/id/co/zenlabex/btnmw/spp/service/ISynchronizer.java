/*
 * Contract for a synchronization run that returns true on success; the SYNC_ constants are
 * compared with a biller's synchronize type.
 */
package id.co.zenlabex.btnmw.spp.service;

public interface ISynchronizer {
	public static final int SYNC_ALL = 1;
	public static final int SYNC_TAGIHAN_ONLY = 2;
	public static final int SYNC_PEMBAYARAN_ONLY = 3;
	
	
	public boolean synchronize()throws Exception;
	
}
