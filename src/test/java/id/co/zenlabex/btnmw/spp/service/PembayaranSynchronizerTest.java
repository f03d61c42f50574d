/*
 * Checks the pembayaran side end to end. Rows put into UNHISD are copied to MWBP.UNHISD_COPY, and
 * each copy of an active biller is written into that biller's pembayaran_mhs_btn, with is_upd,
 * last_status and the activity log recording the outcome. Helpers insert UNHISD rows, prepare a
 * biller database holding the matching tagihan, and read copies and pembayaran back as pipe-joined
 * text. Most tests run SynchronizerMain.round in SYNC_PEMBAYARAN_ONLY mode, while the empty-key
 * and closed-day cases call the DAOs directly.
 */
package id.co.zenlabex.btnmw.spp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvivio.helper.ZHibernateSessionFactory;

import id.co.zenlabex.btnmw.spp.SynchronizerMain;
import id.co.zenlabex.btnmw.spp.SynchronizerTestSupport;
import id.co.zenlabex.btnmw.spp.dao.IPembayaranDao;
import id.co.zenlabex.btnmw.spp.dao.PembayaranDao;
import id.co.zenlabex.btnmw.spp.dao.TagihanDao;
import id.co.zenlabex.btnmw.spp.dao.UnhisdDao;
import id.co.zenlabex.btnmw.spp.domain.PembayaranKey;
import id.co.zenlabex.btnmw.spp.domain.Tagihan;
import id.co.zenlabex.btnmw.spp.domain.TagihanKey;
import id.co.zenlabex.btnmw.spp.domain.Unhisd;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** UNHISD to UNHISD_COPY, UNHISD_COPY to the biller's pembayaran, and their activity log */
public class PembayaranSynchronizerTest extends SynchronizerTestSupport {
	/**
	 * TODAY is computed once when the class loads and compared with date(tanggal_bayar), the day
	 * on which the round writes the payment.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/**
	 * UNCODE carries the biller id and UNNIM the student. UNPAM1, UNPAM2, UNPTOT, UNBR# and UNPREM
	 * reappear in the expected pembayaran row as 1500000, 250000, 1750000, 17 and KW plus seq.
	 */
	private void unhisd(int seq, String biller, String nim) throws SQLException {
		exec(AS400, String.format("INSERT INTO UNHISD (UNCUD, UNWSID, UNUSID, UNSEQ, UNTCD, UNTDT, UNCODE, UNNIM, UNIDSM,"
				+ " UNSTNM, UNANKT, UNPYTP, UNFAKU, UNNPST, UNPSTU, UNCFAK, \"UNACC#\", \"UNBR#\", UNPAM1, UNPAM2, UNPTOT, UNPTIM,"
				+ " UNPREM) VALUES ('C1', 'WS1', 'USR1', %d, 100, %s, %s, '%s', '2026-GANJIL', 'Mahasiswa %s', '2024', 'SPP01',"
				+ " 'Teknik', 'Informatika', 'TI', 'FT', 1234567890, 17, 1500000, 250000, 1750000, 93000, 'KW%d')",
				seq, new SimpleDateFormat("ddMMyy").format(new Date()), biller, nim, nim, seq));
	}

	/** a biller database holding the tagihan that the payment of nim pays, as its third payment */
	private void billerWithTagihan(String databaseName, String nim) throws SQLException {
		// nim and kode bayar SPP01 match the UNNIM and UNPYTP that the tests give unhisd.
		// pembayaran_ke 3 reappears in the expected pembayaran row.
		TagihanKey pk = new TagihanKey();
		pk.setNim(nim);
		pk.setKodeBayar("SPP01");
		pk.setTahun(2026);
		pk.setSemester(1);
		pk.setPembayaranKe(3);
		Tagihan tagihan = new Tagihan();
		tagihan.setPk(pk);
		// 04 is the flag the tagihan tests see on a tagihan after it has been uploaded.
		tagihan.setFlagStatus("04");
		new TagihanDao(billerDatabase(databaseName)).save(Arrays.asList(tagihan));
	}

