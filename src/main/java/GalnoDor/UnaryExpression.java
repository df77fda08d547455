/*
 * Immutable expression node with one operand, an operator text before it, an optional suffix text
 * after it and an integer kind code. No meaning for the kind codes is set here.
 */
package GalnoDor;

public class UnaryExpression extends Expression
{
	private final String operator;
	private final Expression operand;
	private final String suffix;
	private final int kind;

	public UnaryExpression(String operator, Expression operand, String suffix, int kind)
	{
		this.operator = operator;
		this.operand = operand;
		this.suffix = suffix;
		this.kind = kind;
	}

	public String getOperator()
	{
		return operator;
	}

	public Expression getOperand()
	{
		return operand;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public int getKind()
	{
		return kind;
	}
}
