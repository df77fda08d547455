package GalnoDor;

import java.util.Enumeration;
import java.util.Hashtable;

public class PropertySource
{
	private Hashtable values;
	private Hashtable defaults;

	public PropertySource(Hashtable values, Hashtable defaults)
	{
		this.values = values;
		this.defaults = defaults;
	}

	public String getProperty(String name)
	{
		String value = find(values, name);
		return value == null ? find(defaults, name) : value;
	}

	private static String find(Hashtable table, String name)
	{
		if (table == null)
			return null;
		Enumeration keys = table.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (ConfigUtil.isMatch((String) key, name))
				return (String) table.get(key);
		}
		return null;
	}
}
