/*
 * Tests of the shared connection pool using a temporary CSV file and a config-only driver. They
 * cover opening without pooling, reuse with pooling, blocking at the 100-connection cap and a
 * custom connection creator. tearDown closes every pool and clears the listener so the singleton's
 * state does not carry between tests.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class ConnectionPoolTest {

	@TempDir
	Path dir;

	@AfterEach
	void tearDown() throws Exception {
		ConnectionPool.getInstance().closeAll();
		ConnectionPool.withListener(null);
	}

	/**
	 * Writes a one-row CSV and returns a quoted file-path setting, so the path stays one value
	 * under the quote-aware settings parser.
	 */
	private String csv() throws Exception {
		Path file = dir.resolve("people.csv");
		Files.writeString(file, "id,name\n1,Ann\n");
		return "csv_filePath=\"" + file + "\"";
	}

	@Test
	void withoutPoolingEachCallOpensANewConnection() throws Exception {
		List<String> log = new ArrayList<>();
		Hashtable props = new Hashtable();
		// The log sink records one entry for each opened connection.
		props.put("_logsinkevent", (LogSink) log::add);
		ConnectionPool pool = ConnectionPool.getInstance();
		ConnectionConfig c1 = (ConnectionConfig) pool.getConnection("CSVRealDbDataAccess", csv(), props);
		ConnectionConfig c2 = (ConnectionConfig) pool.getConnection("CSVRealDbDataAccess", csv(), props);
		assertNotSame(c1, c2);
		CsvDataAccessConnection data = (CsvDataAccessConnection) c1.getAdapter();
		assertTrue(data.isOpen());
		assertEquals("people", data.getTables()[0].getName());
		// Two logged opens confirm there is no reuse without pooling.
		assertEquals(List.of("open CSVRealDbDataAccess", "open CSVRealDbDataAccess"), log);
		pool.releaseConnection(c1);
		// Releasing an unpooled connection closes its adapter.
		assertFalse(data.isOpen());
	}

	@Test
	void withPoolingAReleasedConnectionComesBack() throws Exception {
		ConnectionPool pool = ConnectionPool.getInstance();
		String url = "UseConnectionPooling=true;" + csv();
		ConnectionConfig c1 = (ConnectionConfig) pool.getConnection("CSVRealDbDataAccess", url);
		pool.releaseConnection(c1);
		// The released connection is handed back, and the next call finds none idle and gets a
		// fresh one.
		assertSame(c1, pool.getConnection("CSVRealDbDataAccess", url));
		assertNotSame(c1, pool.getConnection("CSVRealDbDataAccess", url));
		assertNotNull(c1.getPool());
		pool.closeAll();
		assertFalse(((DataAccessAdapter) c1.getAdapter()).isOpen());
		// closeAll closes pooled adapters and drops the pool for this URL.
		assertNull(pool.findPool(url));
	}

	@Test
	@Timeout(20)
	void exhaustedPoolWaitsForARelease() throws Exception {
		ConnectionPool pool = ConnectionPool.getInstance();
		// DriverConfigOnly avoids a real database, so opening 100 connections is cheap.
		String url = "UseConnectionPooling=true;DriverConfigOnly=true";
		List<ConnectionHandle> taken = new ArrayList<>();
		// 100 matches PoolEntry's cap and leaves the pool exhausted.
		for (int i = 0; i < 100; i++) {
			taken.add(pool.getConnection("cdata.jdbc.alloydb.AlloyDBDriver", url));
		}
		new Thread(() -> {
			try {
				Thread.sleep(200);
				// Releases one connection after 200 ms from another thread. The main thread's
				// getConnection must block until then and return that same connection, and the
				// timeout fails the test if it never wakes.
				pool.releaseConnection(taken.get(7));
			} catch (Exception e) {
			}
		}).start();
		assertSame(taken.get(7), pool.getConnection("cdata.jdbc.alloydb.AlloyDBDriver", url));
	}

	@Test
	void creatorMakesAConfigOnlyConnection() throws Exception {
		List<String> calls = new ArrayList<>();
		ConnectionPool.withListener(new ConnectionCreator() {
			public ConnectionConfig create(String driverClass) {
				calls.add("create " + driverClass);
				return new ConnectionConfig(driverClass);
			}

			public void register(ConnectionConfig connection) {
				calls.add("register");
			}
		});
		ConnectionConfig c = (ConnectionConfig) ConnectionPool.getInstance()
				.getConnection("cdata.jdbc.alloydb.AlloyDBDriver", "DriverConfigOnly=true;Server=127.0.0.1");
		// The creator is called once to create and then once to register, in that order.
		assertEquals(List.of("create cdata.jdbc.alloydb.AlloyDBDriver", "register"), calls);
		assertInstanceOf(AlloyDbDriverAdapter.class, c.getAdapter());
		// A config-only connection opens no JDBC connection, and its setting keys are stored in
		// lower case.
		assertNull(c.getJdbcConnection());
		assertEquals("127.0.0.1", c.getDriverSettings().getProperties().get("server"));
		// An unknown driver class fails with QueryException.
		assertThrows(QueryException.class, () -> ConnectionPool.getInstance().getConnection("org.none.Driver", "a=b"));
	}
}
