/*
 * One ORDER BY term: an expression with its direction, null ordering and collation, all fixed at
 * construction.
 */
package GalnoDor;

public class OrderByItem implements QueryNode
{
	private final Expression expression;
	private final SortDirection direction;
	private final String nullOrder;
	private final String collation;

	public OrderByItem(Expression expression, SortDirection direction, String nullOrder, String collation)
	{
		this.expression = expression;
		this.direction = direction;
		this.nullOrder = nullOrder;
		this.collation = collation;
	}

	public Expression getExpression()
	{
		return expression;
	}

	public SortDirection getDirection()
	{
		return direction;
	}

	public String getNullOrder()
	{
		return nullOrder;
	}

	public String getCollation()
	{
		return collation;
	}

	/**
	 * Shallow copy: the new item shares the same expression object as the original.
	 */
	@Override
	public Object clone()
	{
		return new OrderByItem(expression, direction, nullOrder, collation);
	}

	/**
	 * Only a ComplexExpression yields a column name; every other expression gives null, which
	 * callers must handle.
	 */
	public String getColumnName()
	{
		return expression instanceof ComplexExpression ? ((ComplexExpression)expression).getName() : null;
	}
}
