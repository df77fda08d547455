/*
 * Recursive-descent SQL parser over a QueryCursorWrapper. take consumes the next token only on a
 * match, and parseExpression reads one value, placeholder, subquery or dotted name. Conditions
 * nest OR over AND over single comparisons. parseSelect reads columns or *, one FROM table and an
 * optional WHERE. finishInsert adds a WHERE and then requires the end of input.
 */
package GalnoDor;

public class SqlParser
{
	private static final String COMPARISONS = " = <> != < > <= >= ";

	public static QueryNode2 parseTableName(QueryCursorWrapper cursor, QueryContext context) throws Exception
	{
		String[] parts = new String[3];
		int count = 0;
		while (count < 3 && isName(cursor.readNext()))
		{
			parts[count++] = cursor.readPrevious().text;
			if (!take(cursor, "."))
				break;
		}
		// Names fill the builder's slots from the right: db.dbo.users gives (db, dbo, users), a.b
		// gives (null, a, b) and a gives (null, null, a).
		return QueryNode2.builder(count > 2 ? parts[0] : null, count > 1 ? parts[count - 2] : null, count > 0 ? parts[count - 1] : null).build();
	}

	public static ItemList<ComplexExpression> parseColumnList(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		ItemList<ComplexExpression> columns = new ItemList<>();
		// Only names, which parse as AliasedExpression, are accepted; a literal, placeholder or
		// subquery fails the whole list.
		for (Expression column : parseList(cursor, statement))
		{
			if (!(column instanceof AliasedExpression))
				throw cursor.findException(Messages.format("Expected column name. Found: {0}", cursor.readCurrent()));
			columns.add((ComplexExpression)column);
		}
		return columns;
	}

	public static SelectQuery parseSelect(QueryCursorWrapper cursor, QueryContext context) throws Exception
	{
		// parseExpression leaves a subquery's opening parenthesis untaken, so it is taken here,
		// and its closing token goes to setSort at the end.
		boolean paren = take(cursor, "(");
		cursor.setSort("SELECT");
		SimpleSelect select = new SimpleSelect(context);
		select.selectAll = take(cursor, "*");
		while (!select.selectAll)
		{
			Expression item = parseRequired(cursor, select);
			// price AS p gives AliasedExpression(p, AliasedExpression(price, null)); the alias
			// must be a word or a quoted name.
			if (take(cursor, "AS"))
			{
				Token alias = cursor.readPrevious();
				if (!isName(alias))
					throw cursor.findException(Messages.format("Expected alias. Found: {0}", alias));
				item = new AliasedExpression(alias.text, item);
			}
			// Names stay as they are, and other values get a null alias, so every column is a
			// ComplexExpression.
			select.getColumns().add(item instanceof ComplexExpression ? (ComplexExpression)item : new AliasedExpression(null, item));
			if (!take(cursor, ","))
				break;
		}
		cursor.setSort("FROM");
		QueryNode2 table = parseTableName(cursor, context);
		if (ConfigUtil.isNullOrEmpty(table.getName()))
			throw cursor.findException(Messages.get("Expected table name but statement ended prematurely."));
		select.getTables().add(table);
		// No end-of-input check follows, so tokens after the condition are left to the caller.
		if (take(cursor, "WHERE"))
			select.setCondition(parseCondition(cursor, select, true));
		if (paren)
			cursor.setSort(Token.CLOSE_PAREN.text);
		return select;
	}

	public static QueryClause parseClause(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		if (!take(cursor, "OUTPUT"))
			return null;
		return new QueryClause("OUTPUT", parseList(cursor, statement));
	}

