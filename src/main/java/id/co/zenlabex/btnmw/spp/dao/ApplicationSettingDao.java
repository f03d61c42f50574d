/*
 * Stores and reads AppSetting entities through Hibernate. Each call opens its own session and
 * closes it in finally, so calls share no session or cached entity state. Every method runs inside
 * a transaction that is committed on success. On a HibernateException the transaction is rolled
 * back, the error is logged and the same exception is rethrown. save, update and saveOrUpdate all
 * call session.saveOrUpdate, so they behave the same.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.AppSetting;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ApplicationSettingDao implements IApplicationSettingDao {
	private static Log logger = LogFactory.getLog(ApplicationSettingDao.class);
	private SessionFactory sessionFactory;

	/**
	 * Spring injects the SessionFactory through this constructor.
	 */
	@Autowired
	public ApplicationSettingDao(SessionFactory _sf) {
		this.sessionFactory = _sf;
	}

	@Override
	public void delete(AppSetting appSetting) {
		logger.debug("delete invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Hibernate deletes by the entity's identifier, so the argument needs its id set.
			session.delete(appSetting);
			session.getTransaction().commit();
			logger.debug("delete comminted");
		} catch (HibernateException exception) {
			session.getTransaction().rollback();
			logger.error(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AppSetting> findAll() {
		logger.debug("find All Infoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// The criteria has no restrictions, so it returns every AppSetting row, or an empty
			// list when the table is empty.
			List<AppSetting> list = session.createCriteria(AppSetting.class).list();
			session.getTransaction().commit();
			logger.debug("findAll committed");
			return list;
		} catch (HibernateException exception) {
			session.getTransaction().rollback();
			// Read failures are logged at debug level, while write failures are logged at error
			// level.
			logger.debug(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

	@Override
	public AppSetting findById(Object id) {
		// The id is ignored and null is returned for every argument.
		return null;
	}

	@Override
	public void save(AppSetting appSetting) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// saveOrUpdate inserts a transient entity and updates one that already has an
			// identifier.
			session.saveOrUpdate(appSetting);
			session.getTransaction().commit();
			logger.debug("save commited");
		} catch (HibernateException exception) {
			session.getTransaction().rollback();
			logger.error(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

	@Override
	public void saveOrUpdate(AppSetting appSetting) {
		logger.debug("update invoked");
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(appSetting);
			session.getTransaction().commit();
			logger.debug("update commited");
		} catch (HibernateException exception) {
			session.getTransaction().rollback();
			logger.error(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}		
	}

	@Override
	public void update(AppSetting appSetting) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(appSetting);
			session.getTransaction().commit();
			logger.debug("save commited");
		} catch (HibernateException exception) {
			session.getTransaction().rollback();
			logger.error(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}
}
