/*
 * Base class for resolving the joins of a module: subclasses return Join records that link a
 * column to a parent table's column, with an optional extra condition. The criteria columns are
 * taken from the query connection at construction.
 */
package GalnoDor;

import java.util.ArrayList;

public abstract class JoinResolver
{
	protected ArrayList<String> criteriaColumns;

	public JoinResolver(ProviderConnection providerConnection, QueryConnection queryConnection)
	{
		criteriaColumns = queryConnection.getCriteriaColumns();
	}

	public abstract ArrayList<Join> getJoins(String moduleName) throws QueryException;

	public static class Join
	{
		public String column;
		public String parentTable;
		public String parentColumn;
		public String condition;

		/**
		 * Leaves condition null.
		 */
		public Join(String column, String parentTable, String parentColumn)
		{
			this(column, parentTable, parentColumn, null);
		}

		public Join(String column, String parentTable, String parentColumn, String condition)
		{
			this.column = column;
			this.parentTable = parentTable;
			this.parentColumn = parentColumn;
			this.condition = condition;
		}
	}
}
