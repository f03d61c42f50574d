/*
 * Runs one billing sync pass over the active billers. For each biller not limited to payment-only
 * sync, it builds that biller's database config and opens a session factory. It then wires a
 * TagihanDao, a TagihanService and a BillerTagihanSynchronizer and runs them. A failure for one
 * biller is recorded, and the loop moves on. The single FTP client given to the constructor is
 * shared by every biller's TagihanService.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.conf.AppSettings;
import com.velvivio.helper.EncryptHelper;
import com.velvivio.net.ftp.IZFtp;

import id.co.zenlabex.btnmw.spp.conf.DatabaseConfig;
import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;
import id.co.zenlabex.btnmw.spp.dao.ITagihanDao;
import id.co.zenlabex.btnmw.spp.dao.TagihanDao;
import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.log.SynchronizeLogger;

import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;

public class TagihanSynchronizerService implements ISynchronizer {
	private static Log logger = LogFactory.getLog(TagihanSynchronizerService.class);

	private static SynchronizeLogger synchLogger = new SynchronizeLogger();

	IBillerConfigDao billerConfigDao;

	IZFtp zftp;

	EncryptHelper encryptHelper = new EncryptHelper();
	
	public TagihanSynchronizerService(IBillerConfigDao billerConfigDao,
			IZFtp zftp) {
		this.billerConfigDao = billerConfigDao;
		this.zftp = zftp;
	}

	@Override
	public boolean synchronize() {
		logger.info("--------------------------- syncrhonize tagihan begin ---------------------------");
		boolean synchStatus = true;
		try {
			AppSettings appSettings = AppSettings.getInstance();
			// Settings are refreshed once per pass, before any biller runs;
			// TagihanService.uploadTagihan reads paths and the FTP directory from them.
			appSettings.refresh();

			List<BillerConfig> billerConfigs = billerConfigDao.findAllActive();
			
			int successCounter = 0;
			int failCounter = 0;
			for (BillerConfig billerConfig : billerConfigs) {
				// Payment-only billers are skipped entirely: they are not counted, and their
				// lastSynch and lastStatus are left unchanged.
				if (billerConfig.getSynchronizeType() != SYNC_PEMBAYARAN_ONLY) {
					logger.debug(">>> synchronized tagihan for "
							+ billerConfig.getName());
					SessionFactory sf = null;
					try {
						DatabaseConfig conf = null;
						// With no data source name, a direct connection is built from host, port,
						// name and the decrypted password. Otherwise the named data source is used
						// with only the schema and dbms.
						if (billerConfig.getDataSource() == null || billerConfig.getDataSource().equals("")) {
							String dbPassword = encryptHelper
									.decrypt(billerConfig.getDatabasePassword());
							conf = new DatabaseConfig(
									billerConfig.getDatabaseHost(),
									billerConfig.getDatabasePort(),
									billerConfig.getDatabaseName(),
									billerConfig.getDefaultSchema(),
									billerConfig.getDbms(),
									billerConfig.getDatabaseUser(), dbPassword);
						} else {
							conf = new DatabaseConfig(
									billerConfig.getDataSource(),
									billerConfig.getDefaultSchema(),
									billerConfig.getDbms());
						}
						// Each biller gets its own session factory, which the finally block below
						// closes.
						sf = TagihanSynchronizerSessionFactory.getSessionFactory(conf);
						ITagihanDao tagihanDao = new TagihanDao(sf);

						ITagihanService tagihanService = new TagihanService(
								tagihanDao, zftp, billerConfig);

						BillerTagihanSynchronizer billerTagihanSynchronizer = new BillerTagihanSynchronizer(
								billerConfig, tagihanService);

						billerTagihanSynchronizer.synchronize();

						successCounter++;
						billerConfig.setLastStatus("OK");
					} catch (Exception e) {
						failCounter++;

						synchStatus = false;
						
						billerConfig.setLastStatus("ERROR");

						synchLogger.error(billerConfig.getName(),e.getMessage());
						logger.error(e.getMessage(), e);
					} finally {
						// lastSynch is stamped and the config saved on success and failure alike.
						billerConfig.setLastSynch(new Date());
						billerConfigDao.save(billerConfig);
						if (sf != null) {
							sf.close();
						}
					}
				}
			}
			// With 3 eligible billers where one throws, the counts are 2 and 1 and the method
			// returns false.
			logger.info("synchronized tagihan to all institution done, "
					+ successCounter + " is success, " + failCounter
					+ " is failled");
		} catch (HibernateException e) {
			logger.error(e.getMessage(), e);
			synchStatus = false;
		}
		logger.info("--------------------------- syncrhonize pembayaran end ---------------------------");
		logger.info("status is " + synchStatus);

		return synchStatus;
	}

}
