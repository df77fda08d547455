/*
 * Pairs a statement with the clause type being processed; both fields are final.
 */
package GalnoDor;

public class QueryState
{
	public final Statement statement;
	public final ClauseType clause;

	public QueryState(Statement statement, ClauseType clause)
	{
		this.statement = statement;
		this.clause = clause;
	}
}
