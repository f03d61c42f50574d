/*
 * Checks the tagihan upload against an Apache FtpServer started for each test in a new temp home.
 * The open tagihan of one kode bayar in a biller's database are uploaded as a header plus
 * fixed-width pipe lines, under the biller's as400_file name in the upload directory. A backup
 * copy goes to synch.bak_path, the uploaded tagihan get flag 04, and the log and last_status
 * record the outcome. Further tests cover the second layout, skipped billers, database, FTP and
 * settings failures, and the FTP client's download and delete.
 */
package id.co.zenlabex.btnmw.spp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvivio.conf.AppSettings;
import com.velvivio.net.ftp.IZFtp;

import id.co.zenlabex.btnmw.spp.SynchronizerMain;
import id.co.zenlabex.btnmw.spp.SynchronizerTestSupport;
import id.co.zenlabex.btnmw.spp.dao.TagihanDao;
import id.co.zenlabex.btnmw.spp.domain.Tagihan;
import id.co.zenlabex.btnmw.spp.domain.TagihanKey;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The tagihan upload, the removal of an uploaded file, and their activity log */
public class TagihanSynchronizerTest extends SynchronizerTestSupport {
	/**
	 * startFtpServer asserts that synch.bak_path is this directory, since backup() looks for files
	 * here.
	 */
	private static final String BAK_PATH = "/tmp";

	private FtpServer ftpServer;
	private File ftpHome;

	@Before
	public void startFtpServer() throws Exception {
		ftpHome = Files.createTempDirectory("ftp").toFile();
		// The uploaded files are read from ftpHome/upload, so this directory must exist before a
		// round runs.
		new File(ftpHome, "upload").mkdir();
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		// Port and user name come from the settings, so the synchronizer's FTP client reaches this
		// server.
		listenerFactory.setPort(Integer.parseInt(setting("ftp.port")));
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName(setting("ftp.username"));
		// Uploads in these tests succeed only while the synchronizer's login matches this user
		// name and password.
		user.setPassword("spp");
		user.setHomeDirectory(ftpHome.getAbsolutePath());
		// WritePermission lets the user store and delete files, which the upload and
		// removeUploadedTagihan need.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		serverFactory.getUserManager().save(user);
		ftpServer = serverFactory.createServer();
		ftpServer.start();
		assertEquals(BAK_PATH, setting("synch.bak_path"));
		// Leftover SPP91 backups from earlier runs are deleted, so backup() finds exactly one
		// file.
		for (File file : new File(BAK_PATH).listFiles()) {
			if (file.getName().startsWith("SPP91")) {
				file.delete();
			}
		}
	}

	@After
	public void stopFtpServer() {
		ftpServer.stop();
	}

	/**
	 * Sets every field the upload layout prints. The amounts appear padded to ten digits, for
	 * example 1500000 as 0001500000 and 250000 as 0000250000.
	 */
	private Tagihan tagihan(String nim, String kodeBayar, String flagStatus) {
		TagihanKey pk = new TagihanKey();
		pk.setNim(nim);
		pk.setKodeBayar(kodeBayar);
		pk.setTahun(2026);
		pk.setSemester(1);
		Tagihan tagihan = new Tagihan();
		tagihan.setPk(pk);
		tagihan.setNama("Mahasiswa " + nim);
		tagihan.setAngkatan(2024);
		tagihan.setNomorRekening("1234567890");
		tagihan.setPin("123456");
		tagihan.setMetodePayment("1");
		tagihan.setNamaFakultas("Teknik");
		tagihan.setNamaProdi("Informatika");
		tagihan.setKodeProdi("TI");
		tagihan.setTgh01(1500000);
		tagihan.setTgh02(250000);
		tagihan.setFlagStatus(flagStatus);
		return tagihan;
	}

