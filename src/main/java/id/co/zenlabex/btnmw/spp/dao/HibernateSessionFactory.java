/*
 * Builds a new Hibernate SessionFactory from a DatabaseConfig on each call. It first sets the
 * dialect, the driver and a pool size of zero. It then sets either a datasource name or a URL with
 * credentials. Next it copies the config's extra properties, and last it registers the annotated
 * entity classes. The caller owns the returned factory.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.conf.DatabaseConfig;

import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

public class HibernateSessionFactory {
	private static Log logger = LogFactory.getLog(HibernateSessionFactory.class);
	public static SessionFactory getSessionFactory(DatabaseConfig conf) {
		try {
			logger.debug("session has been returned");
			AnnotationConfiguration hibCfg = new AnnotationConfiguration();
			
			hibCfg.setProperty("hibernate.dialect", conf.getDialect());
			hibCfg.setProperty("hibernate.connection.driver_class", conf.getDriver());
			//disable hibernate connection pool
			hibCfg.setProperty("hibernate.connection.pool_size", "0");

			// A non-empty datasource takes precedence. Null or "" falls back to a direct JDBC
			// connection built from host, port, dbname, user and pass.
			if (conf.getDatasource() != null && !conf.getDatasource().equals("")) {
				logger.debug("database using direct datasource provider");
				hibCfg.setProperty("hibernate.connection.datasource", conf.getDatasource());
			} else {
				logger.debug("database using direct JDBC connection");
				hibCfg.setProperty("hibernate.connection.url", conf.getUrl());
				hibCfg.setProperty("hibernate.connection.username", conf.getUser());
				hibCfg.setProperty("hibernate.connection.password", conf.getPass());
			}

			Properties props = conf.getProperties();
			Set<Object> sets = props.keySet();

			// Extra properties are applied after the built-in ones, so they override them. For
			// example, addProperty("hibernate.connection.pool_size", "5") replaces the "0" set
			// above.
			for (Object element : sets) {
				// The cast assumes String keys. addProperty only stores Strings, but a non-String
				// key put directly into the Properties would throw ClassCastException.
				String key = (String) element;
				hibCfg.setProperty(key, props.getProperty(key));
			}

			for (Class<?> clazz : conf.getAnnotatedClass()) {
				hibCfg.addAnnotatedClass(clazz);
			}

			// In datasource mode getUrl is still logged; it may format null host, port and dbname
			// or return null.
			logger.info("Trying to build database connection at " + conf.getUrl());

			return hibCfg.buildSessionFactory();
		} catch (HibernateException e) {
			throw e;
		}

	}

}
