/*
 * Expression node that holds a fixed array of child expressions and returns that same array.
 */
package GalnoDor;

public class ExpressionArray extends Expression
{
	private final Expression[] items;

	public ExpressionArray(Expression[] items)
	{
		this.items = items;
	}

	public Expression[] getItems()
	{
		return items;
	}
}
