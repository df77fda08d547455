/*
 * Base for expressions that carry an optional name and one argument expression. accept calls the
 * visit overload chosen by this class's static type, ComplexExpression.
 */
package GalnoDor;

public abstract class ComplexExpression extends Expression
{
	private final String name;
	private final Expression argument;

	public ComplexExpression(String name, Expression argument)
	{
		this.name = name;
		this.argument = argument;
	}

	public String getName()
	{
		return name;
	}

	public Expression getArgument()
	{
		return argument;
	}

	public void accept(StatementVisitor visitor) throws Exception
	{
		visitor.visit(this);
	}
}
