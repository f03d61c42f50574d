/*
 * Persists and queries UnhisdCopy rows through Hibernate. Each call opens a short-lived session
 * from the factory given to the constructor. Writes run in a transaction that commits on success,
 * or rolls back and rethrows on HibernateException. The list variants keep a whole list in one
 * transaction and flush and clear the session every MAX_BATCH_SIZE entities. The filtered reads
 * select rows by the isUpd flag, optionally also by uncode or by an insertedDate before the
 * current day.
 */
package id.co.zenlabex.btnmw.spp.dao;

import com.scupid.util.BeanUtil;

import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;
import id.co.zenlabex.btnmw.spp.domain.UnhisdKey;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Restrictions;

public class UnhisdCopyDao implements IUnhisdCopyDao {
	
	private static Log logger = LogFactory.getLog(UnhisdCopyDao.class);
	/**
	 * Every method opens its own session from this factory and closes it in finally, so nothing
	 * cached in one call is seen by the next.
	 */
	private SessionFactory sessionFactory;

	public UnhisdCopyDao(SessionFactory _sf){
		this.sessionFactory = _sf;
	}
	
	@Override
	public void delete(UnhisdCopy entity) {
		logger.debug("delete invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.delete(entity);
			session.getTransaction().commit();
			logger.debug("delete comminted");
		} catch (HibernateException e) {
			// The rollback runs before the rethrow, so the caller gets the original exception only
			// after the transaction is undone and the error is logged.
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
		
	}

	@Override
	public List<UnhisdCopy> findAll() {
		logger.debug("find All Infoked");
		
		List<UnhisdCopy> target;
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Reads every UnhisdCopy with no restriction; the transaction wraps only this one
			// read.
			target = session.createCriteria(UnhisdCopy.class).list();
			session.getTransaction().commit();
			logger.debug("findAll committed");
			return target;
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public UnhisdCopy findById(Object id) {
		return null;
	}

	@Override
	public void save(UnhisdCopy entity) {
		logger.debug("save invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(entity);
			session.getTransaction().commit();
			logger.debug("save commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public void update(UnhisdCopy entity) {
		logger.debug("update invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(entity);
			session.getTransaction().commit();
			logger.debug("update commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public void delete(List<UnhisdCopy> unhisdList) {
		logger.debug("delete list invoked");

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// With a batch size N, the session is flushed and cleared after entity N, 2N and so
			// on; any remainder below N is written at commit.
			int counter = 0;
			for (UnhisdCopy unhisdCopy : unhisdList) {
				counter++;
				session.delete(unhisdCopy);
				logger.debug("wanna delete at "+counter);
				if (counter % MAX_BATCH_SIZE == 0) {
					logger.debug("let flush after counter "+counter);
					// Flush sends the pending deletes to the database and clear empties the
					// session cache, which keeps memory bounded on long lists. Both stay inside
					// the one transaction, so a later failure still rolls back the earlier
					// batches.
					session.flush();
					session.clear();
				}
			}
			session.getTransaction().commit();
			logger.debug("delete invoked");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public List<UnhisdCopy> findOpenedCriteria(int institution) {
		logger.debug("find All Infoked");
		
		List<UnhisdCopy> target;
		Session session = this.sessionFactory.openSession();
		try {
			
			// This read opens no transaction. Rows match only when isUpd is 0 and uncode equals
			// institution, which is wrapped as a BigDecimal for the comparison.
			target = session.createCriteria(UnhisdCopy.class).add(Restrictions.eq("isUpd", 0))
								.add(Restrictions.eq("uncode", new BigDecimal(institution))).list();
			logger.debug("findAll committed: "+target.size());
			return target;
		} catch (HibernateException e) {
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public List<UnhisdCopy> findOpenedCriteria() {
		logger.debug("find All Infoked");
		
		List<UnhisdCopy> target;
		Session session = this.sessionFactory.openSession();
		try {
			
			// Unlike the institution overload, this matches isUpd 1 rather than 0 and applies no
			// uncode filter.
			target = session.createCriteria(UnhisdCopy.class).add(Expression.eq("isUpd", 1)).list();
			logger.debug("findAll committed: "+target.size());
			return target;
		} catch (HibernateException e) {
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public void save(List<UnhisdCopy> unhisdList) {
		logger.debug("save list invoked, ths size is: "+unhisdList.size());

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (UnhisdCopy unhisdCopy : unhisdList) {
				counter++;
				// session.save always issues an insert, unlike the single-entity save above, which
				// uses saveOrUpdate.
				session.save(unhisdCopy);
				if (counter % MAX_BATCH_SIZE == 0) {
					session.flush();
					session.clear();
				}
			}
			session.getTransaction().commit();
			logger.debug("save of list commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public void update(List<UnhisdCopy> unhisdList) {
		logger.debug("update of list invoked");

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (UnhisdCopy unhisdCopy : unhisdList) {
				counter++;
				// update reattaches each entity as an existing row; the whole list commits or
				// rolls back together.
				session.update(unhisdCopy);
				if (counter % MAX_BATCH_SIZE == 0) {
					session.flush();
					session.clear();
				}
			}
			session.getTransaction().commit();
			logger.debug("update of list commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
	}

	@Override
	public List<UnhisdCopy> findClosedCriteria() {
		logger.debug("find All Infoked");
		
		List<UnhisdCopy> target;
		Session session = this.sessionFactory.openSession();
		
		// start of the current day, time part stripped by format/parse
		Calendar cal = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date today = null;
		try {
			// For example, a clock reading of 14:30 formats to the date alone and parses back as
			// 00:00 of that day, so the lt below leaves out rows inserted at any time today.
			today = dateFormat.parse(dateFormat.format(cal.getTime()));
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 
		logger.debug(BeanUtil.dumpBean(today));
		
		try {
			
			// Matches rows with isUpd 1 and insertedDate strictly before today's midnight.
			target = session.createCriteria(UnhisdCopy.class).add(Expression.eq("isUpd", 1)).add(Expression.lt("insertedDate", today)).list();
			logger.debug("findAll committed: "+target.size());
			return target;
		} catch (HibernateException e) {
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public void saveOrUpdate(UnhisdCopy entity) {
		logger.debug("save invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(entity);
			session.getTransaction().commit();
			logger.debug("save commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public void saveOrUpdate(List<UnhisdCopy> unhisdList) {
		logger.debug("save list invoked, ths size is: "+unhisdList.size());

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (UnhisdCopy unhisdCopy : unhisdList) {
				counter++;
				// saveOrUpdate lets one list mix new and existing entities, choosing an insert or
				// an update for each.
				session.saveOrUpdate(unhisdCopy);
				if (counter % MAX_BATCH_SIZE == 0) {
					session.flush();
					session.clear();
				}
			}
			session.getTransaction().commit();
			logger.debug("save of list commited");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

	@Override
	public UnhisdCopy findByPk(UnhisdKey pk) {
		logger.debug("findByPkInfoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			// get returns null when no row has this key; the entity is detached once finally
			// closes the session.
			return (UnhisdCopy)session.get(UnhisdCopy.class, pk);
		} catch (HibernateException e) {
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
	}

}
