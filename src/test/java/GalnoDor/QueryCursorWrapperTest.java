/*
 * Checks how QueryCursorWrapper splits one INSERT statement into tokens and moves through them,
 * and how renderSegment writes values back as SQL literals.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class QueryCursorWrapperTest
{
	@Test
	public void peeksTakesAndExpectsTokens() throws Exception
	{
		QueryCursorWrapper cursor = new QueryCursorWrapper("INSERT INTO [dbo].t\n (a) VALUES ('O''Brien', 2.5, ?)");
		// Sixteen tokens: the bracketed name is one QUOTED token, the doubled quote stays inside
		// one STRING token, and the line break yields none.
		assertEquals(16, cursor.getCount());
		assertEquals("INSERT", cursor.readNext().text);
		assertSame(cursor.readNext(), cursor.readPrevious());
		// readNext and readPrevious both gave INSERT without moving; readCurrent returns it and
		// moves on, so INTO comes next for readBatch and setSort.
		assertEquals("INSERT", cursor.readCurrent().text);
		Token[] batch = cursor.readBatch(2);
		assertEquals("INTO", batch[0].text);
		assertEquals(Token.QUOTED, batch[1].type);
		assertEquals("dbo", batch[1].text);
		assertEquals(")", cursor.readLast().text);
		Exception e = assertThrows(QueryException.class, () -> cursor.setSort("FROM"));
		// Position 7 is the character offset of INTO, just after "INSERT ".
		assertEquals("Expected 'FROM'. Found: INTO (position 7)", e.getMessage());
		cursor.setPosition(10);
		assertEquals(Token.STRING, cursor.readNext().type);
		assertEquals("O'Brien", cursor.readPrevious().text);
		cursor.setPosition(16);
		// At index 16, equal to the count, reads past the end give END tokens.
		assertEquals(Token.END, cursor.readBatch(2)[1].type);
	}

	@Test
	public void rendersValuesAsSql()
	{
		assertEquals("'O''Brien'", QueryCursorWrapper.renderSegment(new CellValue(ValueType.STRING, "O'Brien"), null));
		assertEquals("42", QueryCursorWrapper.renderSegment(new CellValue(ValueType.NUMBER, "42"), null));
		assertEquals("NULL", QueryCursorWrapper.renderSegment(CellValue.nullValue(), null));
	}
}
