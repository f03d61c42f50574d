/*
 * Builds a TagihanSynchronizerService. Its FTP client is configured from the AppSettings FTP
 * entries, with the stored password decrypted first, and its biller-config DAO comes from
 * DaoFactory.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.conf.AppSettings;
import com.velvivio.helper.EncryptHelper;
import com.velvivio.net.ftp.ZFtp;

import id.co.zenlabex.btnmw.spp.dao.DaoFactory;
import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TagihanSynchronizerServiceFactory {

	private static Log logger = LogFactory
			.getLog(TagihanSynchronizerServiceFactory.class);

	private static EncryptHelper encryptHelper = new EncryptHelper();
	
	public static TagihanSynchronizerService getSynchronizerService()
			throws Exception {
		try {
			AppSettings appSettings = AppSettings.getInstance();
			String decryptPassword = encryptHelper.decrypt(appSettings.getFtpConf("password"));
			ZFtp ftp = new ZFtp(appSettings.getFtpConf("host"),
					Integer.parseInt(appSettings.getFtpConf("port")),
					appSettings.getFtpConf("username"),decryptPassword);

			IBillerConfigDao billerConfigDao = DaoFactory.getInstitutionDao();

			return new TagihanSynchronizerService(billerConfigDao, ftp);
		} catch (Exception e) {
			// Any failure is logged and then rethrown unchanged, so callers never receive a
			// half-built service.
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

}
