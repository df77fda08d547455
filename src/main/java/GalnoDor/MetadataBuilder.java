/*
 * Adds attributes to a current table; save stores that table in the connection's tables under its
 * name and starts a new empty one. Also holds the resource currently being processed.
 */
package GalnoDor;

public class MetadataBuilder
{
	private ConnectionProperties props;
	private SchemaObject table = new SchemaObject();
	private RsdResource resource;

	public MetadataBuilder(ConnectionProperties props)
	{
		this.props = props;
	}

	public void setProperty(String name, String value)
	{
		table.setAttribute(name, value);
	}

	public void save()
	{
		props.getTables().put(table.getName(), table);
		table = new SchemaObject();
	}

	public RsdResource getResource()
	{
		return resource;
	}

	public void setResource(RsdResource resource)
	{
		this.resource = resource;
	}
}
