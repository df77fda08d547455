/*
 * Sorts response lines: a line made up entirely of an error element records that element's code
 * and message, and every other line is appended to the script context's results.
 */
package GalnoDor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseCollector
{
	/**
	 * The greedy .* keeps any nested markup in the message; whitespace around the element is
	 * allowed, but the element must fill the rest of the line.
	 */
	private static final Pattern ERROR = Pattern.compile("\\s*<error code=\"([^\"]*)\">(.*)</error>\\s*");
	private ScriptContext ctx;
	private String errorCode;
	private String errorMessage;

	public ResponseCollector(ScriptContext ctx)
	{
		this.ctx = ctx;
	}

	public void addLine(String line)
	{
		Matcher error = ERROR.matcher(line);
		if (error.matches())
		{
			// A later error line overwrites an earlier one, so only the last error is kept.
			errorCode = error.group(1);
			errorMessage = error.group(2);
		}
		else
			ctx.results.addElement(line);
	}

	public String getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
