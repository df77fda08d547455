/*
 * One term of a query: a kind, a nested query node, a condition, an option string and integer
 * flags, all fixed at construction.
 */
package GalnoDor;

public class QueryTerm implements QueryNode
{
	private final String kind;
	private final QueryNode2 queryNode;
	private final Condition condition;
	private final String options;
	private final int flags;

	public QueryTerm(String kind, QueryNode2 queryNode, Condition condition, String options, int flags)
	{
		this.kind = kind;
		this.queryNode = queryNode;
		this.condition = condition;
		this.options = options;
		this.flags = flags;
	}

	public String getKind()
	{
		return kind;
	}

	public QueryNode2 getQueryNode()
	{
		return queryNode;
	}

	public Condition getCondition()
	{
		return condition;
	}

	public String getOptions()
	{
		return options;
	}

	public int getFlags()
	{
		return flags;
	}

	/**
	 * Shallow copy: the node and condition objects are shared with the original, whereas
	 * QueryExpression clones its query.
	 */
	@Override
	public Object clone()
	{
		return new QueryTerm(kind, queryNode, condition, options, flags);
	}
}
