/*
 * An expression node with a name, an owner, an argument list, and modifier and suffix strings; the
 * name goes to ComplexExpression, with null as its second argument. All parts are final and
 * exposed through getters, but the argument list itself is still a mutable ArrayList.
 */
package GalnoDor;

public class ExpressionListNode extends ComplexExpression
{
	private final String owner;
	private final ItemList<Expression> arguments;
	private final String modifier;
	private final String suffix;

	public ExpressionListNode(String name, String owner, ItemList<Expression> arguments, String modifier, String suffix)
	{
		super(name, null);
		this.owner = owner;
		this.arguments = arguments;
		this.modifier = modifier;
		this.suffix = suffix;
	}

	public String getOwner()
	{
		return owner;
	}

	public ItemList<Expression> getArguments()
	{
		return arguments;
	}

	public String getModifier()
	{
		return modifier;
	}

	public String getSuffix()
	{
		return suffix;
	}
}
