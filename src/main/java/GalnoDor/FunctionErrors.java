/*
 * Builds a QueryException coded with the function name; the message goes through MessageFormat, so
 * single quotes must be doubled to print.
 */
package GalnoDor;

import java.text.MessageFormat;

public class FunctionErrors
{
	public static QueryException error(String function, String message, Object[] args)
	{
		return new QueryException(function, MessageFormat.format(message, args));
	}
}
