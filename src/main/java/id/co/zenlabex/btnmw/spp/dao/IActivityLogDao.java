/*
 * Data-access contract for LogActivity entities using only the generic IDao operations.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.LogActivity;

public interface IActivityLogDao extends IDao<LogActivity> {

}
