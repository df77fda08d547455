/*
 * Contract for a function that normalizes a string value using extra string arguments.
 */
package GalnoDor;

public interface Function
{
	public String normalizeString(String value, String[] args) throws QueryException;
}
