/*
 * Expression node holding a left operand, a right operand and an operator string. The name goes to
 * ComplexExpression, and the inherited argument stays null.
 */
package GalnoDor;

public class BinaryExpression extends ComplexExpression
{
	private final Expression left;
	private final Expression right;
	private final String operator;

	public BinaryExpression(String name, Expression left, Expression right, String operator)
	{
		super(name, null);
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	public Expression getLeft()
	{
		return left;
	}

	public Expression getRight()
	{
		return right;
	}

	public String getOperator()
	{
		return operator;
	}
}
