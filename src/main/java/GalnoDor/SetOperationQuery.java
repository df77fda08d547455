/*
 * Select built from a left and a right SelectQuery, both fixed at construction and readable
 * through getters.
 */
package GalnoDor;

public class SetOperationQuery extends SelectQuery
{
	private final SelectQuery left;
	private final SelectQuery right;

	public SetOperationQuery(QueryContext parseContext, SelectQuery left, SelectQuery right)
	{
		super(parseContext);
		this.left = left;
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
