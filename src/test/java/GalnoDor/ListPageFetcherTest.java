/*
 * Runs list queries against a stub API and checks page-by-page reads and merged custom fields.
 * start registers five constituents, of which only the first has custom fields, three actions, and
 * one gift with a shared gift custom-field path. query sets PageSize and includeCustomFields,
 * builds the table metadata, and then runs the SQL. CustomFieldJoinResolverTest uses it too. calls
 * filters the stub's request log by path prefix. The tests clear the log before each run whose
 * requests they count.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ListPageFetcherTest
{
	static SkyApiStub api;

	@BeforeAll
	static void start() throws Exception
	{
		api = new SkyApiStub("t", "k");
		api.put("list/v1/lists");
		api.put("constituent/v1/constituents", Map.of("id", "1"), Map.of("id", "2"), Map.of("id", "3"), Map.of("id", "4"), Map.of("id", "5"));
		api.put("constituent/v1/constituents/1/customfields",
			Map.of("parent_id", "1", "category", "Interests", "value", "Golf"), Map.of("parent_id", "1", "category", "Interests", "value", "Art"));
		for (int i = 2; i <= 5; i++)
			api.put("constituent/v1/constituents/" + i + "/customfields");
		api.put("constituent/v1/actions", Map.of("id", "a1"), Map.of("id", "a2"), Map.of("id", "a3"));
		api.put("gift/v1/gifts", Map.of("id", "g2"));
		api.put("gift/v1/gifts/customfields", Map.of("gift_id", "g2", "parent_id", "g2", "category", "Campaign", "value", "Spring"));
	}

	@AfterAll
	static void stop()
	{
		api.stop();
	}

	static QueryResult query(String pageSize, String customFields, String sql, String limit) throws Exception
	{
		SelectQuery query = ConstituentQueryProcessorTest.select(sql);
		if (limit != null)
			query.setLimit(new ValueExpression(new CellValue(ValueType.NUMBER, limit)));
		ConnectionProperties props = RaisersEdgeHelperTest.props("t", "k");
		props.setProperty("PageSize", pageSize);
		props.setProperty("includeCustomFields", customFields);
		// Table metadata is built from these same properties before the query runs.
		new NxtListTableBuilder().populateTables(props, null, new MetadataSource(props));
		return ConstituentQueryProcessorTest.run(props, query);
	}

	static List<String> calls(String path)
	{
		return api.requests.stream().filter(r -> r.startsWith("GET " + path)).collect(Collectors.toList());
	}

	@Test
	void readsPageByPage() throws Exception
	{
		api.requests.clear();
		QueryResult r = query("2", "false", "SELECT * FROM Constituents", null);
		assertEquals(5, r.getRows().size());
		String page = "GET constituent/v1/constituents?limit=2&offset=";
		// With page size 2 and five rows, reads start at offsets 0, 2 and 4; the third page holds
		// one row and ends the read.
		assertEquals(List.of(page + 0, page + 2, page + 4), calls("constituent/v1/constituents?"));

		api.requests.clear();
		// A limit of 2 fits inside a page of 5, so a single request is enough.
		assertEquals(2, query("5", "false", "SELECT * FROM Constituents", "2").getRows().size());
		assertEquals(1, calls("constituent/v1/constituents?").size());

		api.requests.clear();
		r = query("2", "false", "SELECT * FROM Actions", null);
		assertEquals(3, r.getRows().size());
		// Actions omit the offset on the first request; with three rows the second page holds only
		// one, so no third request follows.
		assertEquals(List.of("GET constituent/v1/actions?limit=2", "GET constituent/v1/actions?limit=2&offset=2"), calls("constituent/v1/actions"));
	}

	@Test
	void mergesCustomFields() throws Exception
	{
		QueryResult r = query("5", "true", "SELECT * FROM Constituents", null);
		// Two values of the same category are joined with a comma into one column named after the
		// category.
		assertEquals("Golf, Art", r.getRows().get(0).getValue("Interests"));
		assertTrue(r.getColumns().contains("Interests"));

		api.requests.clear();
		r = query("5", "true", "SELECT * FROM Gifts", null);
		// Gift custom fields are read with one request filtered by gift id, rather than a path for
		// each gift.
		assertEquals(List.of("GET gift/v1/gifts/customfields?gift_id=g2"), calls("gift/v1/gifts/customfields"));
		assertEquals("Spring", r.getRows().get(0).getValue("Campaign"));
	}
}
