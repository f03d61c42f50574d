/*
 * Persists activity entries: each one gets the current time as its activity date, then goes to the
 * injected DAO's saveOrUpdate.
 */
package id.co.zenlabex.common.log;

import id.co.zenlabex.btnmw.spp.dao.IActivityLogDao;
import id.co.zenlabex.btnmw.spp.domain.LogActivity;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActivityLogger implements IActivityLogger{
	
	private static Log logger = LogFactory.getLog(ActivityLogger.class);
	IActivityLogDao activityDao ;
	public ActivityLogger( IActivityLogDao activityDao ) {
		this.activityDao = activityDao;
	}
	@Override
	public void log(LogActivity log) {
		// Any exception from stamping or saving is logged and swallowed, so the caller's work
		// continues.
		try {
			log.setActivityDate(new Date());
			activityDao.saveOrUpdate(log);
		} catch (Exception e) {
			logger.warn("actvity log error");
			logger.debug(e.getMessage(), e);
		}
	}
}
