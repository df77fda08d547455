/*
 * Exception for script failures; describe turns any Throwable's full stack trace into a string.
 */
package GalnoDor;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ScriptError extends Exception
{
	public ScriptError(String message)
	{
		super(message);
	}

	public static String describe(Throwable e)
	{
		StringWriter text = new StringWriter();
		e.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