	/** nim -> flag status of the biller's tagihan */
	private Map<String, String> flags(SessionFactory sessionFactory) {
		// The map is keyed by nim, so each test gives its tagihan distinct nims.
		Map<String, String> flags = new HashMap<String, String>();
		for (Tagihan tagihan : new TagihanDao(sessionFactory).findAll()) {
			flags.put(tagihan.getPk().getNim(), tagihan.getFlagStatus());
		}
		return flags;
	}

	private List<String> uploaded(String as400File) throws Exception {
		return Files.readAllLines(new File(ftpHome, "upload/" + as400File).toPath());
	}

	private File backup(String as400File) {
		// The backup file is named after the as400 file followed by a dot, and exactly one such
		// file is expected.
		File[] files = new File(BAK_PATH).listFiles((dir, name) -> name.startsWith(as400File + "."));
		assertEquals(1, files.length);
		return files[0];
	}

	private String header(String kodeBayar, int rows) {
		// The biller id 9101 is fixed here. The count gets four zeros in front, so 2 gives |00002,
		// a five-digit field only for counts below 10.
		return "9101|" + kodeBayar + "|" + new SimpleDateFormat("ddMMyyyy").format(new Date()) + "|0000" + rows;
	}

	@Test
	public void uploadsTheOpenTagihanOfOneKodeBayar() throws Exception {
		SessionFactory billerDb = billerDatabase("spp_test_a");
		new TagihanDao(billerDb).save(Arrays.asList(tagihan("1001", "SPP01", "01"), tagihan("1002", "SPP01", "02"),
				tagihan("1003", "SPP02", "03"), tagihan("1004", "SPP01", "04")));
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);

