/*
 * Statement that stands for a select query used as a table, built with the parse context.
 */
package GalnoDor;

public class SubqueryTableRef extends Statement
{
	private final SelectQuery query;

	public SubqueryTableRef(QueryContext parseContext, SelectQuery query)
	{
		super(parseContext);
		this.query = query;
	}

	public SelectQuery getQuery()
	{
		return query;
	}
}
