/*
 * Rejects a null parent with ScriptParseException, so a tag can only sit inside a script.
 */
package GalnoDor;

public class ScriptTagChecks
{
	public static void validate(ScriptElement parent) throws ScriptParseException
	{
		if (parent == null)
			throw new ScriptParseException(null, "A tag must be within a script.", null);
	}
}
