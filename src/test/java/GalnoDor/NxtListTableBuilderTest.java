/*
 * Runs NxtListTableBuilder against SkyApiStub, a loopback HTTP server started once for the class
 * with token "t" and key "k" and stopped after the last test. One test reads the tables that
 * populateTables publishes into ConnectionProperties and their properties; the other uses a token
 * the server rejects and checks the exception raised.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NxtListTableBuilderTest
{
	static SkyApiStub api;

	@BeforeAll
	static void start() throws Exception
	{
		api = new SkyApiStub("t", "k");
		// The server keeps only records whose field equals each query parameter, so a request with
		// list_type=Constituent gets only L1 and one with list_type=Gift only L2.
		api.put("list/v1/lists",
			Map.of("id", "L1", "name", "Major Donors", "description", "Top givers", "list_type", "Constituent"),
			Map.of("id", "L2", "name", "Q4", "list_type", "Gift"));
	}

	@AfterAll
	static void stop()
	{
		api.stop();
	}

	@Test
	void populateTablesPublishesViewsAndSavedLists() throws Exception
	{
		ConnectionProperties props = RaisersEdgeHelperTest.props("t", "k");
		new NxtListTableBuilder().populateTables(props, null, new MetadataSource(props));

		// Four standard tables plus one per saved list: 4 + 2 = 6.
		assertEquals(6, props.getTables().size());
		for (String name : new String[] {"Constituents", "Gifts", "Actions", "Opportunities", "Gift_Q4"})
			assertNotNull(props.getTables().get(name), name);
		SchemaObject view = props.getTables().get("Constituent_Major_Donors");
		assertEquals("L1", view.getProperty("listid"));
		assertEquals("Top givers", view.getProperty("Description"));
		assertEquals("true", view.getProperty("isSavedSearchTable"));
		assertEquals("false", view.getProperty("IsStandardTable"));
		assertEquals("ConstituentsInternal", view.getProperty("title"));
		assertEquals("true", props.getTables().get("Actions").getProperty("other:iscursornextlink"));
		assertNull(props.getTables().get("Actions").getProperty("listid"));
		// The Opportunity request is expected even though no stored list has that type; the server
		// answers it with no rows.
		assertTrue(api.requests.contains("GET list/v1/lists?list_type=Opportunity"));
	}

	@Test
	void refusedRequestIsNotRetryable()
	{
		// Token "bad" fails the server's header check, which answers 401 with the message "Invalid
		// token".
		ConnectionProperties props = RaisersEdgeHelperTest.props("bad", "k");
		RequestFailure e = assertThrows(RequestFailure.class,
			() -> new NxtListTableBuilder().populateTables(props, null, new MetadataSource(props)));
		assertFalse(e.isRetryable());
		assertEquals("Invalid token", e.getMessage());
	}
}
