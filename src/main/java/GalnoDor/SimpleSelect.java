/*
 * A plain SELECT over a list of FROM tables, with GROUP BY, its modifier and HAVING; the first
 * FROM table serves as its source table.
 */
package GalnoDor;

public class SimpleSelect extends SelectQuery
{
	private ItemList<QueryNode2> tables = new ItemList<>();
	private ItemList<Expression> groupBy = new ItemList<>();
	private String groupByModifier;
	private Condition having;

	public SimpleSelect(QueryContext parseContext)
	{
		super(parseContext);
	}

	@Override
	public void accept(StatementVisitor visitor) throws Exception
	{
		// Visitors see the statement, then each column, then one visitTable per FROM table by
		// qualified name, in place of Statement's single qualifiedTableName.
		visitor.visit(this);
		for (ComplexExpression column : getColumns())
			column.accept(visitor);
		for (QueryNode2 table : tables)
			visitor.visitTable(table.getQualifiedName());
	}

	@Override
	public QueryNode2 getSourceTable()
	{
		// An empty FROM list gives null rather than falling back to Statement's table.
		return tables.isEmpty() ? null : tables.get(0);
	}

	public ItemList<QueryNode2> getTables()
	{
		return tables;
	}

	public void setTables(ItemList<QueryNode2> tables)
	{
		this.tables = tables;
	}

	public ItemList<Expression> getGroupBy()
	{
		return groupBy;
	}

	public void setGroupBy(ItemList<Expression> groupBy, String modifier)
	{
		this.groupBy = groupBy;
		this.groupByModifier = modifier;
	}

	public String getGroupByModifier()
	{
		return groupByModifier;
	}

	public Condition getHaving()
	{
		return having;
	}

	public void setHaving(Condition having)
	{
		this.having = having;
	}
}
