/*
 * Expression node wrapping a whole statement, used as a subquery value.
 */
package GalnoDor;

public class SubqueryExpression extends Expression
{
	private final Statement statement;

	public SubqueryExpression(Statement statement)
	{
		this.statement = statement;
	}

	public Statement getStatement()
	{
		return statement;
	}
}
