/*
 * Caches Hibernate session factories by name in a static map, building each one from the classpath
 * resource name.cfg.xml the first time that name is asked for.
 */
package com.velvivio.helper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

/**
 * One session factory per name, built once from the Hibernate configuration resource NAME.cfg.xml
 */
public class ZHibernateSessionFactory {
	private static Log logger = LogFactory.getLog(ZHibernateSessionFactory.class);

	private static Map<String, SessionFactory> sessionFactories = new HashMap<String, SessionFactory>();

	/**
	 * Synchronized so two threads asking for the same name cannot both build a factory; if
	 * building throws, nothing is stored and the next call tries again.
	 */
	public static synchronized SessionFactory getSessionFactory(String name) {
		SessionFactory sessionFactory = sessionFactories.get(name);
		if (sessionFactory == null) {
			logger.info("build session factory " + name);
			sessionFactory = new AnnotationConfiguration().configure(name + ".cfg.xml").buildSessionFactory();
			sessionFactories.put(name, sessionFactory);
		}
		return sessionFactory;
	}
}
