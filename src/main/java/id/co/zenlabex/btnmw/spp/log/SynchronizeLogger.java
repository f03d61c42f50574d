/*
 * Writes the synchronizer's error and success outcomes as LogActivity entries through the activity
 * logger obtained once at construction. Both public methods set biller, description and name, then
 * the shared log step adds date, user, placeholder before and after bytes, host IP and type before
 * handing the entry on.
 */
package id.co.zenlabex.btnmw.spp.log;

import id.co.zenlabex.btnmw.spp.domain.LogActivity;
import id.co.zenlabex.common.log.ActivityLoggerFactory;
import id.co.zenlabex.common.log.IActivityLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class SynchronizeLogger {

	IActivityLogger activityLogger;

	public SynchronizeLogger() {
		activityLogger = ActivityLoggerFactory.getActivityLogger();
	}

	public void error(String biller, String message) {
		LogActivity activityLog = new LogActivity();
		activityLog.setBiller(biller);
		activityLog.setDesc(message);
		activityLog.setName("error-synch");
		try {
			activityLog.setIp(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
		}
		log(activityLog);
	}

	public void success(String biller, String message) {
		LogActivity activityLog = new LogActivity();
		activityLog.setBiller(biller);
		activityLog.setDesc(message);
		activityLog.setName("succes-synch");
		log(activityLog);
	}

	private void log(LogActivity activityLog) {
		activityLog.setActivityDate(new Date());
		activityLog.setAppUser("synchronizer");
		// Before and after get one-space byte arrays instead of real content.
		activityLog.setAfter(" ".getBytes());
		activityLog.setBefore(" ".getBytes());
		// If the local host cannot be resolved, IP stays unset and the entry is still logged.
		try {
			activityLog.setIp(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
		}
		activityLog.setType("SYNCH");
		activityLogger.log(activityLog);
	}

}
