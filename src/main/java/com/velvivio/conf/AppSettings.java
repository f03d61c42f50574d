/*
 * Loads every name/value row from the settings DAO into an in-memory map and answers lookups from
 * it. The one shared instance is built lazily under a lock on the first getInstance call, and its
 * constructor calls refresh, so no lookup ever sees an unloaded map. Later refresh calls build a
 * new map and replace the old one in a single assignment.
 */
package com.velvivio.conf;

import id.co.zenlabex.btnmw.spp.dao.ApplicationSettingDao;
import id.co.zenlabex.btnmw.spp.dao.DaoFactory;
import id.co.zenlabex.btnmw.spp.dao.IApplicationSettingDao;
import id.co.zenlabex.btnmw.spp.domain.AppSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Application settings, read from the settings table of the middleware database
 */
public class AppSettings {
	public static final String PAYED_FLAG = "05";
	public static final String REVERSAL_FLAG = "06";

	private static AppSettings instance;

	private IApplicationSettingDao applicationSettingDao;

	private Map<String, String> settings = new HashMap<String, String>();

	private AppSettings(IApplicationSettingDao applicationSettingDao) {
		this.applicationSettingDao = applicationSettingDao;
		refresh();
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings(new ApplicationSettingDao(DaoFactory.getSessionFactory()));
		}
		return instance;
	}

	public void refresh() {
		Map<String, String> loaded = new HashMap<String, String>();
		for (AppSetting appSetting : applicationSettingDao.findAll()) {
			loaded.put(appSetting.getName(), appSetting.getValue());
		}
		// Because the map is filled locally and swapped in at the end, readers keep the old
		// settings until the whole load succeeds, and a failing findAll leaves them unchanged.
		settings = loaded;
	}

	public String getFtpConf(String key) {
		// The key gets a prefix, so getFtpConf("host") reads the setting ftp.host; it returns null
		// when the setting is absent.
		return settings.get("ftp." + key);
	}

	public String getSynchBakPath() {
		return settings.get("synch.bak_path");
	}

	public int getSynchPembayaranDelayInterval() {
		// Integer.parseInt throws NumberFormatException when the setting is missing (null) or is
		// not a whole number.
		return Integer.parseInt(settings.get("synch.pembayaran_delay_interval"));
	}
}
