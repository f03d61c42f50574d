/*
 * Data-access contract for AppSetting entities using only the generic IDao operations.
 */
package id.co.zenlabex.btnmw.spp.dao;

import id.co.zenlabex.btnmw.spp.domain.AppSetting;

public interface IApplicationSettingDao extends IDao<AppSetting> {

}
