/*
 * Generic data-access contract for one entity type T. It also defines shared constants, including
 * the status strings used as query values.
 */
package id.co.zenlabex.btnmw.spp.dao;

import java.util.List;

public interface IDao<T> {
	public static final int MAX_BATCH_SIZE = 20;
	public static final String IN_ACTIVE = "INACTIVE";
	public static final String ACTIVE = "ACTIVE";

	public T findById(Object id);

	public List<T> findAll();

	public void save(T o);

	public void update(T o);

	public void saveOrUpdate(T o);

	public void delete(T o);

}
