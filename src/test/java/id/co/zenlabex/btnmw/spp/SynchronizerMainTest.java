/*
 * Drives SynchronizerMain.round and main against the middleware database and reads the
 * NH_SERVER_CONFIG row back through serverState. The tests show that a stopped server is left
 * alone, that a fresh lock held by another node is refused, and that a stale lock is taken over.
 * They also show that only the holder can release the lock, and that the main loop outlives a
 * delay setting it can not use.
 */
package id.co.zenlabex.btnmw.spp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvivio.conf.AppSettings;

import id.co.zenlabex.btnmw.spp.service.IServerConfigService;
import id.co.zenlabex.btnmw.spp.service.ISynchronizer;
import id.co.zenlabex.btnmw.spp.service.ServerConfigServiceFactory;

import java.sql.SQLException;

import org.junit.Test;

/** The rounds and the node lock */
public class SynchronizerMainTest extends SynchronizerTestSupport {

	/** current_node|last_status|whether last_synch is set */
	private String serverState() throws SQLException {
		// coalesce turns a NULL node or status into '-', and PostgreSQL renders the boolean as
		// true or false, so the row right after the reset reads "-|-|false".
		return query(MIDDLEWARE, "SELECT coalesce(current_node, '-') || '|' || coalesce(last_status, '-') || '|'"
				+ " || (last_synch IS NOT NULL) FROM MWBP.NH_SERVER_CONFIG WHERE id=1").get(0);
	}

	@Test
	public void roundRunsOnlyWhileStartedAndReleasesTheLockWithOk() throws Exception {
		exec(MIDDLEWARE, "UPDATE MWBP.NH_SERVER_CONFIG SET server_status='stop'");
		SynchronizerMain.round(ISynchronizer.SYNC_ALL, NODE);
		// With the server stopped, no lock is taken, no status is written and no log row appears.
		assertEquals("-|-|false", serverState());
		assertTrue(logRows().isEmpty());

		exec(MIDDLEWARE, "UPDATE MWBP.NH_SERVER_CONFIG SET server_status='start'");
		SynchronizerMain.round(ISynchronizer.SYNC_ALL, NODE);
		// The node is cleared again on release. The log row shows that the pembayaran side ran
		// under SYNC_ALL.
		assertEquals("-|OK|true", serverState());
		assertTrue(logRows().contains("succes-synch|SYNCH|succes remove old unhisd_copy"));
	}

	@Test
	public void roundIsRefusedWhileAnotherNodeHoldsTheLock() throws Exception {
		// last_synch=now() keeps the other node's lock fresh, so the round is refused and the row
		// stays unchanged.
		exec(MIDDLEWARE, "UPDATE MWBP.NH_SERVER_CONFIG SET current_node='other-node', last_synch=now()");
		SynchronizerMain.round(ISynchronizer.SYNC_ALL, NODE);
		assertEquals("other-node|-|true", serverState());
		assertTrue(logRows().isEmpty());
	}

	@Test
	public void lockIsTakenOverOnceTheHoldersLastSynchIsOlderThanTheDelayInterval() throws Exception {
		IServerConfigService serverConfigService = ServerConfigServiceFactory.getServerConfigService();
		String interval = setting("synch.pembayaran_delay_interval");
		// The setting is in milliseconds. With 60000, last_synch lands 61 seconds back, one second
		// past the interval, so lockSynchronize may take the lock over.
		exec(MIDDLEWARE, "UPDATE MWBP.NH_SERVER_CONFIG SET current_node='other-node',"
				+ " last_synch=now() - interval '" + interval + " milliseconds' - interval '1 second'");

		assertTrue(serverConfigService.lockSynchronize(NODE));
		assertEquals(NODE + "|-|true", serverState());
		// Only the holder can release the lock: the wrong node gets false and the row stays as it
		// was.
		assertFalse(serverConfigService.unlockSynchronize("other-node", true));
		assertEquals(NODE + "|-|true", serverState());
		assertTrue(serverConfigService.unlockSynchronize(NODE, false));
		assertEquals("-|ERROR|true", serverState());
	}

	@Test
	public void theServiceGoesOnWhenTheDelaySettingCanNotBeRead() throws Exception {
		String interval = setting("synch.pembayaran_delay_interval");
		// 'soon' is not a number of milliseconds, so the delay can not be read after the round.
		exec(MIDDLEWARE, "UPDATE MWBP.NH_APP_SETTING SET value='soon' WHERE name='synch.pembayaran_delay_interval'");
		Thread service = new Thread(() -> {
			try {
				SynchronizerMain.main(new String[] { String.valueOf(ISynchronizer.SYNC_TAGIHAN_ONLY) });
			} catch (Exception e) {
				// interrupted
			}
		});
		try {
			service.start();
			// Polls up to 300 times at 100 ms, about 30 seconds, until last_status is no longer
			// '-' (the first round has released its lock) or the thread has died.
			for (int i = 0; i < 300 && service.isAlive() && serverState().contains("|-|"); i++) {
				Thread.sleep(100);
			}
			// Gives the loop time to reach the failing delay read after the round.
			Thread.sleep(1000);
			assertTrue(service.isAlive());
		} finally {
			// The interrupt breaks the Thread.sleep in main, and the lambda swallows the
			// InterruptedException, so join returns.
			service.interrupt();
			service.join();
			exec(MIDDLEWARE, "UPDATE MWBP.NH_APP_SETTING SET value='" + interval + "' WHERE name='synch.pembayaran_delay_interval'");
			// The real interval is written back and AppSettings refreshed, so later tests read it
			// again.
			AppSettings.getInstance().refresh();
		}
	}
}
