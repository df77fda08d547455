/*
 * Parses and holds an INSERT statement. The cursor constructor reads the target table, then an
 * optional column list, then one of: DEFAULT VALUES, a SELECT (possibly in parentheses), an EXEC,
 * or one or more VALUES tuples. While reading tuples, parseValues replaces each column entry with
 * an aliased expression carrying its value, so columnList and valueSets hold the same parsed
 * expressions. When no tuples are stored, getValueSets rebuilds one row from those column
 * arguments. Conditions are combined with AND, and clone copies every field through copyFrom.
 */
package GalnoDor;

import java.util.ArrayList;

public class InsertStatement2 extends Statement {
	protected String keyword = "INSERT";
	protected Statement selectStatement;
	private ItemList<ComplexExpression> columnList;
	private boolean defaultValues = false;
	private Condition condition;
	/**
	 * Starts empty so getValueSets can test size() safely; each element holds one VALUES tuple.
	 */
	private ItemList<Expression[]> valueSets = new ItemList<>();
	private QueryClause selectQuery;

	public InsertStatement2(QueryContext queryCtx)
	{
		super(queryCtx);
	}

	/**
	 * Visits this statement first, then each listed column, then the target table, and finally any
	 * nested SELECT or EXEC statement.
	 */
	@Override
	public void accept(StatementVisitor visitor) throws Exception
	{
		visitor.visit(this);
		if (columnList != null)
		{
			for (ComplexExpression column : columnList)
			{
				column.accept(visitor);
			}
		}
		visitor.visitTable(qualifiedTableName);
		if (selectStatement != null)
		{
			selectStatement.accept(visitor);
		}
	}

	@Override
	public ItemList<ComplexExpression> getColumns()
	{
		if (columnList != null)
		{
			return columnList;
		}
		return super.getColumns();
	}

	@Override
	public void setColumns(ItemList<ComplexExpression> list)
	{
		columnList = list;
	}

	public void setValueSets(ItemList<Expression[]> valueSets)
	{
		this.valueSets = valueSets;
	}

