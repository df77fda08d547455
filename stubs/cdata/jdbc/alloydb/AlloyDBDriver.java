// Stand-in for CData's AlloyDB JDBC driver: hands Server, Port, Database, User, Password on to the PostgreSQL JDBC driver.
package cdata.jdbc.alloydb;

import GalnoDor.ConfigParser;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

public class AlloyDBDriver implements java.sql.Driver {

	public Connection connect(String url, Properties info) throws SQLException {
		Hashtable props = ConfigParser.parseProperties(url, true);
		for (String name : info.stringPropertyNames()) {
			props.putIfAbsent(name.toLowerCase(), info.getProperty(name));
		}
		Properties pg = new Properties();
		pg.setProperty("user", (String) props.get("user"));
		pg.setProperty("password", (String) props.getOrDefault("password", ""));
		return new org.postgresql.Driver().connect("jdbc:postgresql://" + props.get("server") + ":" + props.get("port") + "/" + props.get("database"), pg);
	}

	/**
	 * This stub accepts every URL, unlike the real driver, which accepts only URLs of its own
	 * jdbc:alloydb: form.
	 */
	public boolean acceptsURL(String url) {
		return true;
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

	public Logger getParentLogger() {
		return Logger.getGlobal();
	}
}
