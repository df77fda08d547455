/*
 * Connection settings stored as attributes of an RsdResource, with named accessors for Catalog,
 * Schema and Location, plus a table map keyed by name. The default path is the schema name.
 */
package GalnoDor;

import java.util.Hashtable;

public class ConnectionProperties
{
	private RsdResource properties = new RsdResource();
	private Hashtable<String, SchemaObject> tables = new Hashtable<String, SchemaObject>();

	public String getProperty(String name)
	{
		return properties.getAttribute(name);
	}

	public void setProperty(String name, String value)
	{
		properties.setAttribute(name, value);
	}

	public String getCatalogName()
	{
		return getProperty("Catalog");
	}

	public String getSchemaName()
	{
		return getProperty("Schema");
	}

	/**
	 * Returns the live map, so changes a caller makes show up in this object.
	 */
	public Hashtable<String, SchemaObject> getTables()
	{
		return tables;
	}

	public String getLocation()
	{
		return getProperty("Location");
	}

	public String getDefaultPath()
	{
		return getSchemaName();
	}
}
