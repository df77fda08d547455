/*
 * Script parse error whose message gets a "line N: " prefix when an element is given.
 */
package GalnoDor;

public class ScriptParseException extends ScriptError
{
	public ScriptParseException(String tag, String message, ScriptElement element)
	{
		super(element == null ? message : "line " + element.position + ": " + message);
	}
}
