/*
 * Names a column and keeps its other settings as string attributes, from which it reads the SQL
 * type and a multivalue flag, each with a default.
 */
package GalnoDor;

import java.sql.Types;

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

	private RsdResource properties = new RsdResource();

	public ColumnDefinition(String name, String value)
	{
		this(name);
		// The two-argument form stores its second argument under the "value" attribute.
		setProperty("value", value);
	}

	public String getProperty(String name)
	{
		return properties.getAttribute(name);
	}

	public void setProperty(String name, String value)
	{
		properties.setAttribute(name, value);
	}

	public int getType()
	{
		// A missing or non-integer "type" gives Types.VARCHAR.
		return ConfigUtil.parseInt(getProperty("type"), Types.VARCHAR);
	}

	public boolean isMultiValue()
	{
		// "other:multivalue" accepts true/yes/1 and false/no/0; any other text, or none, means
		// false.
		return ConfigUtil.toBoolean(getProperty("other:multivalue"), false);
	}
}
