/*
 * Stores and reads BillerConfig entities through Hibernate, opening a fresh session per call and
 * closing it in finally. Write methods wrap their work in a transaction: it commits on success and
 * rolls back on a HibernateException, which is logged and rethrown. Both read methods run without
 * beginning a transaction, so their catch blocks only log and rethrow. findAllActive narrows the
 * read to rows whose status equals IDao.ACTIVE.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.BillerConfig;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;

public class BillerConfigDao implements IBillerConfigDao {
	private static Log logger = LogFactory.getLog(BillerConfigDao.class);
	private SessionFactory sessionFactory;

	public BillerConfigDao(SessionFactory _sf) {
		this.sessionFactory = _sf;
	}

	@Override
	public void delete(BillerConfig billerConfig) {
		logger.debug("delete invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.delete(billerConfig);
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
	public List<BillerConfig> findAll() {
		logger.debug("find All Infoked");
		Session session = this.sessionFactory.openSession();
		try {
			// No transaction is begun here, so there is nothing to commit or roll back.
			List<BillerConfig> list = session.createCriteria(BillerConfig.class).list();
			logger.debug("findAll committed");
			return list;
		} catch (HibernateException exception) {
			logger.debug(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

	@Override
	public BillerConfig findById(Object id) {
		// The id is ignored and null is always returned.
		return null;
	}

	@Override
	public void save(BillerConfig billerConfig) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// save, update and saveOrUpdate all delegate to session.saveOrUpdate, so a
			// BillerConfig with an identifier is updated, not inserted.
			session.saveOrUpdate(billerConfig);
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
	public void update(BillerConfig billerConfig) {
		logger.debug("update invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(billerConfig);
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
	public void saveOrUpdate(BillerConfig billerConfig) {
		logger.debug("save invoked");
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(billerConfig);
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

	@SuppressWarnings("unchecked")
	@Override
	public List<BillerConfig> findAllActive() {
		logger.debug("find All Infoked");
		Session session = this.sessionFactory.openSession();
		try {
			List<BillerConfig> list = session.createCriteria(BillerConfig.class)
					.add(Restrictions.eq("status", IDao.ACTIVE)).list();
			logger.debug("findAll committed");
			return list;
		} catch (HibernateException exception) {
			// Failures are logged at debug level and then rethrown to the caller.
			logger.debug(exception.getMessage(), exception);
			throw exception;
		} finally {
			session.close();
		}
	}

}
