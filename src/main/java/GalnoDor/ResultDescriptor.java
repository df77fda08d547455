/*
 * Holds the column descriptions of a query result in a public array that is set once.
 */
package GalnoDor;

public class ResultDescriptor
{
	public final ColumnInfo[] columns;

	public ResultDescriptor(ColumnInfo[] columns)
	{
		this.columns = columns;
	}
}
