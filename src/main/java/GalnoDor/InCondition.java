/*
 * A condition node for an IN test of a left expression against a subquery, also keeping operator
 * and modifier text; all parts are fixed at construction.
 */
package GalnoDor;

public class InCondition extends Condition
{
	private final Expression left;
	private final SelectQuery subquery;
	private final String operator;
	private final String modifier;

	public InCondition(Expression left, SelectQuery subquery, String operator, String modifier)
	{
		this.left = left;
		this.subquery = subquery;
		this.operator = operator;
		this.modifier = modifier;
	}

	public Expression getLeft()
	{
		return left;
	}

	public SelectQuery getSubquery()
	{
		return subquery;
	}

	public String getOperator()
	{
		return operator;
	}

	public String getModifier()
	{
		return modifier;
	}
}