		// Under SPP01, 1001 (flag 01) and 1002 (flag 02) are uploaded and 1004 (flag 04) is not.
		// 1003 under SPP02 is not in this upload and keeps flag 03.
		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		List<String> lines = uploaded("SPP9101");
		assertEquals(Arrays.asList(header("SPP01", 2),
				"2026-GANJIL|000000|00000|1001            |Mahasiswa 1001       |Teknik                   |TI        |"
						+ "Informatika              |2024|1234567890          |                    |0001500000|0000250000|01|9101|SPP01|123456    |1",
				"2026-GANJIL|000000|00000|1002            |Mahasiswa 1002       |Teknik                   |TI        |"
						+ "Informatika              |2024|1234567890          |                    |0001500000|0000250000|02|9101|SPP01|123456    |1"),
				lines);
		// The backup holds exactly the same lines as the upload.
		assertEquals(lines, Files.readAllLines(backup("SPP9101").toPath()));
		Map<String, String> flags = flags(billerDb);
		assertEquals("04", flags.get("1001"));
		assertEquals("04", flags.get("1002"));
		assertEquals("03", flags.get("1003"));
		assertBillerStatus("9101", "OK");
		// A single log row names the kode bayar and the number of rows.
		assertEquals(Arrays.asList("succes-synch|Universitas A|succes upload tagihan to Universitas A with kode bayar SPP01 . Total rows 2"),
				logRows());
	}

	@Test
	public void theKodeBayarOfTheOldestOpenTagihanGoesFirst() throws Exception {
		SessionFactory billerDb = billerDatabase("spp_test_a");
		Tagihan older = tagihan("2001", "SPP09", "01");
		older.getPk().setTahun(2025);
		// The SPP09 tagihan of 2025 is older than the SPP01 one of 2026, so SPP09 is uploaded
		// although SPP01 sorts first, and 1001 stays at 01.
		new TagihanDao(billerDb).save(Arrays.asList(tagihan("1001", "SPP01", "01"), older));
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);

		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		assertTrue(uploaded("SPP9101").get(0).startsWith("9101|SPP09|"));
		assertEquals("04", flags(billerDb).get("2001"));
		assertEquals("01", flags(billerDb).get("1001"));
	}

	@Test
	public void otherBillersUseTheOtherLayout() throws Exception {
		new TagihanDao(billerDatabase("spp_test_a")).save(Arrays.asList(tagihan("1001", "SPP01", "01")));
		// This biller differs in synchronize_type 2, universitas false and max_tagihan 0, and its
		// upload uses the other layout.
		insertBiller("9101", "Sekolah A", "ACTIVE", 2, "spp_test_a", "3306", false, 0);

		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		// The period is 2026- plus the first short month name of the JVM's default locale,
		// left-justified to 11 characters. This layout also adds seven zero amount fields and ends
		// in |alamat.
		String month = new DateFormatSymbols().getShortMonths()[0];
		assertEquals(Arrays.asList(header("SPP01", 1),
				String.format("%-11s", "2026-" + month) + "|000000|00000|1001            |Mahasiswa 1001       |Teknik                   |"
						+ "TI        |Informatika              |2024|1234567890          |                    |0001500000|0000250000|"
						+ "0000000000|0000000000|0000000000|0000000000|0000000000|0000000000|0000000000|01|9101|SPP01|123456    |1|alamat"),
				uploaded("SPP9101"));
		assertBillerStatus("9101", "OK");
	}

	@Test
	public void billersWithNothingOpenAreLoggedAndInactiveOrPembayaranOnlyBillersLeftAlone() throws Exception {
		SessionFactory billerDb = billerDatabase("spp_test_a");
		// 9101 holds only a tagihan with flag 04, so nothing is open: the biller ends OK with one
		// log row and no file is uploaded.
		new TagihanDao(billerDb).save(Arrays.asList(tagihan("1001", "SPP01", "04")));
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		SessionFactory otherDb = billerDatabase("spp_test_b");
		new TagihanDao(otherDb).save(Arrays.asList(tagihan("2001", "SPP01", "01")));
		insertBiller("9102", "Universitas B", "INACTIVE", 1, "spp_test_b", "3306", true, 2);
		// 9102 is INACTIVE and 9103 has synchronize_type 3, and neither is touched although
		// spp_test_b holds an open tagihan. Their last_status stays NULL, 2001 keeps 01, and the
		// upload directory stays empty.
		insertBiller("9103", "Universitas C", "ACTIVE", 3, "spp_test_b", "3306", true, 2);

		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		assertBillerStatus("9101", "OK");
		assertEquals(Arrays.asList("succes-synch|Universitas A|There is no tagihan forUniversitas A this time"), logRows());
		assertFalse(new File(ftpHome, "upload/SPP9101").exists());
		assertBillerStatus("9102", null);
		assertBillerStatus("9103", null);
		assertEquals("01", flags(otherDb).get("2001"));
		assertEquals(0, new File(ftpHome, "upload").list().length);
	}

	@Test
	public void aBillerWhoseDatabaseFailsEndsInErrorWhileTheOtherIsDone() throws Exception {
		// Port 1 refuses the connection for 9101. 9102 is still uploaded, but the failure turns
		// the server's last_status to ERROR.
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "1", true, 2);
		new TagihanDao(billerDatabase("spp_test_b")).save(Arrays.asList(tagihan("2001", "SPP01", "01")));
		insertBiller("9102", "Universitas B", "ACTIVE", 1, "spp_test_b", "3306", true, 2);

		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		assertBillerStatus("9101", "ERROR");
		assertTrue(logRows().stream().anyMatch(row -> row.startsWith("error-synch|Universitas A|")));
		assertBillerStatus("9102", "OK");
		assertTrue(new File(ftpHome, "upload/SPP9102").exists());
		assertEquals("ERROR", query(MIDDLEWARE, "SELECT last_status FROM MWBP.NH_SERVER_CONFIG").get(0));
	}

	@Test
	public void anFtpServerThatCanNotBeReachedEndsInErrorAndLeavesTheTagihanOpen() throws Exception {
		SessionFactory billerDb = billerDatabase("spp_test_a");
		new TagihanDao(billerDb).save(Arrays.asList(tagihan("1001", "SPP01", "01")));
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		// The server is stopped before the round, so the upload fails and 1001 keeps flag 01.
		ftpServer.stop();

		SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);

		assertBillerStatus("9101", "ERROR");
		assertTrue(logRows().stream().anyMatch(row -> row.startsWith("error-synch|Universitas A|There is some error with FTP")));
		assertEquals("01", flags(billerDb).get("1001"));
	}

	@Test
	public void aRejectedFtpLoginEndsInErrorAndLeavesTheTagihanOpen() throws Exception {
		SessionFactory billerDb = billerDatabase("spp_test_a");
		new TagihanDao(billerDb).save(Arrays.asList(tagihan("1001", "SPP01", "01")));
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		String username = setting("ftp.username");
		// nobody is a user the FTP server does not know, so the login is rejected.
		exec(MIDDLEWARE, "UPDATE MWBP.NH_APP_SETTING SET value='nobody' WHERE name='ftp.username'");
		try {
			// AppSettings is refreshed so the round sees the changed user name. The finally
			// restores and refreshes the setting even if the round throws, and the assertions come
			// after it.
			AppSettings.getInstance().refresh();
			SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);
		} finally {
			exec(MIDDLEWARE, "UPDATE MWBP.NH_APP_SETTING SET value='" + username + "' WHERE name='ftp.username'");
			AppSettings.getInstance().refresh();
		}

		assertBillerStatus("9101", "ERROR");
		assertTrue(logRows().stream().anyMatch(row -> row.startsWith("error-synch|Universitas A|There is some error with FTP")));
		assertEquals("01", flags(billerDb).get("1001"));
	}

	@Test
	public void aRoundWhoseBillersCanNotBeLoadedEndsInError() throws Exception {
		// Renaming the column makes loading the biller rows fail. The finally renames it back so
		// later tests see the usual schema.
		exec(MIDDLEWARE, "ALTER TABLE MWBP.NH_BILLER_CONFIG RENAME COLUMN last_synch TO last_synch_gone");
		try {
			SynchronizerMain.round(ISynchronizer.SYNC_TAGIHAN_ONLY, NODE);
		} finally {
			exec(MIDDLEWARE, "ALTER TABLE MWBP.NH_BILLER_CONFIG RENAME COLUMN last_synch_gone TO last_synch");
		}

		// round catches the failure and releases the lock with ERROR.
		assertEquals("ERROR", query(MIDDLEWARE, "SELECT last_status FROM MWBP.NH_SERVER_CONFIG").get(0));
	}

	@Test
	public void downloadWritesTheRemoteFileIntoTheLocalFile() throws Exception {
		Files.write(new File(ftpHome, "upload/SPP9101").toPath(), "0123|SPP01".getBytes());
		File local = new File(ftpHome, "SPP9101.local");
		// The test reads the synchronizer service's FTP client straight from its zftp field.
		IZFtp zftp = TagihanSynchronizerServiceFactory.getSynchronizerService().zftp;
		// connect must come before download, and the finally disconnects even when the assertion
		// fails.
		zftp.connect();
		try {
			// download returns a File equal to the local path given. The remote path is relative
			// to the FTP user's home.
			assertEquals(local, zftp.download(local.getPath(), "upload/SPP9101"));
		} finally {
			zftp.disconnect();
		}

		assertEquals("0123|SPP01", new String(Files.readAllBytes(local.toPath())));
	}

	@Test
	public void removeUploadedTagihanDeletesTheFileFromTheFtpServer() throws Exception {
		File uploaded = new File(ftpHome, "upload/SPP9101");
		Files.write(uploaded.toPath(), "0123|SPP01".getBytes());
		// Only the FTP client is passed in. The test shows removeUploadedTagihan needs nothing
		// else.
		ITagihanService tagihanService = new TagihanService(null,
				TagihanSynchronizerServiceFactory.getSynchronizerService().zftp, null);

		// ftp.upload_dir must point at the upload directory under ftpHome, or the file would not
		// be deleted.
		tagihanService.removeUploadedTagihan(setting("ftp.upload_dir") + "/SPP9101");

		assertFalse(uploaded.exists());
	}
}
