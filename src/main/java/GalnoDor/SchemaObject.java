package GalnoDor;

public class SchemaObject extends RsdResource
{
	public String getName()
	{
		return getAttribute("TableName");
	}

	public String getProperty(String name)
	{
		return getAttribute(name);
	}
}
