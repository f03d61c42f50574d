/*
 * Data-access contract for Tagihan. It adds list-based writes and finders named
 * findOpenedCriteria, either unfiltered or by kodeBayar. It also declares a primary-key lookup by
 * TagihanKey, a single findOldOpenedCriteria result and an int from getPembayaranKe.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.Tagihan;
import id.co.zenlabex.btnmw.spp.domain.TagihanKey;

import java.util.List;

public interface ITagihanDao extends IDao<Tagihan> {
	public void save(List<Tagihan> tagihanList);
	public void update(List<Tagihan> tagihanList);
	public void saveOrUpdate(List<Tagihan> tagihanList);
	public void delete(List<Tagihan> tagihanList);
	public List<Tagihan> findOpenedCriteria();
	public List<Tagihan> findOpenedCriteria(String kodeBayar);
	public Tagihan findByPk(TagihanKey pk);
	public Tagihan findOldOpenedCriteria();
	public int getPembayaranKe(TagihanKey key);
	
}
