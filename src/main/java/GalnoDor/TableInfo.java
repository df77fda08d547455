package GalnoDor;

public class TableInfo
{
	private String name;

	public TableInfo(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}
}
