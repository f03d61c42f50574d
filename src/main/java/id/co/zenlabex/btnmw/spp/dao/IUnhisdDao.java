/*
 * Data-access contract for Unhisd. It adds list-based writes and finders for opened records,
 * either all of them or those for an int institution. It also declares a finder for closed records
 * and a finder that takes a list of BigDecimal biller values.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.Unhisd;

import java.math.BigDecimal;
import java.util.List;

public interface IUnhisdDao extends IDao<Unhisd> {
	public void save(List<Unhisd> unhisdList);
	public void saveOrUpdate(List<Unhisd> unhisdList);
	public void update(List<Unhisd> unhisdList);
	public void delete(List<Unhisd> unhisdList);
	public List<Unhisd> findOpenedCriteria(int institution);
	public List<Unhisd> findOpenedCriteria();
	public List<Unhisd> findClosedCriteria();
	public List<Unhisd> findByBiller(List<BigDecimal> billers);
	
}
