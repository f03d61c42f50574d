/*
 * Persists TypeTagihan entities through Hibernate. Each call opens and closes its own Session, and
 * each write runs in its own transaction that commits, or on a HibernateException rolls back, logs
 * and rethrows.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.TypeTagihan;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class TypeTagihanDao implements ITypeTagihanDao {
	private static Log logger = LogFactory.getLog(TypeTagihanDao.class);
	private SessionFactory sessionFactory;
	/**
	 * Stores only the factory; every method opens a new Session from it, so no Session is shared
	 * between calls.
	 */
	public TypeTagihanDao(SessionFactory sessionFactory) {

		this.sessionFactory = sessionFactory;
		
	}

	@Override
	public void delete(TypeTagihan typeTagihan) {
		
		logger.debug("delete invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.delete(typeTagihan);
			
			session.getTransaction().commit();
			
			logger.debug("delete comminted");
			
		}catch (HibernateException exception){
			
			// Rolling back before rethrowing discards the pending delete, and the finally block
			// still closes the session.
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
		
	}

	/**
	 * Returns every TypeTagihan row via an unrestricted Criteria. The entities are detached once
	 * the finally block closes the session.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TypeTagihan> findAll() {
		
		logger.debug("find All Infoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			List<TypeTagihan>result = session.createCriteria(TypeTagihan.class).list(); 
			
			session.getTransaction().commit();
			
			logger.debug("findAll committed");
			
			return result;
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
		
	}

	@Override
	public TypeTagihan findById(Object id) {
		
		
		return null;
		
	}

	/**
	 * save, saveOrUpdate and update all call session.saveOrUpdate. Each therefore inserts a new
	 * instance and updates one that already has a persisted identifier, so callers get the same
	 * effect from any of the three.
	 */
	@Override
	public void save(TypeTagihan typeTagihan) {
		
		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(typeTagihan);
			
			session.getTransaction().commit();
			
			logger.debug("save commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

		
	}

	@Override
	public void saveOrUpdate(TypeTagihan typeTagihan) {

		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(typeTagihan);
			
			session.getTransaction().commit();
			
			logger.debug("save commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
		
	}

	@Override
	public void update(TypeTagihan typeTagihan) {
		
		logger.debug("update invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(typeTagihan);
			
			session.getTransaction().commit();
			
			logger.debug("update commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
		
	}

}
