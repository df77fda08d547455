/*
 * Expression that stands for a named value of a given type; only the name is exposed to callers.
 */
package GalnoDor;

public class Placeholder extends Expression
{
	private final ValueType type;
	private final String name;

	public Placeholder(ValueType type, String name)
	{
		this.type = type;
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
