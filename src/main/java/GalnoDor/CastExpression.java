/*
 * Wraps a ComparisonExpression with an optional owner name. The one-argument constructor leaves
 * the owner null, which hasOwner reports. The name and argument of the ComplexExpression base are
 * never set.
 */
package GalnoDor;

public class CastExpression extends ComplexExpression
{
	private final String owner;
	private final ComparisonExpression comparison;

	public CastExpression(String owner, ComparisonExpression comparison)
	{
		super(null, null);
		this.owner = owner;
		this.comparison = comparison;
	}

	public CastExpression(ComparisonExpression comparison)
	{
		this(null, comparison);
	}

	public ComparisonExpression getComparison()
	{
		return comparison;
	}

	public boolean hasOwner()
	{
		return owner != null;
	}

	public String getOwner()
	{
		return owner;
	}
}
