/*
 * Stand-in for the JDBC-ODBC bridge driver that left the JDK: takes the jdbc:odbc: URLs of the
 * Microsoft Access driver and hands them on to UCanAccess for the .mdb file named after DBQ=.
 */
package sun.jdbc.odbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JdbcOdbcDriver implements Driver {

	private static final Pattern DBQ = Pattern.compile("DBQ=([^;]+)", Pattern.CASE_INSENSITIVE);

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:odbc:");
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher m = DBQ.matcher(url);
		// A DSN-only URL such as jdbc:odbc:name throws here, unlike the real bridge, which
		// resolved data source names through the ODBC driver manager rather than needing DBQ= with
		// an existing file.
		if (!m.find()) {
			throw new SQLException("no DBQ= in " + url);
		}
		File file = new File(m.group(1).trim());
		if (!file.isFile()) {
			throw new SQLException("no database file " + file.getAbsolutePath());
		}
		return DriverManager.getConnection("jdbc:ucanaccess://" + file.getAbsolutePath(), info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
