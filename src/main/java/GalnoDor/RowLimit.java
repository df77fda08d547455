/*
 * Holds a LIMIT expression and reads it as an int.
 */
package GalnoDor;

public class RowLimit
{
	private Expression limit;

	public RowLimit(Expression limit)
	{
		this.limit = limit;
	}

	public Expression getLimitExpression()
	{
		return limit;
	}

	public int getLimitValue()
	{
		// No expression or no value gives 0; otherwise the value's text goes to
		// ConfigUtil.parseInt with 0 as its second argument.
		return limit == null || limit.getValue() == null ? 0 : ConfigUtil.parseInt(limit.getValue().getString(null), 0);
	}
}
