package GalnoDor;

public class QueryPlan
{
	public final int[] columnIndexes;

	public QueryPlan(int[] columnIndexes)
	{
		this.columnIndexes = columnIndexes;
	}
}
