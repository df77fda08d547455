/*
 * Subquery table reference built from a parse context and a select query, adding no behavior of
 * its own.
 */
package GalnoDor;

public class CommonTableRef extends SubqueryTableRef
{
	public CommonTableRef(QueryContext parseContext, SelectQuery query)
	{
		super(parseContext, query);
	}
}
