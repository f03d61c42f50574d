/*
 * Builds an UnhisdService from two session factories. Unhisd is read through the factory
 * configured as "config.as400". UnhisdCopy and BillerConfig share the local factory from
 * DaoFactory.
 */
package id.co.zenlabex.btnmw.spp.service;

import com.velvivio.helper.ZHibernateSessionFactory;

import id.co.zenlabex.btnmw.spp.dao.BillerConfigDao;
import id.co.zenlabex.btnmw.spp.dao.DaoFactory;
import id.co.zenlabex.btnmw.spp.dao.IBillerConfigDao;
import id.co.zenlabex.btnmw.spp.dao.IUnhisdCopyDao;
import id.co.zenlabex.btnmw.spp.dao.IUnhisdDao;
import id.co.zenlabex.btnmw.spp.dao.UnhisdCopyDao;
import id.co.zenlabex.btnmw.spp.dao.UnhisdDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;

public class UnhisdServiceFactory {
	private static Log logger = LogFactory.getLog(UnhisdServiceFactory.class);
	
	public static IUnhisdService getUnhisdService () throws Exception {
		IUnhisdService service = null;
		try {
			logger.debug("try to get unhisd service");
			SessionFactory as400SessionFactory = ZHibernateSessionFactory.getSessionFactory("config.as400"); 
			IUnhisdDao unhisdDao = new UnhisdDao(as400SessionFactory);
			
			SessionFactory localSessionFactory =  DaoFactory.getSessionFactory();
			IUnhisdCopyDao unhisdCopyDao = new UnhisdCopyDao(localSessionFactory);
			IBillerConfigDao billerConfigDao = new BillerConfigDao(localSessionFactory);
			
			service  = new UnhisdService(unhisdDao, unhisdCopyDao, billerConfigDao);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw e;
		}
		// The service is always set by this point, because every exception above is rethrown
		// before the return.
		return service;
	}
}
