/*
 * Tests QueryFilterBuilder on tables built in code, turning parsed WHERE conditions and ORDER BY
 * items into a request path or, for listv2 tables, a JSON body, and enforcing required columns on
 * a configured entity.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class QueryFilterBuilderTest
{
	/**
	 * Columns come in triples of name, supported operators and type; each is made filterable and
	 * sortable, with its internal and sort names set to the lowercased name. A count not divisible
	 * by three reads past the array end.
	 */
	static SchemaObject table(String name, String path, String... columns)
	{
		SchemaObject table = new SchemaObject();
		table.setAttribute("TableName", name);
		table.setAttribute("other:get", path);
		for (int i = 0; i < columns.length; i += 3)
		{
			ColumnDefinition column = new ColumnDefinition(columns[i]);
			column.setProperty("other:filterable", "true");
			column.setProperty("other:internalname", columns[i].toLowerCase());
			column.setProperty("other:supportedoperators", columns[i + 1]);
			column.setProperty("type", columns[i + 2]);
			column.setProperty("other:orderby", "true");
			column.setProperty("other:sortname", columns[i].toLowerCase());
			table.getColumns().add(column);
		}
		return table;
	}

	static QueryFilterBuilder builder(SchemaObject table)
	{
		return new QueryFilterBuilder(new TableInfo(table.getName(), table), null, table, true);
	}

	static boolean add(QueryFilterBuilder b, String condition) throws Exception
	{
		// A whole SELECT is parsed so that only its WHERE condition is handed to the builder.
		Expression where = SqlParser.parseSelect(new QueryCursorWrapper("SELECT * FROM t WHERE " + condition), null).getCondition();
		return b.addFilterSafely(where, new ArrayList<FilterCondition>(), true);
	}

	@Test
	void filterAndSortBecomeQueryParameters() throws Exception
	{
		QueryFilterBuilder b = builder(table("ConstituentsCustomFields", "constituent/v1/constituents/customfields", "Category", "=", "12"));
		assertTrue(add(b, "Category = 'Interests'"));
		assertTrue(b.addSortOrder(new OrderByItem(new AliasedExpression("Category", null), SortDirection.Desc, null, null)));
		b.build();
		// Either parameter order is accepted; the descending sort becomes the lowercased sort name
		// with a leading minus, sort=-category.
		assertTrue(b.getPath().matches("constituent/v1/constituents/customfields\\?(category=Interests&sort=-category|sort=-category&category=Interests)"), b.getPath());

		// ">" is not in Category's operator list "=", so the filter is refused, not thrown; an
		// unknown column is refused as well and its error kept for getColumnError.
		assertFalse(add(b, "Category > 'a'"));
		assertFalse(add(b, "Nickname = 'a'"));
		assertTrue(b.getColumnError().getMessage().startsWith("Unrecognized Column: Nickname"));
	}

	@Test
	void listV2BodyHasListsAndDateRanges() throws Exception
	{
		SchemaObject t = table("ListsV2Actions", "lst-lists/executequery", "Id", "=,IN", "12", "Date_Added", ">", "91");
		// The listv2 endpoint type moves the filters into the JSON body from getRequestData and
		// leaves the path unchanged.
		t.setAttribute("other:endpointtype", "listv2");
		QueryFilterBuilder b = builder(t);
		Expression in = new ComparisonCondition(new AliasedExpression("Id", null), null, "IN", new ExpressionArray(new Expression[] {
			new ValueExpression(new CellValue(ValueType.STRING, "a")), new ValueExpression(new CellValue(ValueType.STRING, "b"))}), null);
		assertTrue(b.addFilterSafely(in, new ArrayList<FilterCondition>(), true));
		assertTrue(add(b, "Date_Added > '2024-05-01'"));
		// The test expects sorting to be refused here even though the Id column is marked orderby.
		assertFalse(b.addSortOrder(new OrderByItem(new AliasedExpression("Id", null), SortDirection.Asc, null, null)));
		b.build();
		assertEquals("lst-lists/executequery", b.getPath());

		String body = b.getRequestData();
		// IN becomes OneOf with the listed values in an array.
		assertTrue(body.contains("{\"field\":{\"field_id\":\"id\",\"operator\":\"OneOf\",\"value\":{\"value\":[\"a\",\"b\"]}}}"), body);
		// A strict > on a date becomes Equal over a SpecificRange whose start is the day after the
		// given date.
		assertTrue(body.contains("\"operator\":\"Equal\",\"value\":{\"value\":{\"date_range_type\":\"SpecificRange\",\"start_date\":\"2024-05-02T00:00:00"), body);
		assertTrue(body.contains("\"end_date\":\"2025-10-23T00:00:00-04:00\""), body);
	}

	@Test
	void requiredColumnIsEnforced() throws Exception
	{
		SchemaObject giving = ConfigParser.loadEntity(new ConnectionProperties(), null, null, "Giving", true, true);
		// build throws when a required column has no filter.
		QueryException e = assertThrows(QueryException.class, () -> builder(giving).build());
		assertEquals("Column GivingSummaryType is required", e.getMessage());
	}
}
