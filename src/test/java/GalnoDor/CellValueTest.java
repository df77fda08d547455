/*
 * Unit tests of CellValue type inference, typed getters, locale number text and array formatting.
 * Smaller checks cover a date-time cast, a blob converter, a column prefix filter and
 * relationship-spec parsing.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import javax.sql.rowset.serial.SerialBlob;

import org.junit.jupiter.api.Test;

class CellValueTest
{
	@Test
	void infersTheSqlTypeAndGivesTypedValues() throws Exception
	{
		CellValue v = new CellValue(ValueType.NUMBER, "42");
		// 4 is Types.INTEGER, since "42" fits in an int.
		assertEquals(4, v.getSqlType());
		assertEquals(42, v.getObject(null));
		assertEquals(42L, v.getLong(0));
		// -5 is Types.BIGINT, since 3000000000 exceeds the int maximum of 2147483647.
		assertEquals(-5, new CellValue(ValueType.NUMBER, "3000000000").getSqlType());
		// 3 is Types.DECIMAL for a fractional value.
		assertEquals(3, new CellValue(ValueType.NUMBER, "1.5").getSqlType());
		// 16 is Types.BOOLEAN.
		assertEquals(16, new CellValue(ValueType.BOOLEAN, "TRUE").getSqlType());
		assertTrue(CellValue.trueValue().getBoolean(false));
		// A non-numeric string falls back to the given default of 7.
		assertEquals(7, new CellValue(ValueType.STRING, "x").getInt(7));
		// A null value gives the default text.
		assertEquals("d", CellValue.nullValue().getString("d"));
	}

	@Test
	void formatsNumbersByLocaleAndArraysByPattern() throws Exception
	{
		// 3 is Types.DECIMAL; under Locale.GERMANY the decimal separator is a comma.
		CellValue german = new CellValue(3, new BigDecimal("1234.5"), null, Locale.GERMANY, null);
		assertEquals("1234,5", german.getString(null));
		assertEquals(new BigDecimal("1234.5"), german.getBigDecimal(null));
		ArrayValue array = new ArrayValue(new Object[] { Timestamp.valueOf("2024-01-02 03:04:05.678") });
		// 93 is Types.TIMESTAMP.
		array.setDataType(93);
		TimeZone zone = TimeZone.getDefault();
		// The default zone is set to UTC so the Timestamp text maps to a known instant, and the
		// finally block restores it for other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try
		{
			// 2003 is Types.ARRAY; with no format spec the output has milliseconds and a +00:00
			// offset.
			assertEquals("[2024-01-02T03:04:05.678+00:00]", new CellValue(2003, array, null).getString(null));
			DateFormatSpec plusTwo = new DateFormatSpec("yyyy-MM-dd'T'HH:mm:ss.fffzzz", null, null, TimeZone.getTimeZone("GMT+02:00"));
			// The same instant in GMT+02:00 moves the hour from 03 to 05, with fff and zzz
			// printing milliseconds and the offset.
			assertEquals("[2024-01-02T05:04:05.678+02:00]", new CellValue(2003, array, plusTwo).getString(null));
			ArrayValue dates = new ArrayValue(new Object[] { java.sql.Date.valueOf("2024-01-02") });
			// 91 is Types.DATE; a date-only value still prints at midnight with time and offset.
			dates.setDataType(91);
			assertEquals("[2024-01-02T00:00:00.000+00:00]", new CellValue(2003, dates, null).getString(null));
		}
		finally
		{
			TimeZone.setDefault(zone);
		}
		// Bracketed string text splits into the trimmed elements a and b.
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(new CellValue(ValueType.STRING, "[a, b]").getArray(null).getData()));
	}

	@Test
	void localDateTimeCastByColumnType() throws Exception
	{
		LocalDateTime ldt = LocalDateTime.of(2024, 1, 2, 3, 4, 5);
		CastOptions opts = new CastOptions();
		opts.timeZone = TimeZone.getTimeZone("UTC");
		// 12 is Types.VARCHAR and gives ISO text with no zone; 93 gives a Timestamp read in the
		// options' UTC zone; 4 is rejected with the shown code.
		assertEquals("2024-01-02T03:04:05", new LocalDateTimeCast(false, 12).cast(ldt, opts));
		assertEquals("2024-01-02T03:04:05Z", ((Timestamp) new LocalDateTimeCast(false, 93).cast(ldt, opts)).toInstant().toString());
		QueryException e = assertThrows(QueryException.class, () -> new LocalDateTimeCast(false, 4).cast(ldt, opts));
		assertEquals("LocalDateTimeValueCast", e.getCode());
	}

	@Test
	void blobBecomesItsStream() throws Exception
	{
		// A blob converts to a stream of its bytes, while other values pass through unchanged.
		Object stream = new BlobToStreamConverter().convert(new SerialBlob("hi".getBytes()), null);
		assertEquals("hi", new String(((InputStream) stream).readAllBytes()));
		assertEquals("x", new BlobToStreamConverter().convert("x", null));
	}

	@Test
	void excludedPrefixesAreFilteredOut() throws Exception
	{
		ColumnDefinition[] columns = { new ColumnDefinition("a_x"), new ColumnDefinition("b_y"), new ColumnDefinition("a_z") };
		QueryResultBundle bundle = new QueryResultBundle(null, columns);
		ExcludePrefixFilter filter = new ExcludePrefixFilter();
		// Only the column whose name lacks the a_ prefix survives.
		filter.setExcludedPrefixes(new String[] { "a_" });
		filter.filter(bundle);
		assertEquals(1, bundle.filteredColumns.length);
		assertEquals("b_y", bundle.filteredColumns[0].getName());
	}

	@Test
	void relationshipSpecsParseAndRenderBack() throws Exception
	{
		// "|" separates specs, a leading "*@" marks a reference, and toString renders each spec
		// back unchanged; blank input throws with code "Parse".
		Vector<RelationshipSpec> specs = RelationshipSpec.parse("*@Contacts(Account.Id)|Orders(Order.AccountId)");
		ArrayList<String> rendered = new ArrayList<String>();
		for (RelationshipSpec s : specs)
			rendered.add(s.toString());
		assertEquals(Arrays.asList("*@Contacts(Account.Id)", "Orders(Order.AccountId)"), rendered);
		assertTrue(specs.get(0).isReference);
		assertEquals(1, specs.get(1).mode);
		assertEquals("Parse", assertThrows(QueryException.class, () -> RelationshipSpec.parse(" ")).getCode());
	}
}
