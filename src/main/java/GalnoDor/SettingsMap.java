/*
 * Hashtable of string settings with property-style accessors; as with any Hashtable, a null name
 * or value throws.
 */
package GalnoDor;

import java.util.Hashtable;

public class SettingsMap extends Hashtable<String, String>
{
	public String getProperty(String name)
	{
		return get(name);
	}

	public void setProperty(String name, String value)
	{
		put(name, value);
	}
}
