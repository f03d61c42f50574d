/*
 * Builds one shared activity logger at class load, backed by a DAO over the shared session
 * factory; every caller gets that instance.
 */
package id.co.zenlabex.common.log;

import id.co.zenlabex.btnmw.spp.dao.DaoFactory;
import id.co.zenlabex.btnmw.spp.dao.IActivityLogDao;
import id.co.zenlabex.btnmw.spp.dao.LogActivityDao;

public class ActivityLoggerFactory {
	
	private static IActivityLogger activityLogger;
	static{
		IActivityLogDao logDao = new LogActivityDao(DaoFactory.getSessionFactory());
		activityLogger= new ActivityLogger(logDao);
	}
	
	public static IActivityLogger getActivityLogger(){ return activityLogger;}
	

}
