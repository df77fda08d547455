/*
 * Collects the normalized names of the columns that the comparisons in a statement's condition
 * test, walking nested binary conditions down both sides.
 */
package GalnoDor;

import java.util.ArrayList;

public class QueryConnection
{
	private ArrayList<String> criteriaColumns = new ArrayList<String>();

	public QueryConnection(RootRequest root)
	{
		// A null condition adds nothing, because it fails both instanceof tests.
		addColumns(root.getStatement().getCondition());
	}

	private void addColumns(Expression e)
	{
		// Every BinaryCondition recurses, OR as well as AND; names pass through normalizeKey so
		// later contains checks compare the same form, and duplicates are kept.
		if (e instanceof BinaryCondition)
		{
			addColumns(((BinaryCondition) e).getLeft());
			addColumns(((BinaryCondition) e).getRight());
		}
		else if (e instanceof ComparisonCondition && ((ComparisonCondition) e).getLeft() instanceof ComplexExpression)
			criteriaColumns.add(ConfigUtil.normalizeKey(((ComplexExpression) ((ComparisonCondition) e).getLeft()).getName()));
	}

	public ArrayList<String> getCriteriaColumns()
	{
		return criteriaColumns;
	}
}
