/*
 * A condition node that holds the subquery of an EXISTS test.
 */
package GalnoDor;

public class ExistsCondition extends Condition
{
	private final SelectQuery subquery;

	public ExistsCondition(SelectQuery subquery)
	{
		this.subquery = subquery;
	}

	public SelectQuery getSubquery()
	{
		return subquery;
	}
}
