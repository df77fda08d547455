/*
 * Builds a QueryException whose code joins the kind and the number, so SQL and 42 give "SQL:42".
 */
package GalnoDor;

public class ErrorFactory
{
	public static QueryException create(int code, ErrorCode kind, String pattern, Object... args)
	{
		return new QueryException(kind + ":" + code, Messages.format(pattern, args));
	}
}
