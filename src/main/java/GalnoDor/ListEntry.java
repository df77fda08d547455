/*
 * Turns one definition row into a property table, whose title property serves as the entry key.
 */
package GalnoDor;

import java.util.Hashtable;

public class ListEntry
{
	private Hashtable<String, String> properties = new Hashtable<String, String>();

	// a definition row: a type marker followed by key/value pairs
	public ListEntry(String[] row)
	{
		// Index 0 is skipped and pairs are read from index 1, so ["view","title","A","x"] gives
		// title=A and drops the trailing unpaired x. Later duplicate keys win, and a null key or
		// value makes Hashtable.put throw.
		for (int i = 1; i + 1 < row.length; i += 2)
			properties.put(row[i], row[i + 1]);
	}

	public String getKey()
	{
		return properties.get("title");
	}

	public Hashtable<String, String> getProperties()
	{
		return properties;
	}

	public String getProperty(String name)
	{
		return properties.get(name);
	}
}
