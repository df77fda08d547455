package GalnoDor;

public class QueryPlan
{
	private Statement statement;

	public QueryPlan(Statement statement)
	{
		this.statement = statement;
	}

	public Statement getStatement()
	{
		return statement;
	}
}
