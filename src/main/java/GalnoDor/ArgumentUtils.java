/*
 * Numeric argument helpers: a double parser that doesn't throw, and two methods that always throw
 * QueryException for invalid or negative numbers.
 */
package GalnoDor;

public class ArgumentUtils
{
	/**
	 * Writes the parsed value into out[0] and returns true; null or unparseable input returns
	 * false and leaves out untouched. Whitespace is trimmed first, so " 2.5 " parses.
	 */
	public static boolean tryParseDouble(String s, double[] out)
	{
		if (s == null)
			return false;
		try
		{
			out[0] = Double.parseDouble(s.trim());
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	public static void invalidNumber(String function, String arg) throws QueryException
	{
		throw new QueryException(function, "Invalid number: " + arg + ".");
	}

	public static void negativeNumber(String function, String arg) throws QueryException
	{
		throw new QueryException(function, "The argument must not be negative: " + arg + ".");
	}
}
