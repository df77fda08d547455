/*
 * Lexer token holding a type code, its text and its source offset, with shared parenthesis
 * constants at offset -1.
 */
package GalnoDor;

public class Token
{
	public static final int WORD = 1, QUOTED = 2, STRING = 3, NUMBER = 4, PARAMETER = 5, SYMBOL = 6, END = 7;
	public static final Token OPEN_PAREN = new Token(SYMBOL, "(", -1);
	public static final Token CLOSE_PAREN = new Token(SYMBOL, ")", -1);

	public int type;
	public String text;
	public int offset;

	public Token(int type, String text, int offset)
	{
		this.type = type;
		this.text = text;
		this.offset = offset;
	}

	public boolean is(String s)
	{
		// Case is ignored, but only word and symbol tokens can match, so quoted or string tokens
		// never equal a keyword.
		return (type == WORD || type == SYMBOL) && text.equalsIgnoreCase(s);
	}

	@Override
	public boolean equals(Object o)
	{
		// Offset takes no part in equality or hashing, so the same token at two positions is
		// equal.
		return o instanceof Token && ((Token)o).type == type && ((Token)o).text.equals(text);
	}

	@Override
	public int hashCode()
	{
		return type * 31 + text.hashCode();
	}

	@Override
	public String toString()
	{
		return text;
	}
}
