/*
 * Table description built on attributes: its name comes from TableName, and its columns come
 * lazily from {key} placeholders in other:get.
 */
package GalnoDor;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemaObject extends RsdResource
{
	public static final Pattern PATH_KEY = Pattern.compile("\\{(\\w+)\\}");

	private Vector<ColumnDefinition> columns;

	public String getName()
	{
		return getAttribute("TableName");
	}

	public String getProperty(String name)
	{
		return getAttribute(name);
	}

	// each {key} of the paths is a column the request can be filtered on
	public Vector<ColumnDefinition> getColumns()
	{
		// Built on the first call and cached, so a later change to other:get is not seen.
		if (columns == null)
		{
			columns = new Vector<ColumnDefinition>();
			Vector<String> keys = new Vector<String>();
			// Keys are compared in lower case and the first spelling wins: /u/{Id}/p/{id} yields
			// one column, named Id.
			Matcher m = PATH_KEY.matcher(ConfigUtil.orDefault(getProperty("other:get"), ""));
			while (m.find())
			{
				if (keys.contains(m.group(1).toLowerCase()))
					continue;
				keys.add(m.group(1).toLowerCase());
				ColumnDefinition column = new ColumnDefinition(m.group(1));
				column.setProperty("other:filterable", "true");
				column.setProperty("other:internalname", m.group(1));
				columns.add(column);
			}
		}
		return columns;
	}
}
