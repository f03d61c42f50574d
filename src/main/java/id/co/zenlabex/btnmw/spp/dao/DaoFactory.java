/*
 * Builds one SessionFactory when the class is loaded, from Hibernate's default configuration
 * resource. It hands that factory to a single shared TagihanDao and BillerConfigDao. If the build
 * fails, class initialisation fails, and no getter here can be used.
 */
package id.co.zenlabex.btnmw.spp.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

public class DaoFactory {
	private static Log logger = LogFactory.getLog(DaoFactory.class);

	private final static SessionFactory sessionFactory = new AnnotationConfiguration().configure().buildSessionFactory();
	private final static ITagihanDao tagihanDao = new TagihanDao(sessionFactory);
	private final static IBillerConfigDao institutionDao = new BillerConfigDao(sessionFactory);

	public static SessionFactory getSessionFactory() {
		// The field is final and assigned during class initialisation, so this check only logs.
		if (sessionFactory == null) {
			logger.debug("session factory is null");
		}
		return sessionFactory;
	}

	public static ITagihanDao getTagihanDao() {
		return tagihanDao;
	}

	/**
	 * Returns the BillerConfigDao instance kept under the name institutionDao.
	 */
	public static IBillerConfigDao getInstitutionDao() {
		return institutionDao;
	}

}
