/*
 * Immutable expression node for a comparison: an operator string with left and right operands.
 * Unlike ComparisonCondition, it holds no third operand and no known result.
 */
package GalnoDor;

public class ComparisonExpression extends Expression
{
	private final String operator;
	private final Expression left;
	private final Expression right;

	public ComparisonExpression(String operator, Expression left, Expression right)
	{
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	public String getOperator()
	{
		return operator;
	}

	public Expression getLeft()
	{
		return left;
	}

	public Expression getRight()
	{
		return right;
	}
}
