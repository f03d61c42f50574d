/*
 * Converts each UnhisdCopy row to a Pembayaran, numbers it, and saves it through the per-biller
 * DAOs passed to the constructor. For each row, transaksi-ke is set one above the current maximum
 * read from pembayaranDao. Pembayaran-ke is then overwritten with the value the tagihan DAO
 * returns for the matching tagihan key. Rows are saved one at a time in list order, and an
 * exception from a save propagates and stops the loop.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.scupid.util.BeanUtil;

import id.co.zenlabex.btnmw.spp.dao.IPembayaranDao;
import id.co.zenlabex.btnmw.spp.dao.ITagihanDao;
import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.domain.Pembayaran;
import id.co.zenlabex.btnmw.spp.domain.TagihanKey;
import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;
import id.co.zenlabex.btnmw.spp.domain.UnhisdHelper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;

public class PembayaranService implements IPembayaranService{

	private static Log logger = LogFactory.getLog(PembayaranService.class);

	private BillerConfig billerConfig;
	private IPembayaranDao pembayaranDao;
	private ITagihanDao tagihanDao;
	
	public PembayaranService(IPembayaranDao dao,ITagihanDao tagihanDao,BillerConfig billerConfig) {
		this.pembayaranDao = dao;
		this.billerConfig = billerConfig;
		this.tagihanDao = tagihanDao;
	}
	
	public void writePembayaranToDb(List<UnhisdCopy> lstUnhisd) {
		logger.info("write pembayaran of "+billerConfig.getName()+" the size is "+lstUnhisd.size());
		
		try {
			for (UnhisdCopy unhisd : lstUnhisd) {
				Pembayaran pembayaran = UnhisdHelper.convertUnhisdToPembayaran(unhisd);
				
				// retrieve transaksi ke form db
				try{
					// Example: if the highest stored transaksi-ke for this key is 2, the new row
					// gets 3; any exception from the lookup falls back to 1.
					int max = pembayaranDao.getTransaksiKe(pembayaran.getPk());
					pembayaran.getPk().setTransaksiKe(max+1);
				}catch(Exception e){
					pembayaran.getPk().setTransaksiKe(1);
				}//try transaksi ke
				
				// take pembayaran ke from the matching tagihan, keep the converted one if none found
				try{
					TagihanKey tagihanKey = new TagihanKey();
					tagihanKey.setKodeBayar(pembayaran.getPk().getKodeBayar());
					tagihanKey.setNim(pembayaran.getPk().getNim());
					tagihanKey.setPembayaranKe(pembayaran.getPk().getPembayaranKe());
					tagihanKey.setSemester(pembayaran.getPk().getSemester());
					tagihanKey.setTahun(pembayaran.getPk().getTahun());
					
					int pembayaranKe = tagihanDao.getPembayaranKe(tagihanKey);
					
					pembayaran.getPk().setPembayaranKe(pembayaranKe);
				}catch(Exception e){
				}

				logger.debug(BeanUtil.dumpBean(pembayaran));
				
				// Both key fields are set before this call, so the saved key carries the computed
				// transaksi-ke and the looked-up pembayaran-ke.
				pembayaranDao.saveOrUpdate(pembayaran);
			}
		}catch (HibernateException he) {
			throw he;
		}catch (RuntimeException re) {
			throw re;
		}

	}
	



	

}
