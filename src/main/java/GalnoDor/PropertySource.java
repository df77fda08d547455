package GalnoDor;

import java.util.Enumeration;
import java.util.Hashtable;

public class PropertySource
{
	private Hashtable values;

	public PropertySource(Hashtable values, Hashtable defaults)
	{
		this.values = values;
	}

	public String getProperty(String name)
	{
		Enumeration keys = values.keys();
		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			if (ConfigUtil.isMatch((String) key, name))
				return (String) values.get(key);
		}
		return null;
	}
}
