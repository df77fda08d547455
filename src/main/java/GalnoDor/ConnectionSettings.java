/*
 * Raw property table plus a config-only flag, which makes ConnectionConfig.open skip connecting.
 */
package GalnoDor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ConnectionSettings {

	private Hashtable properties = new Hashtable();
	private boolean configOnly;

	public Hashtable getProperties() {
		return properties;
	}

	public boolean isConfigOnly() {
		return configOnly;
	}

	public void setConfigOnly(boolean configOnly) {
		this.configOnly = configOnly;
	}

	/**
	 * Copies only entries whose value is a String, so a property holding, for example, an Integer
	 * is absent from the result.
	 */
	public HashMap<String, String> toStringMap() {
		HashMap<String, String> map = new HashMap<>();
		Enumeration keys = properties.keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (properties.get(key) instanceof String) {
				map.put((String) key, (String) properties.get(key));
			}
		}

		return map;
	}
}
