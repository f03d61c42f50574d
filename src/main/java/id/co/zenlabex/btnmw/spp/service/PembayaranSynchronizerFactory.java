/*
 * Builds a PembayaranSynchronizerService from the institution DAO and the unhisd service supplied
 * by their factories. A failure while getting the unhisd service or constructing the synchronizer
 * is logged and printed, and null is returned, so callers must check for null.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.dao.DaoFactory;
import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PembayaranSynchronizerFactory {
	private static Log logger = LogFactory.getLog(PembayaranSynchronizerFactory.class);
	
	public static PembayaranSynchronizerService  getPembayaranSynchronizer(){
		PembayaranSynchronizerService synchronizer=null;
		IBillerConfigDao billerConfigDao = DaoFactory.getInstitutionDao();
		
		try{
			IUnhisdService unhisdService = UnhisdServiceFactory.getUnhisdService();
			synchronizer  = new PembayaranSynchronizerService(billerConfigDao,unhisdService);	
		}catch(Exception e){
			
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
		return synchronizer;
	}
	

}
