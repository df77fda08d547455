/*
 * Accumulates the rows of one query: beginRow starts a row that carries the column metadata,
 * writeRow appends it and records any field names not yet seen, and getColumns merges the metadata
 * names with those fields. It also holds the request parameters, named objects such as the page
 * provider, and the connection.
 */
package GalnoDor;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

public class ResultContext
{
	private ConnectionProperties connection;
	private DataRow parameters = new DataRow();
	private Hashtable<String, Object> objects = new Hashtable<String, Object>();
	/**
	 * LinkedHashMap keeps insertion order, which gives getColumns a stable column order.
	 */
	private HashMap<String, String> metadata = new LinkedHashMap<String, String>();
	private DataRow currentRow;
	private Vector<DataRow> rows = new Vector<DataRow>();
	private Vector<String> fields = new Vector<String>();

	public ResultContext(ConnectionProperties connection)
	{
		this.connection = connection;
	}

	public ConnectionProperties getConnection()
	{
		return connection;
	}

	public DataRow getParameters()
	{
		return parameters;
	}

	public Object getObject(String name)
	{
		return objects.get(name);
	}

	public void setObject(String name, Object value)
	{
		objects.put(name, value);
	}

	public DataRow newRow()
	{
		DataRow row = new DataRow();
		// Every row is given the context's metadata map.
		row.setMetadata(metadata);
		return row;
	}

	public DataRow beginRow()
	{
		currentRow = newRow();
		return currentRow;
	}

	public DataRow getCurrentRow()
	{
		// Starts a row lazily when none is open.
		return currentRow == null ? beginRow() : currentRow;
	}

	/**
	 * Must follow beginRow or getCurrentRow; with no open row, currentRow is null and the loop
	 * below fails.
	 */
	public void writeRow()
	{
		rows.add(currentRow);
		for (String field : currentRow.getFields())
		{
			if (!fields.contains(field))
				fields.add(field);
		}
		// Clearing the row means the next getCurrentRow starts a new one.
		currentRow = null;
	}

	public DataRow[] executeQuery(CustomFieldQuery query, DataRow input) throws QueryException
	{
		return query.run(connection, input);
	}

	public Vector<DataRow> getRows()
	{
		return rows;
	}

	// the table's columns and the fields in the order first read, under their column names
	public Vector<String> getColumns()
	{
		// Example: metadata {id: Id} with fields [id, extra] gives [Id, extra], because fields are
		// checked against the metadata keys and listed only when no key matches.
		Vector<String> columns = new Vector<String>(metadata.values());
		for (String field : fields)
		{
			if (!metadata.containsKey(field))
				columns.add(field);
		}
		return columns;
	}
}
