/*
 * Condition node wrapping the one operand expression it negates.
 */
package GalnoDor;

public class NotCondition extends Condition
{
	private final Expression operand;

	public NotCondition(Expression operand)
	{
		this.operand = operand;
	}

	public Expression getOperand()
	{
		return operand;
	}
}
