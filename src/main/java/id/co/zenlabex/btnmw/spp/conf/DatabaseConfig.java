/*
 * Holds the connection settings for one database and derives from its dbms name a JDBC driver
 * class, a JDBC URL and a Hibernate dialect. The dbms name is matched case-insensitively against
 * "MYSQL" and "SQLServer". Any other name makes all three derived getters return null. The first
 * constructor fills the fields for a direct JDBC connection; the second fills a datasource name.
 * Entity classes and extra properties are gathered in mutable containers for a caller that builds
 * a Hibernate configuration.
 */
package id.co.zenlabex.btnmw.spp.conf;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Database Configuration
 * 
 */
public class DatabaseConfig {
	private static String MYSQL_DBMS = "MYSQL";
	private static String SQLSERVER_DBMS = "SQLServer";
	private static String SQLSERVER_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
	private static String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
	private String host;
	private String datasource;
	private String port;
	private String dbname;
	private String dbms;
	private String user;
	private String pass;
	private String defaultSchema;
	/**
	 * getAnnotatedClass returns this same Vector, so additions made through the returned list also
	 * change this config. If setMapList is given null, a later addAnnotatedClass throws
	 * NullPointerException.
	 */
	private List<Class<?>> mapList = new Vector<Class<?>>();
	private Properties properties = new Properties();

	public DatabaseConfig(String host, String port, String dbname, String defaultSchema, String dbms, String user, String pass) {
		this.host = host;
		this.port = port;
		this.dbname = dbname;
		this.defaultSchema = defaultSchema;
		this.dbms = dbms;
		this.user = user;
		this.pass = pass;
	}

	public DatabaseConfig(String datasource, String defaultSchema, String dbms) {
		this.datasource = datasource;
		this.dbms = dbms;
		this.defaultSchema = defaultSchema;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getDefaultSchema() {
		return defaultSchema;
	}

	public void setDefaultSchema(String defaultSchema) {
		this.defaultSchema = defaultSchema;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getDbms() {
		return dbms;
	}

	public void setDbms(String dbms) {
		this.dbms = dbms;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public List<Class<?>> getAnnotatedClass() {
		return mapList;
	}

	public void setMapList(List<Class<?>> mapList) {
		this.mapList = mapList;
	}

	/**
	 * dbms must be set: equalsIgnoreCase is called on it, so a null dbms throws
	 * NullPointerException here and in getUrl and getDialect.
	 */
	public String getDriver() {
		if (dbms.equalsIgnoreCase(MYSQL_DBMS)) {
			return MYSQL_DRIVER;
		} else if (dbms.equalsIgnoreCase(SQLSERVER_DBMS)) {
			return SQLSERVER_DRIVER;
		}
		return null;
	}

	public String getUrl() {
		if (dbms.equalsIgnoreCase(MYSQL_DBMS)) {
			return String.format("jdbc:mysql://%s:%s/%s", host, port, dbname);
		} else if (dbms.equalsIgnoreCase(SQLSERVER_DBMS)) {
			return String.format("jdbc:jtds:sqlserver://%s:%s/%s", host, port, dbname);
		}
		return null;
	}

	public String getDialect() {
		if (dbms.equalsIgnoreCase(MYSQL_DBMS)) {
			return "org.hibernate.dialect.MySQLDialect";
		} else if (dbms.equalsIgnoreCase(SQLSERVER_DBMS)) {
			return "org.hibernate.dialect.SQLServerDialect";
		}

		return null;
	}

	public void addAnnotatedClass(Class<?> entity) {
		this.mapList.add(entity);
	}

	/**
	 * Vector.remove uses equals and removes only the first match, so a class added twice stays
	 * registered once.
	 */
	public void removeAnnotatedClass(Class<?> entity) {
		this.mapList.remove(entity);
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * setProperty replaces any value already stored under the same key.
	 */
	public void addProperty(String k, String v) {
		properties.setProperty(k, v);
	}

	public void removeProperty(String k) {
		properties.remove(k);
	}

}
