/*
 * Common base of parsed statements. It keeps the target table as a name, a qualified name and a
 * lazily built QueryNode2, together with the columns, an optional condition and the placeholders
 * met while parsing. accept visits the statement, then its columns, then the qualified table name.
 * clone re-clones the lists and the condition through copyFrom.
 */
package GalnoDor;

public abstract class Statement implements QueryNode, Cloneable
{
	protected QueryContext parseContext;
	protected String tableName;
	protected String qualifiedTableName;
	private QueryNode2 table;
	private ItemList<ComplexExpression> columns = new ItemList<>();
	private Condition condition;
	private ItemList<Placeholder> placeholders = new ItemList<>();

	public Statement(QueryContext parseContext)
	{
		this.parseContext = parseContext;
	}

	public void accept(StatementVisitor visitor) throws Exception
	{
		visitor.visit(this);
		for (ComplexExpression column : getColumns())
			column.accept(visitor);
		visitor.visitTable(qualifiedTableName);
	}

	public ItemList<ComplexExpression> getColumns()
	{
		return columns;
	}

	public void setColumns(ItemList<ComplexExpression> columns)
	{
		this.columns = columns;
	}

	public Condition getCondition()
	{
		return condition;
	}

	public void setCondition(Condition condition)
	{
		this.condition = condition;
	}

	public void addCondition(Condition added)
	{
		// Conditions chain to the left with AND: adding a, then b, then c gives ((a AND b) AND c).
		setCondition(getCondition() == null ? added : new BinaryCondition(getCondition(), LogicalOperator.And, added));
	}

	public QueryNode2 getTable()
	{
		// Built from tableName alone on first use and cached; setTable keeps all three table
		// fields in step.
		if (table == null && tableName != null)
			table = QueryNode2.builder(tableName).build();
		return table;
	}

	public void setTable(QueryNode2 table)
	{
		this.table = table;
		tableName = table.getName();
		qualifiedTableName = table.getQualifiedName();
	}

	public ItemList<Placeholder> getPlaceholders()
	{
		return placeholders;
	}

	@Override
	public Object clone()
	{
		try
		{
			// super.clone copies fields shallowly; copyFrom then swaps in clone() results for the
			// column and placeholder lists and the condition.
			Statement clone = (Statement)super.clone();
			clone.copyFrom(this);
			return clone;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	protected void copyFrom(Statement other)
	{
		parseContext = other.parseContext;
		tableName = other.tableName;
		qualifiedTableName = other.qualifiedTableName;
		table = other.table;
		columns = (ItemList<ComplexExpression>)other.columns.clone();
		condition = other.condition == null ? null : (Condition)other.condition.clone();
		placeholders = (ItemList<Placeholder>)other.placeholders.clone();
	}

	public RootRequest getRoot()
	{
		return new RootRequest(this);
	}
}
