/*
 * Tests RaisersEdgeHelper: entity value lookup, the headers and checks createRequest applies, the
 * connection test reported through an AuthContext, and OAuth client setup. SkyApiStub runs once
 * for the class and accepts only token "t" with key "k"; props builds the connection properties
 * used here and in NxtListTableBuilderTest.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaisersEdgeHelperTest
{
	static SkyApiStub api;

	/**
	 * Records each reported result and whether finish ran; getParameter answers only verifier,
	 * with v1.
	 */
	static class Auth implements AuthContext
	{
		Hashtable<String, String> settings = new Hashtable<>();
		Hashtable<String, String> results = new Hashtable<>();
		boolean finished;

		public Hashtable getSettings() { return settings; }
		public String getParameter(String name) { return "verifier".equals(name) ? "v1" : null; }
		public void reportResult(String name, String value) { results.put(name, value); }
		public void finish() { finished = true; }
	}

	static ConnectionProperties props(String token, String key)
	{
		ConnectionProperties props = new ConnectionProperties();
		props.setProperty("OAuthAccessToken", token);
		props.setProperty("SubscriptionKey", key);
		return props;
	}

	@BeforeAll
	static void start() throws Exception
	{
		api = new SkyApiStub("t", "k");
	}

	@AfterAll
	static void stop()
	{
		api.stop();
	}

	@Test
	void entityValuesAndRequestHeaders() throws Exception
	{
		assertEquals("gift_id", RaisersEdgeHelper.lookupEntityValue("Gift_Major", "customFieldBulkIdParam"));
		assertNull(RaisersEdgeHelper.lookupEntityValue("Lists", "paths"));

		// The request carries "Bearer " plus the token, and the key in Bb-Api-Subscription-Key.
		HttpRequest req = RaisersEdgeHelper.createRequest(props("t", "k"), "https://api.sky.blackbaud.com/x");
		assertEquals("Bearer t", req.getAuthorization());
		assertTrue(req.getHeaderNames().contains("Bb-Api-Subscription-Key"));
		assertEquals("k", req.getHeader("Bb-Api-Subscription-Key"));

		// A token of only spaces counts as missing.
		QueryException noToken = assertThrows(QueryException.class, () -> RaisersEdgeHelper.createRequest(props(" ", "k"), "u"));
		assertTrue(noToken.getMessage().startsWith("You must provide the OAuth access token."));
		QueryException noKey = assertThrows(QueryException.class, () -> RaisersEdgeHelper.createRequest(props("t", null), "u"));
		assertEquals("'SubscriptionKey' connection property is required.", noKey.getMessage());
	}

	@Test
	void connectionTestReportsSuccess() throws Exception
	{
		// Registering the path with no records makes it answer 200 with an empty list instead of
		// 404.
		api.put("constituent/v1/constituents");
		Auth auth = new Auth();
		RaisersEdgeHelper.runConnectionTest(props("t", "k"), auth, "https://api.sky.blackbaud.com/constituent/v1/constituents", "GET", null);
		assertEquals("true", auth.results.get("Success"));
		assertTrue(auth.finished);

		// Token "bad" gets a 401, and the same Auth now holds Success as false.
		RaisersEdgeHelper.runConnectionTest(props("bad", "k"), auth, "https://api.sky.blackbaud.com/constituent/v1/constituents", "GET", null);
		assertEquals("false", auth.results.get("Success"));
	}

	@Test
	void oauthClientIsSetUp() throws Exception
	{
		Auth auth = new Auth();
		// With no token in props, the token stored in the auth settings is copied into props, as
		// the assertion on OAuthAccessToken shows.
		auth.settings.put("OAuthAccessToken", "stored");
		ConnectionProperties props = props(null, "k");
		props.setProperty("OAuthClientId", "client1");

		OAuthClient client = RaisersEdgeHelper.createOAuthAuthorization(props, auth);
		assertEquals("v1", client.getVerifier());
		assertEquals("https://app.blackbaud.com/oauth/authorize", client.getAuthorizeUrl());
		assertEquals("https://oauth2.sky.blackbaud.com/token", client.getTokenUrl());
		assertEquals("client1", client.getSettings().getProperty("OAuthClientId"));
		assertEquals("false", client.getSettings().getProperty("useCDataCallback"));
		assertEquals("stored", props.getProperty("OAuthAccessToken"));
		// Error messages are read from the JSON path /json/message.
		assertEquals("/json/message", client.getRequest().getErrorPaths().get("errormessagepath")[0]);
	}
}
