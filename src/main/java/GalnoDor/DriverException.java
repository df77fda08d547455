/*
 * An unchecked driver error carrying a numeric code; when it is built from a cause alone, the code
 * stays 0.
 */
package GalnoDor;

public class DriverException extends RuntimeException
{
	private int code;

	public DriverException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public DriverException(Throwable cause)
	{
		super(cause);
	}

	public int getCode()
	{
		return this.code;
	}
}
