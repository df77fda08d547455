/*
 * Returns whichever fixed name exactly equals an element's name, or null.
 */
package GalnoDor;

public class TagAliases
{
	private String[] names;

	public TagAliases(String... names)
	{
		this.names = names;
	}

	public String match(ScriptElement element)
	{
		for (String name : names)
			if (name.equals(element.name))
				return name;
		return null;
	}

	public static String withPrefix(String name, String tag)
	{
		// Keeps any prefix up to the colon: ("x:call", "last") gives "x:last", and a name without
		// a colon gives plain "last".
		return name.substring(0, name.indexOf(':') + 1) + tag;
	}
}
