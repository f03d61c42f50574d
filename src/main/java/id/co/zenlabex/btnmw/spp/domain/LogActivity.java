/*
 * Maps one NH_LOG_ACTIVITY row that records an activity: its name, description, biller, client IP,
 * time, user, type, and before and after snapshots as raw bytes. Callers fill it only through
 * setters, and the database assigns the id on insert.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One row of the activity log
 */
@Entity
@Table(name="NH_LOG_ACTIVITY")
public class LogActivity {
	/**
	 * With IDENTITY generation the database sets the id when the row is inserted, so the field
	 * stays null until then.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="id")
	private Long id;
	@Column(name="name")
	private String name;
	@Column(name="description")
	private String desc;
	@Column(name="biller")
	private String biller;
	@Column(name="ip")
	private String ip;
	@Column(name="activity_date")
	private Date activityDate;
	@Column(name="app_user")
	private String appUser;
	@Column(name="type")
	private String type;
	/**
	 * The setters keep the caller's array reference and do not copy it, so changing that array
	 * later also changes the snapshot held by this entity.
	 */
	@Column(name="before_data")
	private byte[] before;
	@Column(name="after_data")
	private byte[] after;

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setBiller(String biller) {
		this.biller = biller;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setActivityDate(Date activityDate) {
		this.activityDate = activityDate;
	}

	public void setAppUser(String appUser) {
		this.appUser = appUser;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setBefore(byte[] before) {
		this.before = before;
	}

	public void setAfter(byte[] after) {
		this.after = after;
	}
}
