/*
 * Pairs a name with an expression, stored as the ComplexExpression name and argument.
 */
package GalnoDor;

public class AliasedExpression extends ComplexExpression
{
	public AliasedExpression(String name, Expression value)
	{
		super(name, value);
	}
}
