/*
 * Hands out connections from a process-wide singleton, keyed by URL plus string properties. When
 * the merged URL and caller properties enable "useconnectionpooling", the first request for a key
 * creates, publishes and opens a PoolEntry, and later requests acquire from it, blocking while it
 * is exhausted. Otherwise each call builds, configures and opens a fresh ConnectionConfig. The
 * static pool table is replaced wholesale under poolLock when a pool is added, so lookups read it
 * without the lock.
 */
package GalnoDor;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionPool {

	private static final ConnectionPool instance = new ConnectionPool();
	private static final Object poolLock = new Object();
	private static Hashtable<String, PoolEntry> pools = new Hashtable<>();
	/**
	 * Set through withListener; when present it creates and registers unpooled connections and is
	 * handed to new pools.
	 */
	private ConnectionCreator listener = null;
	private SinkFactory sinkFactory;

	public static ConnectionPool getInstance() {
		return instance;
	}

	public static ConnectionPool withListener(ConnectionCreator listener) {
		synchronized (poolLock) {
			instance.listener = listener;
		}
		return instance;
	}

	public PoolEntry findPool(String url) {
		PoolEntry ret = null;
		if (url != null && pools.containsKey(url)) {
			ret = pools.get(url);
		}

		return ret;
	}

	public ConnectionHandle getConnection(String driverClass, String url) throws Exception {
		return this.getConnection(driverClass, url, null);
	}

	public ConnectionHandle getConnection(String driverClass, String url, Hashtable props) throws Exception {
		return this.getConnection(driverClass, url, props, null);
	}

	public ConnectionHandle getConnection(String driverClass, String url, Hashtable props, Hashtable overrides)
			throws Exception {
		// In this double-checked lookup, a hit skips the lock, and the second check inside the
		// lock stops two threads from building the same pool. Keys with pooling off stay absent,
		// so they take the lock on every call.
		String key = buildPoolKey(url, props);
		PoolEntry pool = null;
		if (pools.containsKey(key)) {
			pool = pools.get(key);
		} else {
			synchronized (poolLock) {
				if (pools.containsKey(key)) {
					pool = pools.get(key);
				} else {
					Hashtable urlProps = parseUrlProperties(url);
					Hashtable connectionProps = this.mergeProperties(urlProps, props);
					if (ConfigUtil.parseBoolean((String) connectionProps.get("useconnectionpooling"), false)) {
						pool = new PoolEntry(driverClass, key, url, connectionProps);
						if (this.listener != null) {
							pool.setCreator(this.listener);
						}

						if (this.sinkFactory != null) {
							pool.setSinkFactory(this.sinkFactory);
						}

						// Copy-on-write so readers outside the lock see a consistent table
						Hashtable copy = new Hashtable();
						Enumeration keys = pools.keys();

						while (keys.hasMoreElements()) {
							String poolKey = (String) keys.nextElement();
							copy.put(poolKey, pools.get(poolKey));
						}

						copy.put(key, pool);
						pools = copy;
						pool.open();
					}
				}
			}
		}

		LogSink logSink = null;
		// The sink's leading underscore keeps it out of the pool key, so attaching one does not
		// split pools.
		if (props != null && props.containsKey("_logsinkevent")) {
			Object sinkEvent = props.get("_logsinkevent");
			if (sinkEvent != null && sinkEvent instanceof LogSink) {
				logSink = (LogSink) sinkEvent;
			}
		}

		if (pool == null) {
			Hashtable urlProps = parseUrlProperties(url);
			Hashtable connectionProps = this.mergeProperties(urlProps, props);
			ConnectionConfig connection = null;
			if (this.listener == null) {
				connection = new ConnectionConfig(driverClass);
			} else {
				connection = this.listener.create(driverClass);
			}

			if (logSink != null) {
				connection.setLogSink(logSink);
			}

			connection.setUrl(url);
			connection.setPoolKey(key);
			// The flag is looked up under its lower-case name, the same form used for
			// useconnectionpooling.
			if (ConfigUtil.parseBoolean((String) connectionProps.get("DriverConfigOnly".toLowerCase()), false)) {
				connection.getDriverSettings().setConfigOnly(true);
			}

			Enumeration propertyNames = connectionProps.keys();

			while (propertyNames.hasMoreElements()) {
				String name = (String) propertyNames.nextElement();
				connection.setProperty(name, connectionProps.get(name));
			}

			connection.setOverrides(overrides);
			if (this.listener != null) {
				this.listener.register(connection);
			}

			connection.open();
			return connection;
		} else {
			ConnectionConfig connection = null;
			if (!pool.isExhausted()) {
				connection = pool.acquire();
			}

			// On exhaustion the thread waits on the pool's monitor until capacity frees, then
			// repeats the whole lookup with null overrides. If acquire returns null while the pool
			// is not exhausted, null goes back to the caller.
			if (connection == null && pool.isExhausted()) {
				synchronized (pool) {
					while (pool.isExhausted()) {
						pool.wait();
					}
				}
				return this.getConnection(driverClass, url, props, null);
			}

			if (logSink != null && connection != null) {
				connection.setLogSink(logSink);
			}

			return connection;
		}
	}

	/**
	 * The handle must be a ConnectionConfig and null is ignored. A pooled connection returns to
	 * its PoolEntry, and any other connection is closed.
	 */
	public void releaseConnection(ConnectionHandle conn) throws Exception {
		ConnectionConfig handle = (ConnectionConfig) conn;
		if (handle == null) {
			return;
		}

		PoolEntry pool = handle.getPool();
		if (pool != null) {
			pool.release(handle);
		} else {
			handle.close();
		}
	}

	public void closeAll() throws Exception {
		synchronized (poolLock) {
			Enumeration keys = pools.keys();

			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				this.closePool(key);
			}

		}
	}

	public void closePool(String key) {
		if (key != null) {
			synchronized (poolLock) {
				if (pools.containsKey(key)) {
					PoolEntry pool = pools.get(key);
					pool.close();
					pools.remove(key);
				}
			}
		}
	}

	/**
	 * Appends the name and value of each non-empty String property whose name does not start with
	 * "_", in Hashtable enumeration order. With no properties the key is the URL itself.
	 */
	private static String buildPoolKey(String url, Hashtable props) throws Exception {
		if (props != null && props.size() != 0) {
			UrlBuilder key = new UrlBuilder();
			Enumeration keys = props.keys();

			while (keys.hasMoreElements()) {
				String name = (String) keys.nextElement();
				Object value = props.get(name);
				if (value != null && !"".equals(value) && !name.startsWith("_") && value instanceof String) {
					key.append(name);
					key.append((String) value);
				}
			}

			return url + key.build();
		} else {
			return url;
		}
	}

	/**
	 * URL properties win, and caller properties only add keys the URL lacks: URL user=a with props
	 * user=b and timeout=5 gives user=a and timeout=5.
	 */
	private Hashtable mergeProperties(Hashtable urlProps, Hashtable props) {
		if (props == null) {
			return urlProps;
		} else {
			Enumeration keys = props.keys();
			Hashtable copy = new Hashtable(urlProps);

			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				if (!urlProps.containsKey(key)) {
					copy.put(key, props.get(key));
				}
			}

			return copy;
		}
	}

	/**
	 * Whitespace inside keys is removed, so a key written "use connection pooling" is stored as
	 * "useconnectionpooling".
	 */
	private static Hashtable parseUrlProperties(String url) throws Exception {
		Hashtable ret = new Hashtable();
		Hashtable urlProps = ConfigParser.parseProperties(url, true);
		Enumeration keys = urlProps.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Object val = urlProps.get(key);
			ret.put(ConfigUtil.replaceRegex(key, "\\s+", ""), val);
		}

		return ret;
	}
}
