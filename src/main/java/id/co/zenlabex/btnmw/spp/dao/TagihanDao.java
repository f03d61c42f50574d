/*
 * Persists Tagihan entities through Hibernate. Each method opens its own Session and closes it in
 * a finally block. Write methods run in one transaction that commits, or rolls back, logs and
 * rethrows, and list variants flush and clear every MAX_BATCH_SIZE items within that transaction.
 * Besides plain CRUD, it offers reads filtered on flagStatus codes 01, 02 and 03, optionally
 * narrowed by kodeBayar or reduced to the earliest row by tahun, semester and pembayaranKe. It
 * also offers a lookup by composite key and the highest pembayaranKe for a key's nim, semester,
 * tahun and kodeBayar.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.Tagihan;
import id.co.zenlabex.btnmw.spp.domain.TagihanKey;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

public class TagihanDao implements ITagihanDao {
	private static Log logger = LogFactory.getLog(TagihanDao.class);
	/**
	 * The only shared state; each method opens a fresh Session from this factory.
	 */
	private SessionFactory sessionFactory;
	public TagihanDao(SessionFactory _sf) {
		sessionFactory = _sf;
	}

	/**
	 * Deletes in its own transaction; a failure rolls back, is logged at error and propagates, and
	 * the session is closed either way.
	 */
	@Override
	public void delete(Tagihan tagihan) {
		
		logger.debug("delete invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.delete(tagihan);
			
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
	 * Returns every Tagihan row. The entities are detached once the finally closes the session.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Tagihan> findAll() {
logger.debug("find All Infoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			List<Tagihan>result = session.createCriteria(Tagihan.class).list(); 
			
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
	public Tagihan findById(Object id) {
		
		
		
		return null;
		
	}


	/**
	 * Calls saveOrUpdate, so an already persisted instance is updated instead of inserted; update
	 * and saveOrUpdate below do the same.
	 */
	@Override
	public void save(Tagihan tagihan) {
		
		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(tagihan);
			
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
	public void update(Tagihan tagihan) {
		
		logger.debug("update invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(tagihan);
			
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
	 * One transaction covers the whole list, so a failure rolls back every delete, even batches
	 * already flushed.
	 */
	@Override
	public void delete(List<Tagihan> listTagihan) {
		
		logger.debug("delete list invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			
			int counter=0;
			
			for(Tagihan tagihan : listTagihan){
				
				counter++;
				
				session.delete(tagihan);
				
				// Flushing and clearing every MAX_BATCH_SIZE items writes pending SQL and detaches
				// managed objects, which keeps session memory bounded. Everything still commits or
				// rolls back together at the end.
				if (counter % MAX_BATCH_SIZE==0){
					
					session.flush();
					session.clear();
					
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
	 * Calls session.save, so each item is scheduled as an INSERT even though the single-item save
	 * uses saveOrUpdate.
	 */
	@Override
	public void save(List<Tagihan> listTagihan) {
		
		logger.debug("save list invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Tagihan tagihan:listTagihan){
				
				counter++;
				
				session.save(tagihan);
				
				if (counter % MAX_BATCH_SIZE==0){
					
					session.flush();
					session.clear();
					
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
	 * session.update reattaches each detached instance for an UPDATE and does not insert new rows.
	 */
	@Override
	public void update(List<Tagihan> listTagihan) {
		
		logger.debug("update of list invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Tagihan tagihan : listTagihan){
				
				counter++;
				
				session.update(tagihan);
				
				if (counter % MAX_BATCH_SIZE==0){
					
					
					session.flush();
					session.clear();
					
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

	/**
	 * Runs without beginning a transaction, so the catch has nothing to roll back; it logs at
	 * debug and rethrows. The returned entities are detached after the session closes.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Tagihan> findOpenedCriteria() {
		logger.debug("find All Infoked");
		

		
		Session session = sessionFactory.openSession();
		
		try {
			
			
			// Property.in matches rows whose flagStatus equals any of the three codes in the
			// array.
			List<Tagihan>result = session.createCriteria(Tagihan.class)
				.add(Property.forName("flagStatus")
						.in(new String[]{"01","02","03"}))
				.list(); 

			
			logger.debug("findAll committed");
			
			return result;
			
		}catch (HibernateException exception){
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveOrUpdate(Tagihan tagihan) {
		
		logger.debug("save invoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			session.saveOrUpdate(tagihan);
			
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

	@SuppressWarnings("unchecked")
	@Override
	public void saveOrUpdate(List<Tagihan> lstTagihan) {

		// size() is evaluated before the session opens, so a null list fails here with a
		// NullPointerException.
		logger.debug("saveOrUpdate list invoked, size : " +lstTagihan.size());
		
		Session session = sessionFactory.openSession();
		
		try {
			
			session.beginTransaction();
			
			int counter=0;
			
			for(Tagihan tagihan:lstTagihan){
				
				logger.debug("got list data to save");
				counter++;
				
					session.saveOrUpdate(tagihan);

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
	 * session.get returns null when no row has this composite key, so a missing Tagihan yields
	 * null rather than an exception.
	 */
	@Override
	public Tagihan findByPk(TagihanKey pk) {
		
		logger.debug("findByPkInfoked");
		
		Session session = sessionFactory.openSession();
		
		try {
			
			return (Tagihan) session.get(Tagihan.class, pk);
			
		}catch (HibernateException exception){
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
	}

	/**
	 * Finds the single oldest Tagihan with one of the three status codes across all rows. It sorts
	 * ascending on tahun, then semester, then pembayaranKe, and keeps one row. For rows keyed
	 * (2021,1,1), (2020,2,3) and (2020,2,1), it returns (2020,2,1).
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Tagihan findOldOpenedCriteria() {
		
		logger.debug("find All Infoked");
		
		Session session = sessionFactory.openSession();
		
		Tagihan tagihan = null;
		
		try {
			
			
			List<Tagihan>result = session.createCriteria(Tagihan.class)
				.add(Property.forName("flagStatus")
						.in(new String[]{"01","02","03"}))
						.addOrder(Order.asc("pk.tahun")).addOrder(Order.asc("pk.semester")).addOrder(Order.asc("pk.pembayaranKe"))
						.setMaxResults(1)
				.list(); 

			
			logger.debug("findAll committed");
			

					// An empty result makes get(0) throw; the exception is caught, so the method
					// returns the null set above.
					try{
						tagihan = result.get(0);
					}catch (Exception e) {
						// no open tagihan: return null
					}
					
			return tagihan;
			
		}catch (HibernateException exception){
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
	}

	/**
	 * Applies the same status filter as the no-argument version, narrowed by an equality test on
	 * the key's kodeBayar.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Tagihan> findOpenedCriteria(String kodeBayar) {
		logger.debug("find All Infoked");
		

		
		Session session = sessionFactory.openSession();
		
		try {
			
			
			List<Tagihan>result = session.createCriteria(Tagihan.class)
				.add(Property.forName("flagStatus")
				.in(new String[]{"01","02","03"}))
				.add(Restrictions.eq("pk.kodeBayar", kodeBayar))
				.list(); 

			
			logger.debug("findAll committed");
			
			return result;
			
		}catch (HibernateException exception){
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
	}

	/**
	 * Returns the highest pembayaranKe stored for the key's nim, semester, tahun and kodeBayar;
	 * the key's own pembayaranKe is not used. A HibernateException is logged at debug and rethrown
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int getPembayaranKe(TagihanKey pk) {
		
		logger.debug("getTransaksiKe invoked");
		
		Session session = sessionFactory.openSession();
		
		try{
			
			Query query = session.createQuery("SELECT MAX(t.pk.pembayaranKe) from Tagihan t " +
					"where t.pk.nim=:nim and t.pk.semester=:semester and " +
					"t.pk.tahun=:tahun and t.pk.kodeBayar=:kodeBayar");
			
			query.setString("nim", pk.getNim());
			query.setInteger("tahun", pk.getTahun());
			query.setInteger("semester", pk.getSemester());
			query.setString("kodeBayar", pk.getKodeBayar());
			
			int max = (Integer) query.iterate().next();
			
			logger.debug("max : "+max);
			
			return max;
			
		}catch (HibernateException exception) {
			
			logger.debug(exception.getMessage(),exception);
			
			throw exception;
			
		}finally{
			
			session.close();
			
		}
		

	}

}
