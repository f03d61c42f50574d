/*
 * Stores and reads LogActivity entities through Hibernate, opening a fresh session per call and
 * closing it in finally. Writes run inside a transaction that commits on success. On a
 * HibernateException the transaction is rolled back, and the exception is logged at error level
 * and rethrown. save, update and saveOrUpdate all call session.saveOrUpdate. findAll reads without
 * a transaction, and findById always returns null.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.LogActivity;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class LogActivityDao implements IActivityLogDao {
	private static Log logger = LogFactory.getLog(LogActivityDao.class);
	private SessionFactory sessionFactory;

	/**
	 * The constructor has no injection annotation, so the caller must supply the SessionFactory.
	 */
	public LogActivityDao(SessionFactory _sf) {
		this.sessionFactory = _sf;
	}

	@Override
	public void delete(LogActivity activityLog) {
		logger.debug("delete invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Hibernate deletes by the entity's identifier, so the given LogActivity needs its id
			// set.
			session.delete(activityLog);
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
	public List<LogActivity> findAll() {
		logger.debug("find All Infoked");
		Session session = this.sessionFactory.openSession();
		try {
			// No transaction is begun for this read, so the catch block has nothing to roll back.
			// The criteria has no restrictions and returns every row, or an empty list.
			List<LogActivity> list = session.createCriteria(LogActivity.class).list();
			logger.debug("findAll committed");
			return list;
		} catch (HibernateException exception) {
			// Read failures are logged at debug level, while write failures are logged at error
			// level.
			logger.debug(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

	@Override
	public LogActivity findById(Object id) {
		// The id argument is ignored and null is returned for every call.
		return null;
	}

	@Override
	public void save(LogActivity activityLog) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// saveOrUpdate inserts a transient entity and updates one that already has an
			// identifier, so save does not always insert.
			session.saveOrUpdate(activityLog);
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
	public void update(LogActivity activityLog) {
		logger.debug("update invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(activityLog);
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
	public void saveOrUpdate(LogActivity activityLog) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// This is the same call as in save and update, so all three write methods behave
			// alike.
			session.saveOrUpdate(activityLog);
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