	public static Expression parseExpression(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		// Two tokens are looked at before one is taken, so ( followed by SELECT starts a subquery
		// while a lone ( fails below as not a value.
		Token[] next = cursor.readBatch(2);
		if (next[0].type == Token.END)
			return null;
		if (next[0].is("(") && next[1].is("SELECT"))
			return new SubqueryExpression(parseSelect(cursor, statement.parseContext));
		Token token = cursor.readPrevious();
		if (token.type == Token.STRING)
			return new ValueExpression(new CellValue(ValueType.STRING, token.text));
		if (token.type == Token.NUMBER)
			return new ValueExpression(new CellValue(ValueType.NUMBER, token.text));
		// A minus then 5 gives the NUMBER text -5; a minus before anything else fails as not a
		// value.
		if (token.is("-") && next[1].type == Token.NUMBER)
			return new ValueExpression(new CellValue(ValueType.NUMBER, "-" + cursor.readPrevious().text));
		if (token.type == Token.PARAMETER)
		{
			// ? gives an unnamed placeholder, and other parameter tokens keep their text as the
			// name; the statement lists placeholders in source order.
			Placeholder placeholder = new Placeholder(ValueType.UNKNOWN, "?".equals(token.text) ? null : token.text);
			statement.getPlaceholders().add(placeholder);
			return placeholder;
		}
		if (token.is("NULL"))
			return new ValueExpression(CellValue.nullValue());
		if (token.is("TRUE") || token.is("FALSE"))
			return new ValueExpression(token.is("TRUE") ? CellValue.trueValue() : CellValue.falseValue());
		if (!isName(token))
			throw cursor.findException(Messages.format("Expected value. Found: {0}", token));
		String name = token.text;
		// A dot joins only when a name follows it: t.col becomes one name, while in t.5 the dot
		// stays untaken.
		while (cursor.readNext().is(".") && isName(cursor.readBatch(2)[1]))
		{
			cursor.readPrevious();
			name += "." + cursor.readPrevious().text;
		}
		return new AliasedExpression(name, null);
	}

	public static ItemList<Expression> parseList(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		ItemList<Expression> list = new ItemList<>();
		list.add(parseRequired(cursor, statement));
		while (take(cursor, ","))
			list.add(parseRequired(cursor, statement));
		return list;
	}

	public static void finishInsert(InsertStatement2 insert, QueryCursorWrapper cursor) throws Exception
	{
		// The WHERE is ANDed onto any existing condition; after it, one optional semicolon and
		// then nothing else may follow.
		if (take(cursor, "WHERE"))
			insert.addCondition(parseCondition(cursor, insert, true));
		take(cursor, ";");
		Token token = cursor.readPrevious();
		if (token.type != Token.END)
			throw cursor.findException(Messages.format("Unexpected token: {0}", token));
	}

	private static Condition parseCondition(QueryCursorWrapper cursor, Statement statement, boolean or) throws Exception
	{
		// OR joins AND-groups and AND joins comparisons, so AND binds tighter: a=1 OR b=2 AND c=3
		// gives a=1 OR (b=2 AND c=3), with chains folding to the left.
		Condition condition = or ? parseCondition(cursor, statement, false) : parseComparison(cursor, statement);
		while (take(cursor, or ? "OR" : "AND"))
		{
			Condition right = or ? parseCondition(cursor, statement, false) : parseComparison(cursor, statement);
			condition = new BinaryCondition(condition, or ? LogicalOperator.Or : LogicalOperator.And, right);
		}
		return condition;
	}

	private static Condition parseComparison(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		Expression left = parseRequired(cursor, statement);
		Token operator = cursor.readPrevious();
		// The spaces padding COMPARISONS admit whole operators only: = and <= pass, while == or a
		// word such as LIKE fails.
		if (operator.type != Token.SYMBOL || !COMPARISONS.contains(" " + operator.text + " "))
			throw cursor.findException(Messages.format("Expected comparison operator. Found: {0}", operator));
		return new ComparisonCondition(left, null, operator.text, parseRequired(cursor, statement), null);
	}

	private static Expression parseRequired(QueryCursorWrapper cursor, Statement statement) throws Exception
	{
		Expression expression = parseExpression(cursor, statement);
		if (expression == null)
			throw cursor.findException(Messages.get("Expected value but statement ended prematurely."));
		return expression;
	}

	static boolean take(QueryCursorWrapper cursor, String text) throws Exception
	{
		if (!cursor.readNext().is(text))
			return false;
		cursor.readPrevious();
		return true;
	}

	private static boolean isName(Token token)
	{
		return token.type == Token.WORD || token.type == Token.QUOTED;
	}
}
