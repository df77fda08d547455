/*
 * A keyword together with its list of expressions; clone keeps the keyword and copies the list
 * through ItemList.clone.
 */
package GalnoDor;

public class QueryClause implements QueryNode
{
	private final String keyword;
	private final ItemList<Expression> items;

	public QueryClause(String keyword, ItemList<Expression> items)
	{
		this.keyword = keyword;
		this.items = items;
	}

	@Override
	public Object clone()
	{
		return new QueryClause(keyword, (ItemList<Expression>)items.clone());
	}
}
