/*
 * Prepares a biller's DatabaseConfig for sync by registering the Pembayaran and Tagihan mappings
 * and two Hibernate properties on it. It then builds a SessionFactory from it through
 * HibernateSessionFactory.
 */
package id.co.zenlabex.btnmw.spp.service;

import id.co.zenlabex.btnmw.spp.conf.DatabaseConfig;
import id.co.zenlabex.btnmw.spp.dao.HibernateSessionFactory;
import id.co.zenlabex.btnmw.spp.domain.Pembayaran;
import id.co.zenlabex.btnmw.spp.domain.Tagihan;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;

public class TagihanSynchronizerSessionFactory {
	private static Log logger = LogFactory.getLog(TagihanSynchronizerSessionFactory.class);
	
	public static SessionFactory getSessionFactory(DatabaseConfig conf) {
		logger.debug("getSessionFactory invoked");
		try {
			// The passed config is changed in place. The caller owns the returned factory, and
			// TagihanSynchronizerService closes it in a finally block.
			conf.addAnnotatedClass(Pembayaran.class);
			conf.addAnnotatedClass(Tagihan.class);
			// With hbm2ddl.auto set to update, Hibernate alters the biller's schema to fit the two
			// mapped classes when the factory is built.
			conf.addProperty("hibernate.hbm2ddl.auto","update");
			conf.addProperty("hibernate.use_outer_join","true");
			
			return HibernateSessionFactory.getSessionFactory(conf);
		}catch (HibernateException e) {
			throw e;
		}
	}
}
