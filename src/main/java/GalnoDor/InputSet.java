/*
 * An insertion-ordered string map of inputs, in which set is a void alias for put.
 */
package GalnoDor;

import java.util.LinkedHashMap;

public class InputSet extends LinkedHashMap<String, String>
{
	public void set(String name, String value)
	{
		put(name, value);
	}
}
