/*
 * Splits a SQL-like query into tokens once, in the constructor: words, parameters, numbers, string
 * literals, quoted identifiers and symbols, each with its start offset. A parser then walks the
 * tokens by position: readNext peeks, readPrevious consumes, and setSort or setQuery consumes a
 * token and checks it. Reads past the end return one shared END token. renderSegment turns a cell
 * value back into SQL literal text.
 */
package GalnoDor;

import java.util.ArrayList;

public class CursorImpl
{
	/**
	 * Two-character operators read as one symbol; any other symbol is a single character.
	 */
	private static final String[] PAIRS = { "<>", "!=", "<=", ">=" };
	private final String query;
	private final CursorOptions options;
	private final ArrayList<Token> tokens = new ArrayList<>();
	/**
	 * Sentinel returned for every read past the last token; its offset equals the query length.
	 */
	private final Token end;
	private int position = 0;
	private Token current;
	private boolean open = true;

	public CursorImpl(String query)
	{
		this(query, null);
	}

	public CursorImpl(String query, CursorOptions options)
	{
		this.query = query;
		this.options = options;
		int n = query.length();
		int i = 0;
		while (i < n)
		{
			char c = query.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			int type;
			String text;
			// A doubled quote is an escaped quote, so 'it''s' gives it's; an unterminated string
			// runs to the end of the query.
			if (c == '\'')
			{
				StringBuilder sb = new StringBuilder();
				for (i++; i < n; sb.append(c))
				{
					c = query.charAt(i++);
					if (c == '\'' && (i >= n || query.charAt(i) != '\''))
						break;
					if (c == '\'')
						i++;
				}
				type = Token.STRING;
				text = sb.toString();
			}
			else if (c == '"' || c == '[' || c == '`')
			{
				// Brackets close with ], and the other quotes close with the same character. There
				// is no escaping, and a missing close takes the rest of the query.
				int close = query.indexOf(c == '[' ? ']' : c, i + 1);
				close = close < 0 ? n : close;
				type = Token.QUOTED;
				text = query.substring(i + 1, close);
				i = close + 1;
			}
			else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(query.charAt(i + 1))))
			{
				// Any run of digits and dots is accepted, so 1.2.3 is one NUMBER token; .5 starts
				// a number, but a lone dot is a symbol.
				while (i < n && (Character.isDigit(query.charAt(i)) || query.charAt(i) == '.'))
					i++;
				type = Token.NUMBER;
				text = query.substring(start, i);
			}
			else if (Character.isLetter(c) || c == '_' || ((c == '@' || c == ':') && i + 1 < n && Character.isLetterOrDigit(query.charAt(i + 1))))
			{
				// After the first character, words may contain letters, digits, _ and $.
				for (i++; i < n && (Character.isLetterOrDigit(query.charAt(i)) || query.charAt(i) == '_' || query.charAt(i) == '$'); i++);
				text = query.substring(start, i);
				// A leading @ or : followed by a letter or digit makes a named PARAMETER such as
				// @id or :name; a bare @ falls through to the symbol branch.
				type = Character.isLetter(c) || c == '_' ? Token.WORD : Token.PARAMETER;
			}
			else
			{
				// ? is a positional parameter. Checking PAIRS turns <> into one token instead of <
				// followed by >.
				type = c == '?' ? Token.PARAMETER : Token.SYMBOL;
				text = String.valueOf(c);
				for (String pair : PAIRS)
					if (query.startsWith(pair, i))
						text = pair;
				// Advances 2 characters for a matched pair and 1 otherwise.
				i += text.length();
			}
			tokens.add(new Token(type, text, start));
		}
		end = new Token(Token.END, "", n);
	}

	public boolean isOpen()
	{
		return open;
	}

	public void close()
	{
		open = false;
	}

	public Token readNext()
	{
		// Peeks without moving the position.
		return position < tokens.size() ? tokens.get(position) : end;
	}

	public Token[] readBatch(int size)
	{
		// Slots past the end get the END token, so the array always has size entries.
		Token[] batch = new Token[size];
		for (int i = 0; i < size; i++)
			batch[i] = position + i < tokens.size() ? tokens.get(position + i) : end;
		return batch;
	}

	public Token readPrevious()
	{
		// Returns the token at position, records it as current, then advances; at the end it
		// returns END and the position stays put.
		current = readNext();
		if (position < tokens.size())
			position++;
		return current;
	}

	public Token readCurrent()
	{
		return current;
	}

	public Token readLast()
	{
		return tokens.isEmpty() ? end : tokens.get(tokens.size() - 1);
	}

	public Exception findException(String message)
	{
		// Reports the offset of the last consumed token, or 0 before any token is consumed.
		int at = current == null ? 0 : current.offset;
		return new QueryException("Parse", message + " (position " + at + ")");
	}

	public void setSort(String expected) throws Exception
	{
		// Consumes one token and throws unless Token.is accepts it as expected.
		Token token = readPrevious();
		if (!token.is(expected))
			throw findException(Messages.format("Expected '{0}'. Found: {1}", expected, token));
	}

	public void setQuery(String expected) throws Exception
	{
		setSort(expected);
	}

	public int getCount()
	{
		return tokens.size();
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		// No bounds check; a position at or beyond the token count reads as END.
		this.position = position;
	}

	public String getQueryText()
	{
		return query;
	}

	public String getSourceName()
	{
		return options == null ? null : options.sourceName;
	}

	/**
	 * Null renders as NULL, and numbers and booleans render unquoted. Everything else is
	 * single-quoted with embedded quotes doubled, so O'Brien becomes 'O''Brien'.
	 */
	public static String renderSegment(CellValue value, RenderContext context)
	{
		if (value == null || value.isNull())
			return "NULL";
		String text = value.getString(null);
		if (value.getValueType() == ValueType.NUMBER || value.getValueType() == ValueType.BOOLEAN)
			return text;
		return "'" + text.replace("'", "''") + "'";
	}
}
