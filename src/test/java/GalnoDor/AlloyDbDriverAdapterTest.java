/*
 * Integration test that takes a connection from the shared pool by driver class name and URL
 * settings, runs a query, releases the connection and then checks URL acceptance. Host and port
 * come from system properties, defaulting to the local machine and 5432, so a database server must
 * be reachable there.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

class AlloyDbDriverAdapterTest {

	@Test
	void connectsThroughThePoolAndRunsSql() throws Exception {
		String url = "Server=" + System.getProperty("alloydb.server", "127.0.0.1") + ";Port="
				+ System.getProperty("alloydb.port", "5432") + ";Database=postgres;User=postgres;Password=postgres";
		ConnectionConfig c = (ConnectionConfig) ConnectionPool.getInstance().getConnection("cdata.jdbc.alloydb.AlloyDBDriver", url);
		try (ResultSet rs = c.getJdbcConnection().createStatement().executeQuery("select 40+2")) {
			assertTrue(rs.next());
			assertEquals(42, rs.getInt(1));
		} finally {
			ConnectionPool.getInstance().releaseConnection(c);
		}
		// The URL does not enable pooling, so releasing the connection closes the underlying JDBC
		// connection.
		assertTrue(c.getJdbcConnection().isClosed());
		// acceptsUrl is checked with one matching name and one non-matching name.
		assertTrue(AlloyDbDriverAdapter.acceptsUrl("AlloyDB"));
		assertFalse(AlloyDbDriverAdapter.acceptsUrl("mysql"));
	}
}
