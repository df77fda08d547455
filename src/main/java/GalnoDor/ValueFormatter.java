/*
 * Computes a string from a value and argument strings, failing with QueryException.
 */
package GalnoDor;

public interface ValueFormatter
{
	public String calculate(String value, String[] args) throws QueryException;
}
