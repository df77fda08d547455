/*
 * Runs parsed SELECT statements through a ConstituentQueryProcessor against a stub API that start
 * registers once and stop shuts down after all tests. select parses SQL into a SelectQuery, and
 * run configures a fresh processor and executes a plan built from that query. The stub records
 * every request in api.requests, which this class never clears. The exact request-list check
 * therefore holds only while no earlier test here has reached the stub. restrictionsAndPageSize
 * calls the processor's restriction and page-size checks directly, without executing a query.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConstituentQueryProcessorTest
{
	static SkyApiStub api;

	@BeforeAll
	static void start() throws Exception
	{
		api = new SkyApiStub("t", "k");
		// Two alias records sit under the child path of constituent 280, so a query keyed on that
		// parent reads them from there.
		api.put("constituent/v1/constituents/280/aliases", Map.of("id", "a1", "name", "Bob"), Map.of("id", "a2", "name", "Zed"));
	}

	@AfterAll
	static void stop()
	{
		api.stop();
	}

	static SelectQuery select(String sql) throws Exception
	{
		// The second parse argument is passed as null in every test here.
		return SqlParser.parseSelect(new QueryCursorWrapper(sql), null);
	}

	static QueryResult run(ConnectionProperties props, SelectQuery query) throws Exception
	{
		ConstituentQueryProcessor p = new ConstituentQueryProcessor();
		// The processor needs its properties set before execute, since the same helper serves
		// different property sets.
		p.setConfig(props);
		return p.execute(new QueryPlan(query));
	}

	@Test
	void parentKeySelectsTheChildPath() throws Exception
	{
		QueryResult r = run(RaisersEdgeHelperTest.props("t", "k"), select("SELECT * FROM Aliases WHERE ConstituentId = '280'"));
		assertEquals(CompletionStatus.Complete, r.getStatus());
		assertEquals("Bob", r.getRows().get(0).getValue("name"));
		// The whole child list came from one request, with limit 500 and offset 0.
		assertEquals(List.of("GET constituent/v1/constituents/280/aliases?limit=500&offset=0"), api.requests);

		// Nickname is not a known column, so the filter cannot be fully applied and the result is
		// marked Partial.
		SelectQuery partial = select("SELECT * FROM Aliases WHERE ConstituentId = '280' AND Nickname = 'x'");
		partial.setLimit(new ValueExpression(new CellValue(ValueType.NUMBER, "1")));
		r = run(RaisersEdgeHelperTest.props("t", "k"), partial);
		assertEquals(CompletionStatus.Partial, r.getStatus());
		// The limit of 1 set above does not cut the partial result: both stored aliases come back.
		assertEquals(2, r.getRows().size());
		assertTrue(r.getColumnError().getMessage().contains("Unrecognized Column"));
	}

	static RestrictionInfo restriction(ConstituentQueryProcessor p, String table, String column) throws Exception
	{
		// The restriction is resolved on a bare entity node for the table, with a null first
		// argument.
		return (RestrictionInfo) p.resolveRestriction(null, new EntityNode(QueryNode2.builder(table).build()), column);
	}

	@Test
	void restrictionsAndPageSize() throws Exception
	{
		ConstituentQueryProcessor p = new ConstituentQueryProcessor();
		p.setConfig(new ConnectionProperties());
		// The parent key of a child table is Ultimate, an id column of ListsV2Actions is an IN
		// restriction capped at 100 values, and an ordinary column has none.
		assertEquals(RestrictionInfo.Kind.Ultimate, restriction(p, "Aliases", "ConstituentId").getKind());
		assertEquals(RestrictionInfo.Kind.RestrictedIn, restriction(p, "ListsV2Actions", "id").getKind());
		assertEquals(100, restriction(p, "ListsV2Actions", "id").getMaxSize());
		assertEquals(RestrictionInfo.Kind.None, restriction(p, "Aliases", "Name").getKind());

		Expression hundred = new ValueExpression(new CellValue(ValueType.NUMBER, "100"));
		// With empty properties a page size of 100 passes and 500 does not; once PageSize is
		// configured as 600, even 100 is refused.
		assertTrue(p.isPageSizeAllowed(hundred));
		assertFalse(p.isPageSizeAllowed(new ValueExpression(new CellValue(ValueType.NUMBER, "500"))));
		p.setConfig(RaisersEdgeHelperTest.props("t", "k"));
		p.config.setProperty("PageSize", "600");
		assertFalse(p.isPageSizeAllowed(hundred));
	}
}
