/*
 * Data-access contract for UnhisdCopy. It adds list-based writes and finders for opened records,
 * either all of them or those for an int institution. It also declares a finder for closed records
 * and a lookup by UnhisdKey.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.UnhisdCopy;
import id.co.zenlabex.btnmw.spp.domain.UnhisdKey;

import java.util.List;

public interface IUnhisdCopyDao extends IDao<UnhisdCopy> {
	public void save(List<UnhisdCopy> unhisdList);
	public void saveOrUpdate(List<UnhisdCopy> unhisdList);
	public void update(List<UnhisdCopy> unhisdList);
	public void delete(List<UnhisdCopy> unhisdList);
	public List<UnhisdCopy> findOpenedCriteria(int institution);
	public List<UnhisdCopy> findOpenedCriteria();
	public List<UnhisdCopy> findClosedCriteria();
	public UnhisdCopy findByPk(UnhisdKey key);
	
}
