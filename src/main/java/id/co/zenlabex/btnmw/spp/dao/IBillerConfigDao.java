/*
 * Data-access contract for BillerConfig entities that adds a lookup of active records.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.BillerConfig;

import java.util.List;

public interface IBillerConfigDao extends IDao<BillerConfig> {
	public List<BillerConfig> findAllActive();

}
