/*
 * Persists Pembayaran entities through Hibernate. Each method opens a new Session from the
 * injected SessionFactory and closes it in a finally block, so no session or entity state is
 * shared between calls. Write methods run in one transaction that commits on success; on a
 * HibernateException they roll back, log and rethrow. List variants handle the whole list in that
 * one transaction and flush and clear the session every MAX_BATCH_SIZE items. Two HQL lookups work
 * on the composite key: one returns the highest transaksiKe for a nim, semester, tahun and
 * kodeBayar, and the other returns the row holding that value.
 */
package id.co.zenlabex.btnmw.spp.dao;

import com.scupid.util.BeanUtil;

import id.co.zenlabex.btnmw.spp.domain.Pembayaran;
import id.co.zenlabex.btnmw.spp.domain.PembayaranKey;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class PembayaranDao implements IPembayaranDao {
	private static Log logger = LogFactory.getLog(PembayaranDao.class);
	/**
	 * Only this factory is shared between calls; every method opens its own Session from it.
	 */
	private SessionFactory sessionFactory;
	public PembayaranDao(SessionFactory _sf) {
		sessionFactory = _sf;
	}

	/**
	 * Deletes in its own transaction. The rollback in the catch discards the pending delete before
	 * the exception reaches the caller, and the finally closes the session on both paths.
	 */
	@Override
	public void delete(Pembayaran pembayaran) {
		
		logger.debug("delete invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.delete(pembayaran);
			
			session.getTransaction().commit();
			
			logger.debug("delete comminted");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

	}

	/**
	 * Loads every Pembayaran row with an unrestricted Criteria. The list is returned after the
	 * finally closes the session, so its entities are detached and lazy associations not already
	 * loaded cannot be fetched through them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Pembayaran> findAll() {
logger.debug("find All Infoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			List<Pembayaran>result = session.createCriteria(Pembayaran.class).list(); 
			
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
	public Pembayaran findById(Object id) {
		
		return null;
		
	}

	/**
	 * Calls saveOrUpdate, so an instance that already carries a persisted identifier is updated
	 * rather than inserted; save, update and saveOrUpdate behave the same for a single item.
	 */
	@Override
	public void save(Pembayaran pembayaran) {
		
		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(pembayaran);
			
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

	/**
	 * Uses the same saveOrUpdate call as save, so a new instance passed here is inserted.
	 */
	@Override
	public void update(Pembayaran pembayaran) {
		
		logger.debug("update invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(pembayaran);
			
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

	/**
	 * Deletes the whole list in a single transaction, so one failing row rolls back every delete,
	 * including batches that were already flushed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void delete(List<Pembayaran> listPembayaran) {
		
		logger.debug("delete list invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			
			int counter=0;
			
			for(Pembayaran pembayaran : listPembayaran){
				
				counter++;
				
				session.delete(pembayaran);
				
				// After every MAX_BATCH_SIZE deletes, the pending SQL is flushed and the session
				// cleared so its cache does not grow with the list. With a batch size of 20 and 45
				// items, flushes happen after items 20 and 40, and the commit writes the last 5.
				if (counter % MAX_BATCH_SIZE==0){
					
					session.flush();
					session.clear();
					
					logger.debug("flush batch");
					
				}
			}
			
			session.getTransaction().commit();
			
			logger.debug("delete invoked");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

	}

	/**
	 * Unlike the single-item save, this calls session.save, which schedules an INSERT for each
	 * item. The single-transaction and batching rules of the list delete apply here too.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void save(List<Pembayaran> listPembayaran) {
		
		logger.debug("save list invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Pembayaran pembayaran:listPembayaran){
				
				logger.debug("got list data to save");
				
				counter++;
				
				session.save(pembayaran);
				
				if (counter % MAX_BATCH_SIZE==0){
					
					session.flush();
					session.clear();
					
					logger.debug("flush batch");
					
				}
				
			}
			
			session.getTransaction().commit();
			
			logger.debug("save of list commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void update(List<Pembayaran> listPembayaran) {
		
		// size() runs before the try, so a null list throws NullPointerException before any
		// session is opened.
		logger.debug("update of list invoked" + ": " + listPembayaran.size());
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Pembayaran pembayaran : listPembayaran){
				
				counter++;
				
				// session.update reattaches each detached instance and schedules an UPDATE. Unlike
				// saveOrUpdate, it does not insert new rows.
				session.update(pembayaran);
				
				if (counter % MAX_BATCH_SIZE==0){
					
					
					session.flush();
					session.clear();
					
					logger.debug("flush batch");
					
				}
				
			}
			
			session.getTransaction().commit();
			
			logger.debug("update of list commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveOrUpdate(Pembayaran pembayaran) {
		
		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
				
				session.saveOrUpdate(pembayaran);

			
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

	/**
	 * Each item is written to the info log as a full bean dump before being saved or updated, so
	 * log volume grows with both list length and bean size.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void saveOrUpdate(List<Pembayaran> listPembayaran) {
		
		logger.debug("saveOrUpdate list invoked, size : " +listPembayaran.size());
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Pembayaran pembayaran:listPembayaran){
				
				logger.debug("got list data to save");
				counter++;
				
					logger.info("saved pembayaran is "+BeanUtil.dumpBean(pembayaran));
					
					
					session.saveOrUpdate(pembayaran);
				
				
				if (counter % MAX_BATCH_SIZE==0){
					
					session.flush();
					session.clear();
					
					logger.debug("flush batch");
					
				}
				
			}
			
			session.getTransaction().commit();
			
			logger.debug("save of list commited");
			
		}catch (HibernateException exception){
			
			session.getTransaction().rollback();
			
			logger.error(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}

	}

	/**
	 * Reads the highest transaksiKe among rows that share the key's nim, semester, tahun and
	 * kodeBayar; the key's own transaksiKe is ignored. No transaction is begun because the method
	 * only reads.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int getTransaksiKe(PembayaranKey pk) {
		
		logger.debug("getTransaksiKe invoked");
		
		Session session = sessionFactory.openSession();
		
		try{
			
			Query query = session.createQuery("SELECT MAX(p.pk.transaksiKe) from Pembayaran p where p.pk.nim=:nim and p.pk.semester=:semester and p.pk.tahun=:tahun and p.pk.kodeBayar=:kodeBayar");
			
			query.setString("nim", pk.getNim());
			query.setInteger("tahun", pk.getTahun());
			query.setInteger("semester", pk.getSemester());
			query.setString("kodeBayar", pk.getKodeBayar());
			
			// An aggregate query yields exactly one row, so next() always has a value. MAX is null
			// when nothing matches, and that maps to 0 below: stored transaksiKe 1 and 3 give 3,
			// and no rows give 0.
			Integer max = (Integer) query.iterate().next();
			
			logger.debug("max : "+max);
			
			return max == null ? 0 : max;
			
		}catch (HibernateException exception) {
			
			// Wraps the HibernateException in a RuntimeException that keeps the same message and
			// cause.
			throw new RuntimeException(exception.getMessage(),exception);
			
		}finally{
			
			session.close();
			
		}
		
	}
	/**
	 * Returns the row whose transaksiKe equals the subquery's maximum for the same four key
	 * fields, that is, the latest transaction for that combination, or null when no row matches.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Pembayaran getLastTransaction(PembayaranKey pk) {
		logger.debug("getTransaksiKe invoked");
		
		Session session = sessionFactory.openSession();
		
		try{
			Query query = session.createQuery("SELECT p FROM Pembayaran p " +
					"WHERE p.pk.nim=:nim AND p.pk.semester=:semester AND p.pk.tahun=:tahun AND p.pk.kodeBayar=:kodeBayar AND " +
					"p.pk.transaksiKe=(" +
					"SELECT MAX(p.pk.transaksiKe) FROM Pembayaran p " +
					"WHERE p.pk.nim=:nim AND p.pk.semester=:semester AND p.pk.tahun=:tahun " +
					"AND p.pk.kodeBayar=:kodeBayar)");
			
			query.setString("nim", pk.getNim());
			query.setInteger("tahun", pk.getTahun());
			query.setInteger("semester", pk.getSemester());
			query.setString("kodeBayar", pk.getKodeBayar());
			
			// setMaxResults(1) caps the result at one row, so uniqueResult returns that row or
			// null.
			return (Pembayaran) query.setMaxResults(1).uniqueResult();
		}catch (HibernateException exception) {
			throw new RuntimeException(exception.getMessage(),exception);
		}finally{
			session.close();
		}
		
	}
	

}
