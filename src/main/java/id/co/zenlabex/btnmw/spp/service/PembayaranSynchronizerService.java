/*
 * Runs one payment synchronization pass across all active billers and returns whether every step
 * succeeded. It first copies unhisd rows into the copy table and clears old copies. Then, for each
 * active biller not set to SYNC_TAGIHAN_ONLY, it opens a session factory on that biller's own
 * database, writes its unhisd rows as payments and flags them. Each step catches its own
 * exceptions, so a failure is logged and clears the returned flag without stopping later steps or
 * other billers. Each processed biller's last status and last synch time are saved back through
 * billerConfigDao.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.helper.EncryptHelper;

import id.co.zenlabex.btnmw.spp.conf.DatabaseConfig;
import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;
import id.co.zenlabex.btnmw.spp.dao.IPembayaranDao;
import id.co.zenlabex.btnmw.spp.dao.ITagihanDao;
import id.co.zenlabex.btnmw.spp.dao.PembayaranDao;
import id.co.zenlabex.btnmw.spp.dao.TagihanDao;
import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;
import id.co.zenlabex.btnmw.spp.log.SynchronizeLogger;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;

public class PembayaranSynchronizerService implements ISynchronizer {

	private static Log logger = LogFactory
			.getLog(PembayaranSynchronizerService.class);
	private static SynchronizeLogger synchLogger = new SynchronizeLogger();
	private IUnhisdService unhisdService;
	private IBillerConfigDao billerConfigDao;

	/**
	 * Decrypts each biller's stored database password before the connection config is built.
	 */
	EncryptHelper encryptHelper = new EncryptHelper();

	public PembayaranSynchronizerService(IBillerConfigDao billerConfigDao,
			IUnhisdService unhisdService) {
		this.billerConfigDao = billerConfigDao;
		this.unhisdService = unhisdService;

	}

	public boolean synchronize() {
		
		// Starts true and is only ever set to false, so one failed step anywhere makes the whole
		// run return false.
		boolean synchStatus =true;
		logger
				.info("--------------------------- syncrhonize pembayaran begin ---------------------------");

		/*
		 * Pre processing copy unhisd to unhisd copy
		 */
		
		try{
			
			// Copy runs before clear, each in its own try, so a failed copy still lets the clear
			// and the biller loop run.
			unhisdService.copyUnhisd();
			String logMessage = "succes migrate unhisd to unhisd_copy ";
			synchLogger.success("SYNCH", logMessage);
			logger.info(logMessage);

			
		}catch(Exception e){
			String logMessage = "error unhisd to unhisd copy "+e.getMessage();

			synchLogger.error("SYNCH", logMessage);
			logger.error(logMessage,e);
			synchStatus =	false;
		}
		
	
		
		try {
			unhisdService.clearUnhisdCopy();
			String logMessage = "succes remove old unhisd_copy";
			synchLogger.success("SYNCH", logMessage);
			logger.info(logMessage);
		} catch (Exception e) {
			
			String logMessage = "error remove old unhisd_copy "+e.getMessage();

			synchLogger.error("SYNCH", logMessage);
			logger.error(logMessage,e);
			synchStatus =	false;
			
		}

		/*
		 * Begin synchronizing loop
		 */
		try {
			List<BillerConfig> lstInstitutionConfig = billerConfigDao
					.findAllActive();

			int successCounter = 0;
			int failCounter = 0;

			for (BillerConfig instConfig : lstInstitutionConfig) {

				// Billers of type SYNC_ALL, SYNC_PEMBAYARAN_ONLY or any other value are processed;
				// only SYNC_TAGIHAN_ONLY is skipped.
				if (instConfig.getSynchronizeType() != SYNC_TAGIHAN_ONLY) {

					logger
							.debug(">>> synchronized pembayaran for"
									+ instConfig.getName());

					// Declared outside the try so the finally block can close the factory even
					// when setup or writing fails; it stays null if the failure comes before it is
					// created.
					SessionFactory  sf = null;
					try {
						String dbPassword = encryptHelper.decrypt(instConfig
								.getDatabasePassword());

						DatabaseConfig dbConf = new DatabaseConfig(instConfig
								.getDatabaseHost(), instConfig.getDatabasePort(),
								instConfig.getDatabaseName(), instConfig
										.getDefaultSchema(), instConfig.getDbms(),
								instConfig.getDatabaseUser(), dbPassword);

						sf =  TagihanSynchronizerSessionFactory.getSessionFactory(dbConf);
					
						
						IPembayaranDao pembayaranDao = new PembayaranDao(sf);
						ITagihanDao tagihanDao = new TagihanDao(sf);
						IPembayaranService pembayaranService = new PembayaranService(
								pembayaranDao,tagihanDao, instConfig);

						// The biller id is a string; a non-numeric id makes parseInt throw, which
						// is counted as a failure for this biller.
						List<UnhisdCopy> lstUnhisd = unhisdService
								.retrieveInstitutionUnhisd(Integer.parseInt(instConfig.getId()));
						/*
						 * Synchronizing if unhisd is existing
						 */
						if (lstUnhisd.size() > 0) {
							// Payments are written before the rows are flagged, so if writing
							// throws, the rows stay unflagged.
							pembayaranService.writePembayaranToDb(lstUnhisd);
							unhisdService.flagSynchronizedUnhisd(lstUnhisd);
							// successCounter counts only billers that had rows; a biller with none
							// still gets status OK but adds to neither counter.
							successCounter++;
							String logMessage = ">>> synchronized pembayaran to "
									+ instConfig.getName() + " is done, "
									+ lstUnhisd.size() + " rows synchronized";
							synchLogger.success(instConfig.getName(), logMessage);
							logger.info(logMessage);
						}

						instConfig.setLastStatus("OK");

					} catch (Exception e) {
						failCounter++;
						synchLogger.error(instConfig.getName(), e
								.getMessage());
						logger.error(e.getMessage(), e);
						instConfig.setLastStatus("ERROR");
						
						synchStatus = false;
					}finally{
						
						// Runs on both success and failure, so the last synch time and the OK or
						// ERROR status are saved for every processed biller.
						instConfig.setLastSynch(new Date());
						billerConfigDao.save(instConfig);
						if (sf != null) {
							sf.close();
						}
					
					}
				}
			}
	

			logger.info("synchronized pembayaran to all institution done, "
					+ successCounter + " is success, " + failCounter + " is failled");

		} catch (Exception  e) {
			
			logger.error(e.getMessage(), e);
			synchStatus = false;
		}

		logger
				.info("--------------------------- syncrhonize pembayaran end ---------------------------");
		
		return synchStatus;

	}

	

}
