/*
 * Result of a query: column names, rows, a completion status and any column error, all fixed at
 * construction.
 */
package GalnoDor;

import java.util.Vector;

public class QueryResult
{
	private Vector<String> columns;
	private Vector<DataRow> rows;
	/**
	 * Partial means the source did not apply every filter or sort order, as set in
	 * QueryProcessorBase.execute.
	 */
	private CompletionStatus status;
	private QueryException columnError;

	public QueryResult(Vector<String> columns, Vector<DataRow> rows, CompletionStatus status, QueryException columnError)
	{
		this.columns = columns;
		this.rows = rows;
		this.status = status;
		this.columnError = columnError;
	}

	public Vector<String> getColumns()
	{
		return columns;
	}

	public Vector<DataRow> getRows()
	{
		return rows;
	}

	public CompletionStatus getStatus()
	{
		return status;
	}

	public QueryException getColumnError()
	{
		return columnError;
	}
}
