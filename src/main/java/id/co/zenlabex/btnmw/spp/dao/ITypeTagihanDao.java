/*
 * Data-access contract for TypeTagihan entities using only the generic IDao operations.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.TypeTagihan;

public interface ITypeTagihanDao extends IDao<TypeTagihan> {
	
}