	private List<String> pembayaran(String databaseName) throws SQLException {
		// date() drops the time of day, so the value can be compared with TODAY.
		return query(MARIADB + databaseName, "SELECT concat_ws('|', nim, kode_bayar, tahun, semester, pembayaran_ke, transaksi_ke,"
				+ " tgh01, tgh02, jml_tarif, date(tanggal_bayar), kode_lokasi_bayar, nomor_kwitansi, flag_status)"
				+ " FROM pembayaran_mhs_btn ORDER BY transaksi_ke");
	}

	/** UNNIM|UNPRVF|IS_UPD of the copies */
	private List<String> copies() throws SQLException {
		return query(MIDDLEWARE, "SELECT unnim || '|' || unprvf || '|' || is_upd FROM MWBP.UNHISD_COPY ORDER BY unseq");
	}

	@Test
	public void copiesThePaymentsAndWritesThemIntoTheBillersDatabase() throws Exception {
		billerWithTagihan("spp_test_a", "1001");
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		unhisd(1, "9101", "1001");

		// After one round there is one copy with is_upd 1 and one pembayaran row with transaksi_ke
		// 1 and flag 05. The biller is OK, and four log rows appear in this order.
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);

		assertEquals(Arrays.asList("1001|N|1"), copies());
		assertEquals(Arrays.asList("1001|SPP01|2026|1|3|1|1500000|250000|1750000|" + TODAY + "|17|KW1|05"),
				pembayaran("spp_test_a"));
		assertBillerStatus("9101", "OK");
		assertEquals(Arrays.asList("succes-synch|SYNCH|success copy to unhisd, the size of unhisd is 1",
				"succes-synch|SYNCH|succes migrate unhisd to unhisd_copy ",
				"succes-synch|SYNCH|succes remove old unhisd_copy",
				"succes-synch|Universitas A|>>> synchronized pembayaran to Universitas A is done, 1 rows synchronized"),
				logRows());
	}

	@Test
	public void aPaymentIsWrittenOnceAndItsReversalAsTheNextTransaksi() throws Exception {
		billerWithTagihan("spp_test_a", "1001");
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		unhisd(1, "9101", "1001");
		// Two rounds in a row still give one copy and one pembayaran row, so a copy already
		// written is not written again.
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);
		assertEquals(Arrays.asList("1001|N|1"), copies());
		assertEquals(1, pembayaran("spp_test_a").size());

		// With UNPRVF set to Y, the copy takes the Y, and a second row follows with transaksi_ke 2
		// and flag 06. Two rounds again add it only once.
		exec(AS400, "UPDATE UNHISD SET UNPRVF='Y'");
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);

		assertEquals(Arrays.asList("1001|Y|1"), copies());
		assertEquals(Arrays.asList("1001|SPP01|2026|1|3|1|1500000|250000|1750000|" + TODAY + "|17|KW1|05",
				"1001|SPP01|2026|1|3|2|1500000|250000|1750000|" + TODAY + "|17|KW1|06"), pembayaran("spp_test_a"));
	}

	@Test
	public void aKeyWithNoPaymentsYetHasTransaksiKeZeroAndNoLastTransaction() throws Exception {
		IPembayaranDao pembayaranDao = new PembayaranDao(billerDatabase("spp_test_a"));
		PembayaranKey pk = new PembayaranKey();
		pk.setNim("1001");
		pk.setKodeBayar("SPP01");
		pk.setTahun(2026);
		pk.setSemester(1);

		// With no pembayaran rows for the key, getTransaksiKe gives 0 and getLastTransaction null.
		// The first payment written in the tests above has transaksi_ke 1.
		assertEquals(0, pembayaranDao.getTransaksiKe(pk));
		assertNull(pembayaranDao.getLastTransaction(pk));
	}

	@Test
	public void copiesSynchronizedBeforeTodayAreClearedAndInactiveBillersAreNotCopied() throws Exception {
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		insertBiller("9102", "Universitas B", "INACTIVE", 1, "spp_test_b", "3306", true, 2);
		unhisd(1, "9102", "2001");
		// Copies are inserted directly with a chosen INSERTED_DATE and is_upd, so the test can
		// choose which ones the round should remove.
		String copy = "INSERT INTO MWBP.UNHISD_COPY (UNCUD, UNWSID, UNUSID, UNSEQ, UNTCD, UNTDT, UNCODE, UNNIM, IS_UPD, INSERTED_DATE)"
				+ " VALUES ('C0', 'WS1', 'USR1', %d, 100, 10126, 9109, '%s', %d, %s)";
		exec(MIDDLEWARE, String.format(copy, 7, "old-synchronized", 1, "now() - interval '1 day'"),
				String.format(copy, 8, "old-open", 0, "now() - interval '1 day'"),
				String.format(copy, 9, "today-synchronized", 1, "now()"));

		// Only the copy that is both written (is_upd 1) and inserted before today goes.
		// Yesterday's open copy and today's written one stay, and the UNHISD row of the INACTIVE
		// biller adds no copy.
		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);

		assertEquals(Arrays.asList("old-open", "today-synchronized"),
				query(MIDDLEWARE, "SELECT unnim FROM MWBP.UNHISD_COPY ORDER BY unseq"));
	}

	/** UnhisdDao reads UNTDT as MMddyy: a row of 31 December 2020 is closed, one of today is not */
	@Test
	public void closedUnhisdAreThoseOfEarlierDays() throws Exception {
		String row = "INSERT INTO UNHISD (UNCUD, UNWSID, UNUSID, UNSEQ, UNTCD, UNTDT) VALUES ('C1', 'WS1', 'USR1', %d, 100, %s)";
		// Row 2 carries today's date in the same MMddyy form, so it is not closed.
		exec(AS400, String.format(row, 1, "123120"), String.format(row, 2, new SimpleDateFormat("MMddyy").format(new Date())));

		// The DAO is built on the config.as400 session factory and called directly, without a
		// round.
		List<Unhisd> closed = new UnhisdDao(ZHibernateSessionFactory.getSessionFactory("config.as400")).findClosedCriteria();

		assertEquals(1, closed.size());
		assertEquals(1, closed.get(0).getPk().getUnseq().intValue());
	}

	@Test
	public void aBillerWhoseDatabaseFailsEndsInErrorWhileTheOtherIsDone() throws Exception {
		// Port 1 makes this biller's database unreachable. Its UNHISD row is still copied but
		// keeps is_upd 0.
		insertBiller("9101", "Universitas A", "ACTIVE", 1, "spp_test_a", "1", true, 2);
		unhisd(1, "9101", "1001");
		insertBiller("9103", "Universitas C", "ACTIVE", 1, "spp_test_a", "3306", true, 2);
		// 'not encrypted' is not base64, so EncryptHelper.decrypt throws IllegalArgumentException.
		// 9103 ends in ERROR even though it has no UNHISD row.
		exec(MIDDLEWARE, "UPDATE MWBP.NH_BILLER_CONFIG SET database_password='not encrypted' WHERE id='9103'");
		billerWithTagihan("spp_test_b", "2001");
		insertBiller("9102", "Universitas B", "ACTIVE", 1, "spp_test_b", "3306", true, 2);
		unhisd(2, "9102", "2001");

		SynchronizerMain.round(ISynchronizer.SYNC_PEMBAYARAN_ONLY, NODE);

		assertBillerStatus("9101", "ERROR");
		assertTrue(logRows().stream().anyMatch(row -> row.startsWith("error-synch|Universitas A|")));
		assertBillerStatus("9103", "ERROR");
		assertBillerStatus("9102", "OK");
		// The failing billers do not stop the others: 9102's copy is marked written, and its
		// database gets the one pembayaran row.
		assertEquals(Arrays.asList("1001|N|0", "2001|N|1"), copies());
		assertEquals(1, pembayaran("spp_test_b").size());
	}
}
