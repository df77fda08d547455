/*
 * Parses an EXEC statement: a procedure name, then an optional argument list, which may sit in
 * parentheses and is stored as expressions.
 */
package GalnoDor;

public class ExecStatement extends SelectQuery
{
	private ItemList<Expression> arguments = new ItemList<>();

	public ExecStatement(QueryCursorWrapper cursor, QueryContext parseContext) throws Exception
	{
		super(parseContext);
		cursor.setSort("EXEC");
		QueryNode2 procedure = SqlParser.parseTableName(cursor, parseContext);
		// A missing or empty procedure name is reported through the cursor as an exception.
		if (ConfigUtil.isNullOrEmpty(procedure.getName()))
			throw cursor.findException(Messages.get("Expected procedure name but statement ended prematurely."));
		setTable(procedure);
		boolean paren = SqlParser.take(cursor, "(");
		// Arguments are parsed only when the next token is not the end, a closing parenthesis or a
		// semicolon, so both "EXEC p" and "EXEC p()" leave the argument list empty.
		if (cursor.readNext().type != Token.END && !cursor.readNext().is(")") && !cursor.readNext().is(";"))
			arguments = SqlParser.parseList(cursor, this);
		if (paren)
			cursor.setSort(Token.CLOSE_PAREN.text);
	}

	public ItemList<Expression> getArguments()
	{
		return arguments;
	}
}
