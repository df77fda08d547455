/*
 * Checked exception that carries a short code, such as io, operation or query, alongside its
 * message.
 */
package GalnoDor;

public class QueryException extends Exception
{
	private String code;

	public QueryException(String code, String message)
	{
		super(message);
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}
}
