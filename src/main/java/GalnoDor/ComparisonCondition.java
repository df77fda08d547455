/*
 * Condition node for a comparison: left and right operands, the operator string, a third operand,
 * and a BooleanValue already known for the comparison. All five fields are final and set only by
 * the constructor, and only getters expose them.
 */
package GalnoDor;

public class ComparisonCondition extends Condition
{
	private final Expression left;
	private final BooleanValue knownResult;
	private final String operator;
	private final Expression right;
	/**
	 * Stored exactly as passed, so it may be null for operators that take two operands.
	 */
	private final Expression thirdOperand;

	public ComparisonCondition(Expression left, BooleanValue knownResult, String operator, Expression right, Expression thirdOperand)
	{
		this.left = left;
		this.knownResult = knownResult;
		this.operator = operator;
		this.right = right;
		this.thirdOperand = thirdOperand;
	}

	public Expression getLeft()
	{
		return left;
	}

	public BooleanValue getKnownResult()
	{
		return knownResult;
	}

	public String getOperator()
	{
		return operator;
	}

	public Expression getRight()
	{
		return right;
	}

	public Expression getThirdOperand()
	{
		return thirdOperand;
	}
}
