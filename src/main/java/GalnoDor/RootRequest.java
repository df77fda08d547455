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
}
