/*
 * Persists and queries Unhisd rows through Hibernate, opening a fresh session from the
 * constructor's factory for each call and closing it before returning. Writes commit one
 * transaction, or roll it back and rethrow the HibernateException. The list writes keep the whole
 * list in one transaction and flush and clear every MAX_BATCH_SIZE entities. Reads pick rows by
 * the key's untdt column, held as an MMddyy number: equal to today (optionally with a given
 * uncode), or before today through a SQL expression that reorders it to yyMMdd. Another read
 * selects rows whose uncode is in a given list.
 */
package id.co.zenlabex.btnmw.spp.dao;

import com.velvivio.helper.DateHelper;

import id.co.zenlabex.btnmw.spp.domain.Unhisd;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.StandardBasicTypes;

public class UnhisdDao implements IUnhisdDao {
	
	private static Log logger = LogFactory.getLog(UnhisdDao.class);
	/**
	 * Each method opens its own session from this factory and closes it in finally, so nothing
	 * cached in one call is seen by the next.
	 */
	private SessionFactory sessionFactory;
	
	public UnhisdDao(SessionFactory _sf){
		this.sessionFactory = _sf;
	}
	
	@Override
	public void delete(Unhisd entity) {
		logger.debug("delete invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			session.delete(entity);
			session.getTransaction().commit();
			logger.debug("delete comminted");
		} catch (HibernateException e) {
			session.getTransaction().rollback();
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
		
	}

	@Override
	public List<Unhisd> findAll() {
		logger.debug("find All Infoked");
		
		List<Unhisd> target;
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Reads every Unhisd with no restriction; the returned entities are detached once the
			// session closes.
			target = session.createCriteria(Unhisd.class).list();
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
	public Unhisd findById(Object id) {
		return null;
	}

	@Override
	public void save(Unhisd entity) {
		logger.debug("save invoked");
		
		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Calls saveOrUpdate, so this method, update and saveOrUpdate for a single entity all
			// issue the same call.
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
	public void update(Unhisd entity) {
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
	public void delete(List<Unhisd> unhisdList) {
		logger.debug("delete list invoked");

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			// With a batch size N, flush and clear run after entity N, 2N and so on, keeping the
			// session cache small. The remainder is written at commit, and a failure in any batch
			// rolls back the whole list.
			int counter = 0;
			for (Unhisd baseUnhisd : unhisdList) {
				counter++;
				session.delete(baseUnhisd);
				if (counter % MAX_BATCH_SIZE == 0) {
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
	public List<Unhisd> findOpenedCriteria(int institution) {
		logger.debug("find All Infoked");
		
		List<Unhisd> target;
		Session session = this.sessionFactory.openSession();
		// Today is rendered as MMddyy and turned into a number, so leading zeros drop. For
		// example, month 3, day 5 and two-digit year 24 give the string 030524 and the value
		// 30524, which must equal pk.untdt exactly.
		Date now = new Date(); 
		String datePattern = "MMddyy";
		String strDate = DateHelper.dateToString(now, datePattern);
		
		try {
			
			// Rows match only when the key's untdt is today and uncode equals institution. No
			// transaction is opened for this read.
			target = session.createCriteria(Unhisd.class).add(Restrictions.eq("pk.untdt", new BigDecimal(strDate)))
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
	public List<Unhisd> findOpenedCriteria() {
		logger.debug("find All Infoked");
		
		List<Unhisd> target;
		Session session = this.sessionFactory.openSession();
		Date now = new Date(); 
		String datePattern = "MMddyy";
		String strDate = DateHelper.dateToString(now, datePattern);
		
		try {
			
			// Uses the same today match on pk.untdt as the overload above, but for every uncode.
			target = session.createCriteria(Unhisd.class).add(Expression.eq("pk.untdt", new BigDecimal(strDate))).list();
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
	public void save(List<Unhisd> unhisdList) {
		logger.debug("save list invoked, ths size is: "+unhisdList.size());

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (Unhisd baseUnhisd : unhisdList) {
				counter++;
				// session.save always issues an insert, unlike the single-entity save, which uses
				// saveOrUpdate.
				session.save(baseUnhisd);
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
	public void update(List<Unhisd> unhisdList) {
		logger.debug("update of list invoked");

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (Unhisd unhisd : unhisdList) {
				counter++;
				// update reattaches each entity as an existing row; the list commits or rolls back
				// as one unit.
				session.update(unhisd);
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
	public List<Unhisd> findClosedCriteria() {
		logger.debug("find All Infoked");
		
		List<Unhisd> target;
		
		Session session = this.sessionFactory.openSession();
		Date now = new Date(); 
		// yyMMdd puts the year first, so numeric order follows date order within the two-digit
		// year.
		String datePattern = "yyMMdd";
		String strDate = DateHelper.dateToString(now, datePattern);
		logger.debug("date criteria is: "+strDate);
		// Take UNTDT 30524 (month 3, day 5, year 24). mod(30524,100)=24 gives 240000,
		// floor(30524/10000)=3 gives 300, and mod(floor(30524/100),100)=mod(305,100)=5, for a
		// total of 240305. Against today's value 240306 the row matches; against 240305 it does
		// not. Hibernate replaces {alias} with the Unhisd table alias.
		try {
			
			// UNTDT holds MMddyy: compared as yyMMdd, so that it orders as a date
			target = session.createCriteria(Unhisd.class).add(Restrictions.sqlRestriction(
					"mod({alias}.UNTDT, 100) * 10000 + floor({alias}.UNTDT / 10000) * 100 + mod(floor({alias}.UNTDT / 100), 100) < ?",
					new BigDecimal(strDate), StandardBasicTypes.BIG_DECIMAL)).list();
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
	public void saveOrUpdate(Unhisd entity) {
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
	public void saveOrUpdate(List<Unhisd> unhisdList) {
		logger.debug("save list invoked, ths size is: "+unhisdList.size());

		Session session = this.sessionFactory.openSession();
		try {
			session.beginTransaction();
			int counter = 0;
			for (Unhisd baseUnhisd : unhisdList) {
				counter++;
				// saveOrUpdate lets one list mix new and existing entities, choosing an insert or
				// an update for each.
				session.saveOrUpdate(baseUnhisd);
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
	public List<Unhisd> findByBiller(List<BigDecimal> billers) {
		logger.debug("find All Infoked");
		
		List<Unhisd> target;
		Session session = this.sessionFactory.openSession();
		
		try {
			// Matches rows whose uncode appears in billers; the list goes straight to the IN
			// restriction and the read runs without a transaction.
			target = session.createCriteria(Unhisd.class)
							   .add(Property.forName("uncode").in(billers)
							   ).list();
			logger.debug("findAll committed");
			return target;
		} catch (HibernateException e) {
			logger.debug(e.getMessage(), e);
			throw e;
		} finally {
			session.close();
		}
		
		
	}

}
