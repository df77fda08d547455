/*
 * Base for SELECT statements that adds select-all, WITH, ORDER BY, LIMIT and OFFSET to Statement.
 * orderBy starts as an empty list, while the WITH list, limit and offset start null.
 */
package GalnoDor;

public abstract class SelectQuery extends Statement
{
	protected boolean selectAll;
	private ItemList<QueryExpression> withList;
	private ItemList<OrderByItem> orderBy = new ItemList<>();
	private Expression limit;
	private Expression offset;

	public SelectQuery(QueryContext parseContext)
	{
		super(parseContext);
	}

	public boolean isSelectAll()
	{
		return selectAll;
	}

	public ItemList<QueryExpression> getWithList()
	{
		return withList;
	}

	public void setWithList(ItemList<QueryExpression> withList)
	{
		this.withList = withList;
	}

	public ItemList<OrderByItem> getOrderBy()
	{
		return orderBy;
	}

	public void setOrderBy(ItemList<OrderByItem> orderBy)
	{
		this.orderBy = orderBy;
	}

	public Expression getLimit()
	{
		return limit;
	}

	public void setLimit(Expression limit)
	{
		this.limit = limit;
	}

	public Expression getOffset()
	{
		return offset;
	}

	public void setOffset(Expression offset)
	{
		this.offset = offset;
	}

	/**
	 * Defaults to Statement's table, built from tableName; SimpleSelect overrides this with its
	 * first FROM table, and RootRequest.getEntity reads it.
	 */
	public QueryNode2 getSourceTable()
	{
		return getTable();
	}
}
