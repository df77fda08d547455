/*
 * Looks a property up by case-insensitive name, first in the values table and then in the defaults
 * table.
 */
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
		// Linear scan; when keys differ only in case, whichever the enumeration yields first wins.
		Enumeration keys = values.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (ConfigUtil.isMatch((String) key, name))
				return (String) values.get(key);
		}
		// Defaults are searched with the same case-insensitive rule, with no further fallback.
		return defaults == null ? null : new PropertySource(defaults, null).getProperty(name);
	}
}
