/*
 * Maps one row of NH_APP_SETTING, keyed by name and read only through getters; AppSettings loads
 * every row into its lookup map.
 */
package id.co.zenlabex.btnmw.spp.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One application setting, name and value
 */
@Entity
@Table(name="NH_APP_SETTING")
public class AppSetting {
	@Id
	@Column(name="name")
	private String name;
	@Column(name="value")
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
