/*
 * Contract for a function that maps string arguments to one string and may throw QueryException.
 */
package GalnoDor;

public interface ScalarFunction
{
	public String evaluate(String[] args) throws QueryException;
}
