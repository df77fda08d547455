/*
 * QueryException that also records whether the request may be retried; it stays retryable unless
 * setRetryable(false) is called.
 */
package GalnoDor;

public class RequestFailure extends QueryException
{
	private boolean retryable = true;

	public RequestFailure(String code, String message)
	{
		super(code, message);
	}

	public boolean isRetryable()
	{
		return retryable;
	}

	public void setRetryable(boolean retryable)
	{
		this.retryable = retryable;
	}
}
