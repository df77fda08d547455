/*
 * A fallback is allowed only for a RequestFailure that reports itself as retryable.
 */
package GalnoDor;

public class ErrorHelper
{
	public static boolean shouldFallback(QueryException e)
	{
		return e instanceof RequestFailure && ((RequestFailure) e).isRetryable();
	}
}
