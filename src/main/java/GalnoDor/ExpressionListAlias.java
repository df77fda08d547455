/*
 * An expression list node that also records an alias; every other part goes unchanged to
 * ExpressionListNode.
 */
package GalnoDor;

public class ExpressionListAlias extends ExpressionListNode
{
	private final String alias;

	public ExpressionListAlias(String name, String owner, ItemList<Expression> arguments, String modifier, String suffix, String alias)
	{
		super(name, owner, arguments, modifier, suffix);
		this.alias = alias;
	}

	public String getAlias()
	{
		return alias;
	}
}
