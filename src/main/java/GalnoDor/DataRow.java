/*
 * Holds one row of named string values in insertion order, plus an untyped metadata map and a
 * temporary flag. Setting a field to null removes it, so listed fields always have values.
 */
package GalnoDor;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DataRow
{
	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
	private HashMap metadata;
	private boolean temporary;

	public String getValue(String name)
	{
		return values.get(name);
	}

	public void setValue(String name, String value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}

	/**
	 * Returns a new array on each call; a key that is set again keeps its first position in the
	 * order.
	 */
	public String[] getFields()
	{
		return values.keySet().toArray(new String[0]);
	}

	public HashMap getMetadata()
	{
		return metadata;
	}

	public void setMetadata(HashMap metadata)
	{
		this.metadata = metadata;
	}

	public void setTemporary(boolean temporary)
	{
		this.temporary = temporary;
	}
}
