/*
 * Pairs a name with a SELECT query; clone keeps the name and clones the query through
 * SelectQuery.clone.
 */
package GalnoDor;

public class QueryExpression implements QueryNode
{
	private final String name;
	private final SelectQuery query;

	public QueryExpression(String name, SelectQuery query)
	{
		this.name = name;
		this.query = query;
	}

	public SelectQuery getQuery()
	{
		return query;
	}

	@Override
	public Object clone()
	{
		return new QueryExpression(name, (SelectQuery)query.clone());
	}
}
