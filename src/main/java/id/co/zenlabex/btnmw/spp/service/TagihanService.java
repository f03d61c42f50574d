/*
 * Reads the open billing rows (Tagihan) of one biller from its database and renders them into an
 * upload file. It keeps a local timestamped backup of that file, sends it over FTP, and marks the
 * rows as uploaded. readTagihanFromDb builds the TagihanContainer that uploadTagihan and
 * updateStatusTagihan then take. The injected FTP client and BillerConfig are shared by all
 * methods. Each FTP method opens and closes its own connection.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.conf.AppSettings;
import com.velvivio.helper.DateHelper;
import com.velvivio.io.ZFileUtil;
import com.velvivio.net.ftp.IZFtp;
import com.velvivio.net.ftp.ZFtpException;

import id.co.zenlabex.btnmw.spp.dao.ITagihanDao;
import id.co.zenlabex.btnmw.spp.domain.BillerConfig;
import id.co.zenlabex.btnmw.spp.domain.Tagihan;
import id.co.zenlabex.btnmw.spp.log.SynchronizeLogger;
import id.co.zenlabex.btnmw.spp.model.NonUniversitaFtpFileGenerator;
import id.co.zenlabex.btnmw.spp.model.TagihanContainer;
import id.co.zenlabex.btnmw.spp.model.UniversitasFtpFileGenerator;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;

public class TagihanService implements ITagihanService {
	private static Log logger = LogFactory.getLog(TagihanService.class);

	private static SynchronizeLogger synchLogger = new SynchronizeLogger();

	private BillerConfig billerConfig;

	private IZFtp ftp;

	private ITagihanDao tagihanDao;

	public TagihanService(ITagihanDao tagihanDao, IZFtp zftp,
			BillerConfig billerConfig) {
		this.tagihanDao = tagihanDao;
		this.ftp = zftp;
		this.billerConfig = billerConfig;
	}

	@Override
	public TagihanContainer readTagihanFromDb() {
		TagihanContainer tagihanContainer = new TagihanContainer();

		logger.debug("readTagihanFromDb invoked");
		try {
			// A null result means no row is open, so the empty container made above is returned
			// with none of its header fields set.
			Tagihan oldTagihan = tagihanDao.findOldOpenedCriteria();
			if (oldTagihan == null)
				return tagihanContainer;

			// Only the open rows that share the oldest row's kodeBayar are gathered, so one
			// container carries a single kodeBayar. Any other open codes wait for later calls.
			List<Tagihan> listTagihan = tagihanDao
					.findOpenedCriteria(oldTagihan.getPk().getKodeBayar());

			Iterator<Tagihan> iterator = listTagihan.iterator();
			int counter = 0;
			while (iterator.hasNext()) {
				Tagihan tagihan = iterator.next();
				// The header is filled once, from the first row. For 3 rows, the header is set on
				// the first pass with jumlahTransaksi 3, and each of the 3 passes adds one
				// transaksi. An empty list skips the loop and returns the bare container.
				if (counter == 0) {
					tagihanContainer = new TagihanContainer();
					tagihanContainer.setKodeInstitusi(billerConfig.getId());
					tagihanContainer.setKodeTransaksi(tagihan.getPk()
							.getKodeBayar());
					tagihanContainer.setTanggalTransaksi(new Date());
					tagihanContainer.setJumlahTransaksi((long) listTagihan.size());
				}
				tagihanContainer.addTransaksi(tagihan);
				counter++;
			}
			logger.debug("readTagihanFromDb end");
			return tagihanContainer;
		} catch (HibernateException e) {
			logger.error(e.getMessage(), e);
			// The error is logged here and then rethrown unchanged, so the caller still sees the
			// HibernateException.
			throw e;
		}
	}

	@Override
	public void uploadTagihan(TagihanContainer tagihanContainer)
			throws ZFtpException {
		AppSettings appSettings = AppSettings.getInstance();
		logger.debug("upload tagihan invoked");
		try {
			String tagihanData = null;
			// The file layout depends on the biller type, and only the universitas generator is
			// given the biller's max tagihan setting.
			if (billerConfig.isUniversitas()) {
				tagihanData = tagihanContainer.generate(new UniversitasFtpFileGenerator(
						tagihanContainer, billerConfig.getMaxTagihan()));
			} else {
				tagihanData = tagihanContainer.generate(new NonUniversitaFtpFileGenerator(
						tagihanContainer));
			}

			// backup file
			ZFileUtil fileUtil = new ZFileUtil();

			Date now = new Date();
			String pattern = "yyyy.MM.dd.HH.mm.ss";
			String dateStr = DateHelper.dateToString(now, pattern);

			// The backup name is the biller's as400 file name plus a date-time suffix down to the
			// second. Uploads in different seconds therefore never overwrite each other's backup.
			String bakPath = appSettings.getSynchBakPath() + "/"
					+ billerConfig.getAs400File() + "." + dateStr;
			File file = new File(bakPath);

			// The backup is written before connecting, so it exists even when the FTP step fails.
			fileUtil.write(tagihanData, file);
			ftp.connect();
			// The connection is checked explicitly because connect() returning does not by itself
			// show that a session was opened.
			if (!ftp.isConnected()) {
				synchLogger.error(billerConfig.getName(),
						"FTP Not Connected");
				throw new ZFtpException("FTP not connected");
			}
			ftp.setRemoteDir(appSettings.getFtpConf("upload_dir"));
			// The remote file always takes the plain as400 file name, without the timestamp.
			// getBytes() encodes with the platform default charset.
			ftp.upload(tagihanData.getBytes(),
					billerConfig.getAs400File());
		} catch (ZFtpException e) {
			// FTP failures are recorded in the synchronize log under the biller name and then
			// rethrown to the caller.
			synchLogger.error(billerConfig.getName(),
					"There is some error with FTP COnnection, " + e.getMessage());
			throw e;
		} finally {
			try {
				// Disconnect errors are only logged, so they cannot replace an exception already
				// thrown in the try block.
				ftp.disconnect();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	@Override
	public void updateStatusTagihan(TagihanContainer tagihanContainer) {
		try {

			// The flag is set in memory on every row, and all rows are then persisted in one
			// saveOrUpdate call. A Hibernate failure is rethrown wrapped in a RuntimeException.
			for (Tagihan tagihan : tagihanContainer.getListTransaksi()) {
				tagihan.setFlagStatus(UPLOADED_FLAG);
			}
			tagihanDao.saveOrUpdate(tagihanContainer.getListTransaksi());
		} catch (HibernateException e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	public void removeUploadedTagihan(String fileName) throws ZFtpException {
		try {
			ftp.connect();
			if (!ftp.isConnected()) {
				throw new ZFtpException("FTP not connected");
			}
			ftp.deleteFile(fileName);
		} catch (ZFtpException e) {
			// Connection and delete failures reach the caller as a new ZFtpException that wraps
			// the original.
			throw new ZFtpException(e.getMessage(), e);
		} finally {
			ftp.disconnect();
		}
	}
}
