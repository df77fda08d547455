/*
 * Pool of connections for one driver class, URL and property set, capped at 100 live connections.
 * acquire hands out an idle connection first, otherwise creates one while under the cap, and
 * otherwise returns null. release returns a connection to the idle list and wakes threads waiting
 * on this object. newConnection builds, configures, registers and opens each connection and only
 * then counts it, and close shuts every counted connection and empties both lists.
 */
package GalnoDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PoolEntry {

	private static final int MAX_CONNECTIONS = 100;

	private String driverClass;
	private String key;
	private String url;
	private Hashtable props;
	/**
	 * When set, it creates each connection and is told about it before it opens; otherwise
	 * ConnectionConfig is built directly.
	 */
	private ConnectionCreator creator;
	private SinkFactory sinkFactory;
	/**
	 * Holds connections that are counted in all and free to hand out.
	 */
	private Vector<ConnectionConfig> idle = new Vector<>();
	private Vector<ConnectionConfig> all = new Vector<>();

	public PoolEntry(String driverClass, String key, String url, Hashtable props) {
		this.driverClass = driverClass;
		this.key = key;
		this.url = url;
		this.props = props;
	}

	public void setCreator(ConnectionCreator creator) {
		this.creator = creator;
	}

	public void setSinkFactory(SinkFactory sinkFactory) {
		this.sinkFactory = sinkFactory;
	}

	public void open() throws Exception {
		// Puts one opened connection in the idle list up front.
		idle.addElement(this.newConnection());
	}

	public synchronized boolean isExhausted() {
		// True only when no connection is idle and 100 are already counted, which is when the next
		// acquire would return null.
		return idle.isEmpty() && all.size() >= MAX_CONNECTIONS;
	}

	public synchronized ConnectionConfig acquire() throws Exception {
		if (!idle.isEmpty()) {
			return idle.remove(0);
		}

		// A null result tells the caller the cap is reached; a connection that fails to open
		// throws and is not counted.
		return all.size() < MAX_CONNECTIONS ? this.newConnection() : null;
	}

	public synchronized void release(ConnectionConfig connection) {
		idle.addElement(connection);
		// notifyAll wakes threads blocked on this entry's monitor so they can retry.
		notifyAll();
	}

	public synchronized void close() {
		RuntimeException failure = null;
		// Every connection is tried even if some fail; the first failure is rethrown, wrapped,
		// after the lists are cleared, and later failures are dropped.
		for (ConnectionConfig connection : all) {
			try {
				connection.close();
			} catch (Exception e) {
				if (failure == null) {
					failure = new RuntimeException(e);
				}
			}
		}

		all.clear();
		idle.clear();
		notifyAll();
		if (failure != null) {
			throw failure;
		}
	}

	private ConnectionConfig newConnection() throws Exception {
		ConnectionConfig connection = creator == null ? new ConnectionConfig(driverClass) : creator.create(driverClass);
		connection.setUrl(url);
		connection.setPoolKey(key);
		connection.setPool(this);
		// The lookup is case-sensitive, so the switch applies only when props holds the key in
		// lower case.
		if (ConfigUtil.parseBoolean((String) props.get("driverconfigonly"), false)) {
			connection.getDriverSettings().setConfigOnly(true);
		}

		Enumeration names = props.keys();

		// Every property is passed on, driverconfigonly included.
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			connection.setProperty(name, props.get(name));
		}

		if (creator != null) {
			creator.register(connection);
		}

		// The connection joins all only after open succeeds, so a failed open leaves the count
		// unchanged.
		connection.open();
		all.addElement(connection);
		return connection;
	}
}
