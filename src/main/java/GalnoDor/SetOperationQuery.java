package GalnoDor;

public class SetOperationQuery extends SelectQuery
{
	private final SelectQuery left;
	private final String operator;
	private final SelectQuery right;

	public SetOperationQuery(QueryContext parseContext, SelectQuery left, String operator, SelectQuery right)
	{
		super(parseContext);
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public SelectQuery getLeft()
	{
		return left;
	}

	public SelectQuery getRight()
	{
		return right;
	}
}
