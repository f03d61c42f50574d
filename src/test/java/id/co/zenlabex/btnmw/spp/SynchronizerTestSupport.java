/*
 * Base class for the synchronizer tests. Before each test it empties the middleware biller, log
 * and copy tables, resets the server config row to started with no lock holder, and empties
 * UNHISD. After each test it closes the biller session factories it opened. The static exec and
 * query helpers open a new JDBC connection per call and pick the login from the URL. The instance
 * helpers build on them to create biller rows and databases and to read settings, statuses and log
 * rows.
 */
package id.co.zenlabex.btnmw.spp;

import static org.junit.Assert.assertEquals;

import id.co.zenlabex.btnmw.spp.conf.DatabaseConfig;
import id.co.zenlabex.btnmw.spp.service.TagihanSynchronizerSessionFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;

/**
 * Resets the middleware and AS400 stand-in databases before each test, and gives the MariaDB biller databases.
 */
public abstract class SynchronizerTestSupport {
	/**
	 * The middleware and AS400 databases are two databases on the same local PostgreSQL server.
	 */
	protected static final String MIDDLEWARE = "jdbc:postgresql://127.0.0.1:5432/btnmw";
	protected static final String AS400 = "jdbc:postgresql://127.0.0.1:5432/as400";
	/**
	 * This URL carries no database name: billerDatabase appends one, and connect recognises
	 * MariaDB URLs by this prefix.
	 */
	protected static final String MARIADB = "jdbc:mysql://127.0.0.1:3306/";
	/** an empty password, encrypted as the biller rows keep it */
	private static final String EMPTY_PASSWORD = "FTdDPHVna2mjKv/kthDOKw==";
	protected static final String NODE = "test-node";

	/**
	 * billerDatabase fills this list and closeBillerDatabases closes every entry, so each test's
	 * factories are released before the next test.
	 */
	private List<SessionFactory> billerSessionFactories = new ArrayList<SessionFactory>();

	@Before
	public void resetDatabases() throws SQLException {
		// server_status 'start' with no current_node and no last_synch lets round lock at once.
		// Tests that need another state change the row afterwards.
		exec(MIDDLEWARE, "DELETE FROM MWBP.NH_BILLER_CONFIG", "DELETE FROM MWBP.NH_LOG_ACTIVITY", "DELETE FROM MWBP.UNHISD_COPY",
				"UPDATE MWBP.NH_SERVER_CONFIG SET server_status='start', current_node=NULL, last_synch=NULL, last_status=NULL");
		exec(AS400, "DELETE FROM UNHISD");
	}

	@After
	public void closeBillerDatabases() {
		for (SessionFactory sessionFactory : billerSessionFactories) {
			sessionFactory.close();
		}
	}

	/** an empty biller database in MariaDB, its tables made as the synchronizers make them */
	protected SessionFactory billerDatabase(String name) throws SQLException {
		// The database can survive from an earlier test, which is why its two tables are emptied
		// below.
		exec(MARIADB, "CREATE DATABASE IF NOT EXISTS " + name);
		// Building the session factory makes the tables, so it must come before the DELETE, which
		// would fail on a newly created database.
		SessionFactory sessionFactory = TagihanSynchronizerSessionFactory.getSessionFactory(
				new DatabaseConfig("127.0.0.1", "3306", name, null, "MYSQL", "root", ""));
		billerSessionFactories.add(sessionFactory);
		exec(MARIADB + name, "DELETE FROM tagihan_mhs_btn", "DELETE FROM pembayaran_mhs_btn");
		return sessionFactory;
	}

	/**
	 * as400_file is SPP plus the id, so 9101 gives SPP9101, the file name the tagihan tests read
	 * back from the FTP server.
	 */
	protected void insertBiller(String id, String name, String status, int synchronizeType, String databaseName,
			String port, boolean universitas, int maxTagihan) throws SQLException {
		exec(MIDDLEWARE, String.format("INSERT INTO MWBP.NH_BILLER_CONFIG (id, name, status, synchronize_type, database_host,"
				+ " database_port, database_name, database_user, database_password, dbms, universitas, max_tagihan, as400_file)"
				+ " VALUES ('%s', '%s', '%s', %d, '127.0.0.1', '%s', '%s', 'root', '%s', 'MYSQL', %b, %d, 'SPP%s')",
				id, name, status, synchronizeType, port, databaseName, EMPTY_PASSWORD, universitas, maxTagihan, id));
	}

	protected String setting(String name) throws SQLException {
		// get(0) throws IndexOutOfBoundsException when no setting row has that name.
		return query(MIDDLEWARE, "SELECT value FROM MWBP.NH_APP_SETTING WHERE name='" + name + "'").get(0);
	}

	protected void assertBillerStatus(String id, String lastStatus) throws SQLException {
		// getString returns null for SQL NULL, so passing null checks a biller that no
		// synchronizer has touched.
		assertEquals(lastStatus, query(MIDDLEWARE, "SELECT last_status FROM MWBP.NH_BILLER_CONFIG WHERE id='" + id + "'").get(0));
	}

	/** the activity log rows "name|biller|description" */
	protected List<String> logRows() throws SQLException {
		return query(MIDDLEWARE, "SELECT name || '|' || biller || '|' || description FROM MWBP.NH_LOG_ACTIVITY ORDER BY id");
	}

	/**
	 * The statements run in order on one connection, and new JDBC connections auto-commit. A
	 * failing statement stops the rest, while the ones before it stay done.
	 */
	protected static void exec(String url, String... sqls) throws SQLException {
		Connection connection = connect(url);
		try {
			Statement statement = connection.createStatement();
			for (String sql : sqls) {
				statement.executeUpdate(sql);
			}
		} finally {
			// Closing the connection also releases the statement made on it.
			connection.close();
		}
	}

	/** the first column of each row, as text */
	protected static List<String> query(String url, String sql) throws SQLException {
		Connection connection = connect(url);
		try {
			ResultSet resultSet = connection.createStatement().executeQuery(sql);
			List<String> rows = new ArrayList<String>();
			while (resultSet.next()) {
				rows.add(resultSet.getString(1));
			}
			return rows;
		} finally {
			connection.close();
		}
	}

	/**
	 * Every URL built on MARIADB starts with it, so the per-database MariaDB URLs also get the
	 * root login.
	 */
	private static Connection connect(String url) throws SQLException {
		return url.startsWith(MARIADB) ? DriverManager.getConnection(url, "root", "")
				: DriverManager.getConnection(url, "postgres", "");
	}
}
