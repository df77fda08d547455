/*
 * Pairs a query with the result context it runs against; both are fixed at construction.
 */
package GalnoDor;

public class ExecutionContext
{
	private QueryBase query;
	private ResultContext resultContext;

	public ExecutionContext(QueryBase query, ResultContext resultContext)
	{
		this.query = query;
		this.resultContext = resultContext;
	}

	public QueryBase getQuery()
	{
		return query;
	}

	public ResultContext getResultContext()
	{
		return resultContext;
	}
}
