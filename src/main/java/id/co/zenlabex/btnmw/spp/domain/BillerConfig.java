/*
 * Maps one NH_BILLER_CONFIG row that describes a biller: its identity and status, how it is
 * synchronized, the connection details of its own database, and the result of its last
 * synchronization. The class has only getters, except for the last status and last synchronization
 * time, so those two fields are the only ones callers can change through it.
 */
package id.co.zenlabex.btnmw.spp.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A biller (university or school) synchronized with the AS400
 */
@Entity
@Table(name="NH_BILLER_CONFIG")
public class BillerConfig {
	@Id
	@Column(name="id")
	private String id;
	@Column(name="name")
	private String name;
	@Column(name="status")
	private String status;
	@Column(name="synchronize_type")
	private int synchronizeType;
	/**
	 * Host, port, database name, user, password, default schema, dbms and data source together
	 * describe the biller's own database connection; the port is kept as text, not as a number.
	 */
	@Column(name="database_host")
	private String databaseHost;
	@Column(name="database_port")
	private String databasePort;
	@Column(name="database_name")
	private String databaseName;
	@Column(name="database_user")
	private String databaseUser;
	@Column(name="database_password")
	private String databasePassword;
	@Column(name="default_schema")
	private String defaultSchema;
	@Column(name="dbms")
	private String dbms;
	@Column(name="data_source")
	private String dataSource;
	@Column(name="universitas")
	private boolean universitas;
	@Column(name="max_tagihan")
	private int maxTagihan;
	@Column(name="as400_file")
	private String as400File;
	/**
	 * Written only through setLastStatus and setLastSynch to record the latest run; no getter here
	 * reads them back.
	 */
	@Column(name="last_status")
	private String lastStatus;
	@Column(name="last_synch")
	private Date lastSynch;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSynchronizeType() {
		return synchronizeType;
	}

	public String getDatabaseHost() {
		return databaseHost;
	}

	public String getDatabasePort() {
		return databasePort;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getDatabaseUser() {
		return databaseUser;
	}

	public String getDatabasePassword() {
		return databasePassword;
	}

	public String getDefaultSchema() {
		return defaultSchema;
	}

	public String getDbms() {
		return dbms;
	}

	public String getDataSource() {
		return dataSource;
	}

	public boolean isUniversitas() {
		return universitas;
	}

	public int getMaxTagihan() {
		return maxTagihan;
	}

	public String getAs400File() {
		return as400File;
	}

	public void setLastStatus(String lastStatus) {
		this.lastStatus = lastStatus;
	}

	public void setLastSynch(Date lastSynch) {
		this.lastSynch = lastSynch;
	}
}
