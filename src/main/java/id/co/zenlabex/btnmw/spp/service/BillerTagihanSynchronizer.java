/*
 * Reads pending tagihan from the database through the injected ITagihanService, uploads them for
 * one biller, then flags them as uploaded. The outcome is recorded in both the SynchronizeLogger
 * and the commons log. The three service calls run in that fixed order inside one try block. Any
 * exception is recorded as an error under the biller's name and then rethrown, so the caller still
 * sees the failure.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.log.SynchronizeLogger;
import id.co.zenlabex.btnmw.spp.model.TagihanContainer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BillerTagihanSynchronizer implements IBillerSynchronizer{

   private static Log log = LogFactory.getLog(BillerTagihanSynchronizer.class);
	private ITagihanService tagihanService;
	private BillerConfig billerConfig;
	private SynchronizeLogger synchLogger = new SynchronizeLogger();
	
   public BillerTagihanSynchronizer(BillerConfig billerConfig,ITagihanService tagihanService) {
		this.tagihanService = tagihanService;
		this.billerConfig = billerConfig;
	}


	public void synchronize() throws Exception {

		
		try {
			log.debug("biller syncrhonize begin");
			
			// nothing todo if there is no tagihan
			TagihanContainer tagihanContainer = tagihanService.readTagihanFromDb();
			if (tagihanContainer.getListTransaksi().size() > 0){                                     
				
				log.info("begin upload tagihan to "+billerConfig.getName() +" with kode bayar "+
						tagihanContainer.getKodeTransaksi());
				// The upload comes before updateStatusTagihan, so if uploadTagihan throws a
				// ZFtpException, the status update is skipped and the rows stay unflagged.
				tagihanService.uploadTagihan(tagihanContainer);
				
				// flag the uploaded data
				
				tagihanService.updateStatusTagihan(tagihanContainer);
				
				String logMessage = "succes upload tagihan to "+billerConfig.getName() +
						" with kode bayar "+ tagihanContainer.getKodeTransaksi()+" . Total rows "+tagihanContainer.getJumlahTransaksi();
				
				synchLogger.success(billerConfig.getName(), logMessage);
				log.info(logMessage);
				
			}else{
				synchLogger.success(billerConfig.getName(), "There is no tagihan for"+billerConfig.getName()+" this time");
				log.info("There is no tagihan for"+billerConfig.getName()+" this time");
			}
			
		}catch(Exception e){
			
			synchLogger.error(billerConfig.getName(), e.getMessage());
			throw e;
		}finally {
			log.debug("biller syncrhonize end");
		}
		
	}
}
