/*
 * Contract for code that works on a QueryResultBundle in place and returns nothing.
 */
package GalnoDor;

public interface ResultFilter
{
	public void filter(QueryResultBundle result) throws Exception;
}
