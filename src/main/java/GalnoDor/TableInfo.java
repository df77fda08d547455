/*
 * Names a table and, when given a SchemaObject, finds that object's columns by name.
 */
package GalnoDor;

public class TableInfo
{
	private String name;
	private SchemaObject table;

	public TableInfo(String name)
	{
		this.name = name;
	}

	public TableInfo(String name, SchemaObject table)
	{
		this.name = name;
		this.table = table;
	}

	public String getName()
	{
		return this.name;
	}

	public ColumnDefinition findColumn(String columnName) throws QueryException
	{
		// Needs the two-argument constructor; names are compared through
		// ConfigUtil.equalsIgnoreCase, the first match wins, and no match throws QueryException
		// naming the column and the table.
		for (ColumnDefinition column : table.getColumns())
		{
			if (ConfigUtil.equalsIgnoreCase(column.getName(), columnName))
				return column;
		}
		throw new QueryException("SQL", "Unrecognized Column: " + columnName + " in " + name);
	}
}
