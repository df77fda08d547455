/*
 * Wraps a Statement and derives its entity, target and row limit from it, building a new wrapper
 * on each call.
 */
package GalnoDor;

public class RootRequest
{
	private Statement statement;

	public RootRequest(Statement statement)
	{
		this.statement = statement;
	}

	public Statement getStatement()
	{
		return statement;
	}

	public EntityNode getEntity()
	{
		// Throws ClassCastException unless the statement is a SelectQuery; getLimit has the same
		// need.
		return new EntityNode(((SelectQuery)statement).getSourceTable());
	}

	public EntityNode getTarget()
	{
		return getEntity();
	}

	public RowLimit getLimit()
	{
		return new RowLimit(((SelectQuery)statement).getLimit());
	}
}
