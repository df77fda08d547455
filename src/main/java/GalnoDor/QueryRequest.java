/*
 * Holds a table name and the requested column names in final fields.
 */
package GalnoDor;

public class QueryRequest
{
	public final String table;
	public final String[] columns;

	public QueryRequest(String table, String[] columns)
	{
		this.table = table;
		this.columns = columns;
	}
}
