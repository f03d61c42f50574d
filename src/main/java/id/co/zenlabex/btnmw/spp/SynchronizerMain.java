/*
 * Runs the synchronizer as an endless loop of rounds. main takes the mode from the first argument
 * and the host name as the node id, calls round, then sleeps. A round goes on only while the
 * server config reports started and this node wins the lock. It then runs the tagihan and
 * pembayaran synchronizers the mode allows and releases the lock in a finally block with their
 * combined result.
 */
package id.co.zenlabex.btnmw.spp;

import com.velvivio.conf.AppSettings;

import id.co.zenlabex.btnmw.spp.service.IServerConfigService;
import id.co.zenlabex.btnmw.spp.service.ISynchronizer;
import id.co.zenlabex.btnmw.spp.service.PembayaranSynchronizerFactory;
import id.co.zenlabex.btnmw.spp.service.ServerConfigServiceFactory;
import id.co.zenlabex.btnmw.spp.service.TagihanSynchronizerServiceFactory;

import java.net.InetAddress;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Starts the synchronizer: java SynchronizerMain [mode], mode 1 all (default), 2 tagihan only, 3 pembayaran only
 */
public class SynchronizerMain {
	private static Log logger = LogFactory.getLog(SynchronizerMain.class);

	public static void main(String[] args) throws Exception {
		// A non-numeric argument throws NumberFormatException here, before the loop starts.
		int mode = args.length > 0 ? Integer.parseInt(args[0]) : ISynchronizer.SYNC_ALL;
		String node = InetAddress.getLocalHost().getHostName();
		logger.info("synchronizer started on node " + node + " in mode " + mode);
		int delay = 60000; // the shipped synch.pembayaran_delay_interval, until the setting can be read
		while (true) {
			try {
				round(mode, node);
				// Reached only when round returns normally. If round or this read throws, the
				// previous delay stays and the loop keeps going.
				delay = AppSettings.getInstance().getSynchPembayaranDelayInterval();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			// The sleep is outside the try, so an interrupt ends main with InterruptedException;
			// the tests stop the loop this way.
			Thread.sleep(delay);
		}
	}

	/**
	 * One round: runs the synchronizers of the mode while the server is started and this node holds the lock
	 */
	public static void round(int mode, String node) {
		IServerConfigService serverConfigService = ServerConfigServiceFactory.getServerConfigService();
		if (!serverConfigService.isStart()) {
			logger.info("server status is not " + IServerConfigService.SERVER_START + ", nothing to do");
			return;
		}
		if (!serverConfigService.lockSynchronize(node)) {
			logger.info("another node holds the lock, nothing to do");
			return;
		}
		boolean synchStatus = true;
		try {
			// Any mode other than the two single ones, an unknown number included, runs both
			// synchronizers.
			if (mode != ISynchronizer.SYNC_PEMBAYARAN_ONLY) {
				synchStatus = TagihanSynchronizerServiceFactory.getSynchronizerService().synchronize();
			}
			if (mode != ISynchronizer.SYNC_TAGIHAN_ONLY) {
				// synchronize() comes before the &&, so pembayaran still runs when tagihan
				// returned false; false from tagihan and true here gives false.
				synchStatus = PembayaranSynchronizerFactory.getPembayaranSynchronizer().synchronize() && synchStatus;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			synchStatus = false;
		} finally {
			// Because this runs in the finally, the lock is released with a false status even when
			// a synchronizer throws. The tests show current_node cleared and last_status set to OK
			// or ERROR.
			serverConfigService.unlockSynchronize(node, synchStatus);
		}
	}
}
