/*
 * Keeps string attributes keyed by ConfigUtil.normalizeKey of the name, which both get and set
 * apply.
 */
package GalnoDor;

import java.util.Hashtable;

public class RsdResource
{
	protected Hashtable<String, String> attributes = new Hashtable<String, String>();

	public String getAttribute(String name)
	{
		return attributes.get(ConfigUtil.normalizeKey(name));
	}

	public void setAttribute(String name, String value)
	{
		// A null value removes the entry, since Hashtable rejects null values.
		if (value == null)
			attributes.remove(ConfigUtil.normalizeKey(name));
		else
			attributes.put(ConfigUtil.normalizeKey(name), value);
	}
}
