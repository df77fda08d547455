/*
 * Holds a driver connection's configuration and runs its lifecycle. Properties collect in a
 * ConnectionSettings. open merges any overrides into them, picks an adapter by testing
 * driverClass, and then, unless the settings are config-only, connects; a DataAccessAdapter is
 * also initialized and started. close closes the JDBC connection and stops the adapter, and both
 * methods log through the optional sink.
 */
package GalnoDor;

import java.sql.Connection;
import java.util.Hashtable;

public class ConnectionConfig implements ConnectionHandle {

	private String driverClass;
	private String url;
	private String poolKey;
	private ConnectionSettings settings = new ConnectionSettings();
	private Hashtable overrides;
	private LogSink logSink;
	private PoolEntry pool;
	private JdbcDriverAdapter adapter;
	private Connection jdbc;

	public ConnectionConfig(String driverClass) {
		this.driverClass = driverClass;
	}

	public void setLogSink(LogSink logSink) {
		this.logSink = logSink;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPoolKey(String poolKey) {
		this.poolKey = poolKey;
	}

	public ConnectionSettings getDriverSettings() {
		return settings;
	}

	public void setProperty(String name, Object value) {
		settings.getProperties().put(name, value);
	}

	public void setOverrides(Hashtable overrides) {
		this.overrides = overrides;
	}

	public PoolEntry getPool() {
		return pool;
	}

	public void setPool(PoolEntry pool) {
		this.pool = pool;
	}

	public JdbcDriverAdapter getAdapter() {
		return adapter;
	}

	public Connection getJdbcConnection() {
		return jdbc;
	}

	public void open() throws Exception {
		if (overrides != null) {
			// Overrides are applied at open time, so they replace any property set earlier under
			// the same key.
			settings.getProperties().putAll(overrides);
		}

		// The AlloyDb adapter is tested first, so a driver class that both adapters accept goes to
		// it; a class neither accepts fails with QueryException.
		if (AlloyDbDriverAdapter.acceptsUrl(driverClass)) {
			adapter = new AlloyDbDriverAdapter(settings);
		} else if (CsvDataAccessConnection.acceptsUrl(driverClass)) {
			adapter = new CsvDataAccessConnection(settings, settings.getProperties());
		} else {
			throw new QueryException("driver", "No driver adapter for " + driverClass + ".");
		}

		// Config-only settings still get an adapter, but no JDBC connection is opened and jdbc
		// stays null.
		if (!settings.isConfigOnly()) {
			jdbc = adapter.connect();
			if (adapter instanceof DataAccessAdapter) {
				((DataAccessAdapter) adapter).initialize();
				((DataAccessAdapter) adapter).start();
			}
		}

		if (logSink != null) {
			logSink.log("open " + driverClass);
		}
	}

	public void close() throws Exception {
		if (jdbc != null) {
			jdbc.close();
		}

		// Runs even when no connection was opened, for example with config-only settings.
		if (adapter instanceof DataAccessAdapter) {
			((DataAccessAdapter) adapter).stop();
		}

		if (logSink != null) {
			logSink.log("close " + driverClass);
		}
	}
}