	/**
	 * Changes the list on first use: if no tuples were stored and a column list exists, it appends
	 * one row built from each column's argument. For example, columns a=1 and b=2 yield a single
	 * row [1, 2]. Later calls return that same row.
	 */
	public ItemList<Expression[]> getValueSets()
	{
		if (valueSets.size() == 0 && columnList != null)
		{
			Expression[] valueArray = new Expression[columnList.size()];
			for (int i = 0; i < valueArray.length; i++)
			{
				valueArray[i] = columnList.get(i).getArgument();
			}
			valueSets.add(valueArray);
		}
		return valueSets;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public QueryClause getSelectQuery()
	{
		return selectQuery;
	}

	public InsertStatement2(QueryCursorWrapper cursor, QueryContext queryCtx)
			throws Exception
	{
		super(queryCtx);

		// parseInto reads the table name that follows INTO and sets tableName and
		// qualifiedTableName before any other clause is examined.
		cursor.readPrevious();
		this.parseInto(cursor);

		Token[] lookAhead = cursor.readBatch(2);
		// With DEFAULT VALUES, the constructor returns early, leaving columnList null and
		// valueSets empty, so getValueSets returns an empty list.
		if (lookAhead[0].is("DEFAULT"))
		{
			cursor.readPrevious();
			cursor.setQuery("VALUES");
			this.defaultValues = true; 
			return;
		}
		// A '(' followed by SELECT begins a parenthesized query, not a column list, so only a '('
		// followed by anything else is parsed as columns.
		if ( (lookAhead[0].equals(Token.OPEN_PAREN)) && (!lookAhead[1].is("SELECT")) )
		{
			cursor.setSort(Token.OPEN_PAREN.text);
			columnList = SqlParser.parseColumnList(cursor, this);
			cursor.setSort(Token.CLOSE_PAREN.text);
		}
		else
		{
			// An empty list marks "no column list"; the count checks here and in parseValues are
			// all skipped when its size is 0.
			columnList = new ItemList<>();
		}

		lookAhead = cursor.readBatch(2);
		if ((lookAhead[0].is("SELECT")) || ( (lookAhead[0].type == Token.OPEN_PAREN.type) && (lookAhead[1].is("SELECT")) )) {
			selectStatement = SqlParser.parseSelect(cursor, queryCtx);

			// For example, INSERT INTO t (a, b) SELECT x FROM s fails because 1 != 2. SELECT * is
			// exempt because its column count is not known yet.
			if ( (columnList.size() > 0) && (selectStatement.getColumns().size() != columnList.size()) && (!((SelectQuery)selectStatement).isSelectAll()))
			{
				throw cursor.findException(Messages.get("SQL column count does not match."));
			}
		} else if (lookAhead[0].is("EXEC")) {
			selectStatement = new ExecStatement(cursor, queryCtx);
		} else {
			// Neither SELECT nor EXEC, so a VALUES clause is required once the clause parsed here
			// has been read.
			selectQuery = SqlParser.parseClause(cursor, this);

			Token token = cursor.readPrevious();
			if (!token.is("VALUES"))
				throw cursor.findException(Messages.format("Expected 'VALUES'. Found: {0}", cursor.readCurrent()));
			// Each pass parses one parenthesized tuple. The loop continues only while a comma
			// follows the closing parenthesis.
			while (true)
			{
				ArrayList<Expression> values = new ArrayList<>();
				parseValues(cursor, values);

				valueSets.add(values.toArray(new Expression[0]));
				if (!cursor.readNext().is(","))
					break;
				cursor.readPrevious();
			}

			SqlParser.finishInsert(this, cursor);
		}
	}

	@Override
	public Condition getCondition()
	{
		return condition;
	}

	@Override
	public void setCondition(Condition condition)
	{
		this.condition = condition;
	}

	/**
	 * The first condition is stored as is; each later one is joined to the existing tree with AND.
	 * Three calls give ((c1 AND c2) AND c3).
	 */
	@Override
	public void addCondition(Condition condition)
	{
		if (this.condition == null)
			this.condition = condition;
		else
			this.condition = new BinaryCondition(this.condition, LogicalOperator.And, condition);
	}

	@Override
	public Object clone() {
		// The clone is built with a null context; copyFrom then fills in every field from this
		// statement.
		InsertStatement2 clone = new InsertStatement2(null);

		clone.copyFrom(this);

		return clone;
	}

	@Override
	protected void copyFrom(Statement other)
	{
		super.copyFrom(other);
		InsertStatement2 otherInsert = (InsertStatement2)other;

		this.keyword = otherInsert.keyword;
		// Nested objects are copied through their own clone methods, so changing them on the clone
		// does not reach them through this statement's references.
		this.selectStatement = ((otherInsert.selectStatement == null) ? null : (SelectQuery)otherInsert.selectStatement.clone());
		this.columnList = ((otherInsert.columnList == null) ? null : (ItemList)otherInsert.columnList.clone());
		this.valueSets = ((otherInsert.valueSets == null) ? null : (ItemList)otherInsert.valueSets.clone());
		this.defaultValues = otherInsert.defaultValues;
		this.condition = ((otherInsert.condition == null) ? null : (Condition)otherInsert.condition.clone());
		this.selectQuery = ((otherInsert.selectQuery == null) ? null : (QueryClause)otherInsert.selectQuery.clone());
	}

	/**
	 * Reads the table reference and fails if the name is empty. The qualified name is built from
	 * the alias, schema and bare name returned by the parser.
	 */
	public void parseInto(QueryCursorWrapper cursor) throws Exception {
		cursor.setSort("INTO");
		QueryNode2 queryNode = SqlParser.parseTableName(cursor, this.parseContext);
		if (ConfigUtil.isNullOrEmpty(queryNode.getName())) {
			throw cursor.findException(Messages.get("Expected table name but statement ended prematurely."));
		}
		this.tableName = queryNode.getName();
		this.qualifiedTableName = QueryNode2.builder(queryNode.getAlias(), queryNode.getSchema(), this.tableName).build().getQualifiedName();
	}

	/**
	 * Reads one tuple into vals, and i counts the values read. With columns (a, b), VALUES (1, 2,
	 * 3) fails when i reaches 2, and VALUES (1) fails after the loop because 1 < 2. Without a
	 * column list, any count is accepted.
	 */
	private void parseValues(QueryCursorWrapper cursor, ArrayList<Expression> vals) throws Exception {
		Token token = cursor.readPrevious();
		if (!token.is("("))
			throw cursor.findException(Messages.format("Expected '('. Found: {0}", cursor.readCurrent()));
		int i = 0;
		while (true)
		{
			if ((this.columnList.size() > 0) && (i >= this.columnList.size()))
				throw cursor.findException(Messages.get("VALUES clause does not match with columns list."));
			Expression val = SqlParser.parseExpression(cursor, this);
			if (val == null) {
				throw cursor.findException(Messages.get("Expected value but statement ended prematurely."));
			}

			// An aliased expression in VALUES is stored as a string placeholder that carries the
			// alias name.
			if ((val instanceof AliasedExpression)) {
				val = new Placeholder(ValueType.STRING, ((AliasedExpression)val).getName());
			}

			vals.add(val);
			// Column i is replaced by a new aliased expression that pairs its name with this
			// value. With several tuples, the columns end up holding the last tuple's values.
			if (this.columnList.size() > 0) {
				AliasedExpression col = (AliasedExpression)this.columnList.get(i);
				AliasedExpression newCol = new AliasedExpression(col.getName(), val);
				this.columnList.set(i, newCol);
			}
			i++;
			if (!cursor.readNext().is(","))
				break;
			cursor.readPrevious();
		}
		cursor.setSort(Token.CLOSE_PAREN.text);
		if ( (this.columnList.size() > 0) && (i < this.columnList.size()))
			throw cursor.findException(Messages.get("VALUES clause does not match with columns list."));
	}

	public SelectQuery getSelectStatement() {
		return (SelectQuery)this.selectStatement;
	}

	public void setSelectStatement(SelectQuery query) {
		this.selectStatement = query;
	}

	public boolean isDefaultValues() {
		return this.defaultValues;
	}
}
