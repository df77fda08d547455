/*
 * Contract for a function that reduces an array of string values, plus extra arguments, to one
 * string result.
 */
package GalnoDor;

public interface AggregateFunction
{
	public String computeMode(String[] values, String[] args) throws QueryException;
}
