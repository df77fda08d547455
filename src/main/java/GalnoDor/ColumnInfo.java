/*
 * Immutable column descriptor that holds only the column name.
 */
package GalnoDor;

public class ColumnInfo
{
	public final String name;

	public ColumnInfo(String name)
	{
		this.name = name;
	}
}
