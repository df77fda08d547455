/*
 * Checks how a CustomFieldJoinResolver links tables to their parents, against a stub API set up
 * once for the class. joins parses a statement and asks a resolver built on its root for the joins
 * of one table. The custom-field test then runs a full query and checks that each parent row
 * caused its own request. The Queries test checks that Product and Module get default filter
 * values when the statement omits them.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomFieldJoinResolverTest
{
	static SkyApiStub api;

	@BeforeAll
	static void start() throws Exception
	{
		api = new SkyApiStub("t", "k");
		// The lists endpoint and the queries endpoint are registered with no records.
		api.put("list/v1/lists");
		api.put("opportunity/v1/opportunities", Map.of("id", "o1"), Map.of("id", "o2"));
		// Each opportunity has its own custom-field path, one record each, so a per-parent fetch
		// can be seen in the request log.
		api.put("opportunity/v1/opportunities/o1/customfields", Map.of("parent_id", "o1", "category", "Stage", "value", "New"));
		api.put("opportunity/v1/opportunities/o2/customfields", Map.of("parent_id", "o2", "category", "Stage", "value", "Won"));
		api.put("query/queries");
	}

	@AfterAll
	static void stop()
	{
		api.stop();
	}

	static ArrayList<JoinResolver.Join> joins(String sql, String table) throws Exception
	{
		QueryConnection query = new QueryConnection(ConstituentQueryProcessorTest.select(sql).getRoot());
		// Each call builds a new resolver on an empty ProviderConnection, so no state carries
		// between calls.
		return new CustomFieldJoinResolver(new ProviderConnection(), query).getJoins(table);
	}

	@Test
	void customFieldTableJoinsItsParent() throws Exception
	{
		JoinResolver.Join join = joins("SELECT * FROM OpportunitiesCustomFields", "OpportunitiesCustomFields").get(0);
		// The custom-field table joins through its OpportunityId column to Id on Opportunities.
		assertEquals("OpportunityId=Opportunities.Id", join.column + "=" + join.parentTable + "." + join.parentColumn);

		// The query helper from ListPageFetcherTest runs here with page size 5 and custom fields
		// off, and the requests are checked on this class's stub.
		QueryResult r = ListPageFetcherTest.query("5", "false", "SELECT * FROM OpportunitiesCustomFields", null);
		assertEquals(2, r.getRows().size());
		assertEquals("Won", r.getRows().get(1).getValue("value"));
		// One child request was made for each parent row, o1 and o2.
		assertTrue(api.requests.contains("GET opportunity/v1/opportunities/o1/customfields"));
		assertTrue(api.requests.contains("GET opportunity/v1/opportunities/o2/customfields"));
	}

	@Test
	void queriesGetProductAndModuleDefaults() throws Exception
	{
		// The defaults fill in whichever of product and module the WHERE clause leaves out. With
		// both given, no join is produced at all.
		assertEquals("where product = 'RE' and module = 'None'", joins("SELECT * FROM Queries", "Queries").get(0).condition);
		assertEquals("where module = 'None'", joins("SELECT * FROM Queries WHERE Product = 'FE'", "Queries").get(0).condition);
		assertTrue(joins("SELECT * FROM Queries WHERE Product = 'FE' AND Module = 'M'", "Queries").isEmpty());

		ListPageFetcherTest.query("5", "false", "SELECT * FROM Queries", null);
		// The defaults end up as query parameters of the request.
		assertTrue(api.requests.stream().anyMatch(s -> s.startsWith("GET query/queries?") && s.contains("product=RE") && s.contains("module=None")));
	}
}
