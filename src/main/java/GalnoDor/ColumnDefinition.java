package GalnoDor;

public class ColumnDefinition
{
	private String name;

	public ColumnDefinition(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
