/*
 * Holds either column indexes or a statement, depending on which constructor ran; the other field
 * stays null.
 */
package GalnoDor;

public class QueryPlan
{
	public int[] columnIndexes;
	private Statement statement;

	public QueryPlan(int[] columnIndexes)
	{
		this.columnIndexes = columnIndexes;
	}

	public QueryPlan(Statement statement)
	{
		this.statement = statement;
	}

	public Statement getStatement()
	{
		return statement;
	}
}
