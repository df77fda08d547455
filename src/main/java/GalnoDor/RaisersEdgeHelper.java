/*
 * Builds authenticated HTTP requests and OAuth clients for a REST data source, and maps entity
 * names to their endpoint settings. Each request or OAuth client built here first requires a
 * non-blank SubscriptionKey property. applyOAuthHeaders then adds the bearer token and the key as
 * a header, and createRequest and runConnectionTest build on it. Entity configuration flows from a
 * name to an EntityType and then to a table of paths and custom-field URLs. lookupEntityValue
 * accepts looser, prefix-matched names.
 */
package GalnoDor;

import java.util.Hashtable;

public class RaisersEdgeHelper {

	/**
	 * Singular entity names, each beginning with one of the prefixes that lookupEntityValue tests.
	 */
	public static final String[] ENTITY_NAMES = new String[] {
		"Constituent",
		"Gift",
		"Action",
		"Opportunity"
	};

	public static enum EntityType {
		CONSTITUENTS,
		ACTIONS,
		GIFTS,
		OPPORTUNITIES
	}


	public static void applyOAuthHeaders(ConnectionProperties props, HttpRequest req) throws QueryException {

		String accessToken = props.getProperty("OAuthAccessToken");
		// The key is fetched before the token check, so a blank key fails first even when the
		// token is also missing.
		String subscriptionKey = getSubscriptionKey(props);

		if (!ConfigUtil.isBlank(accessToken)) {
			req.setMethod("NONE");
			req.setAuthorization("Bearer "+accessToken);
			// The header name is registered in the name list before its value is set.
			req.getHeaderNames().add("Bb-Api-Subscription-Key");
			req.setHeader("Bb-Api-Subscription-Key", subscriptionKey);
		}
		else {
			throw ErrorFactory.create(196611, ErrorCode.OAUTH,
				"You must provide the OAuth access token. Refer to the help documentation to obtain the access token.");
		}
	}

	public static HttpRequest createRequest(ConnectionProperties props, String url) throws QueryException {

		HttpRequest req = ConfigParser.newRequest(props);

		// Headers go on before the URL is set. Missing credentials throw here, and no request is
		// returned.
		applyOAuthHeaders(props, req);
		req.setUrl(url);

		return req;
	}

	public static Hashtable<String, String[]> getErrorPaths() {

		Hashtable<String, String[]> paths = new Hashtable<String, String[]>();
		// Builds a new table on each call, holding three candidate JSON paths for the error
		// message and one for the error code.
		paths.put("errormessagepath", new String[] {"/json/message", "/json/error_description", "/json/detail"});
		paths.put("errorcodepath", new String[] {"/json/error_code"});

		return paths;
	}

	protected static void runConnectionTest(ConnectionProperties props, AuthContext auth, String url, String method, String jsonBody) throws QueryException {

		String success = null;

		// Credential errors from here propagate and nothing is reported; only failures during the
		// send become a result.
		HttpRequest req = createRequest(props, url);
		req.setUrl(url);
		req.setContentType("application/json");
		req.setErrorPaths(getErrorPaths());

		try
		{
			RequestWriter writer = new RequestWriter(req);
			writer.setBody(jsonBody);

			HttpClient client = new HttpClient();
			client.send(writer, method);

			success = "true";
		}
		catch (Exception ex)
		{
			// Any exception while sending counts as a failed test, and its detail is not kept.
			success = "false";
		}

		auth.reportResult("Success", success);
		auth.finish();
	}

	
	protected static OAuthClient createOAuthAuthorization(ConnectionProperties props, AuthContext auth) throws QueryException {

		// Called only to fail early on a blank key; the returned value is not used here.
		getSubscriptionKey(props);

		SettingsMap map = SettingsFactory.create();
		ConfigUtil.loadSettings(auth.getSettings(), map, false);

		ConfigParser.applySettings(map, props);
		// Set after the loaded settings are applied, so it overrides any value they carry.
		map.setProperty("useCDataCallback", "false");

		ConnectionConfigurator.configure(props, map);

		OAuthClient client = OAuthClient.create(map);

		HttpRequest req = ConfigParser.newRequest(props);
		req.setErrorPaths(getErrorPaths());
		client.setRequest(req);

		client.setVerifier(auth.getParameter("verifier"));

		client.setAuthorizeUrl("https://app.blackbaud.com/oauth/authorize");
		client.setTokenUrl("https://oauth2.sky.blackbaud.com/token");

		return client;
	}

	public static EntityType parseEntityType(String entityName) {

		EntityType type = null;
		// Compares upper-cased plural names: "gifts" gives GIFTS, while "Gift" matches nothing and
		// returns null.
		String edited = entityName.toUpperCase();

		if (edited.equals("CONSTITUENTS")) {
			type = EntityType.CONSTITUENTS;
		}
		else if (edited.equals("ACTIONS")) {
			type = EntityType.ACTIONS;
		}
		else if (edited.equals("GIFTS")) {
			type = EntityType.GIFTS;
		}
		else if (edited.equals("OPPORTUNITIES")) {
			type = EntityType.OPPORTUNITIES;
		}

		return type;
	}

	public static Hashtable<String, String> getEntityConfig(String entityName) throws QueryException {

		Hashtable<String, String> config = new Hashtable<String, String>();
		EntityType type = parseEntityType(entityName);

		switch(type) {
		case CONSTITUENTS:
			// Paths are separated by semicolons and use {id} or {constituentid} placeholders; the
			// custom-field detail URLs use {0}.
			config.put("paths", "constituent/v1/constituents;constituent/v1/constituents/{id}");
			config.put("customFieldUrl", "constituent/v1/constituents/customfields/categories/details");
			config.put("customFieldDetailsUrl", "constituent/v1/constituents/{0}/customfields");
			config.put("internalTableName", "ConstituentsInternal.rsd");
			break;
		case ACTIONS:
			config.put("paths", "constituent/v1/actions/{id};constituent/v1/actions;constituent/v1/constituents/{constituentid}/actions");
			config.put("customFieldUrl", "constituent/v1/actions/customfields/categories/details");
			config.put("customFieldDetailsUrl", "constituent/v1/actions/{0}/customfields");
			config.put("internalTableName", "ActionsInternal.rsd");
			break;
		case GIFTS:
			config.put("paths", "gift/v1/gifts;gift/v1/gifts/{id}");
			config.put("customFieldUrl", "gift/v1/gifts/customfields/categories");
			config.put("customFieldDetailsUrl", "gift/v1/gifts/{0}/customfields");
			// Only gifts carry the bulk custom-field URL and its id parameter.
			config.put("customFieldBulkUrl", "gift/v1/gifts/customfields");
			config.put("customFieldBulkIdParam", "gift_id");
			config.put("internalTableName", "GiftsInternal.rsd");
			break;
		case OPPORTUNITIES:
			config.put("paths", "opportunity/v1/opportunities;opportunity/v1/opportunities/{id}");
			config.put("customFieldUrl", "opportunity/v1/opportunities/customfields/categories");
			config.put("customFieldDetailsUrl", "opportunity/v1/opportunities/{0}/customfields");
			config.put("internalTableName", "OpportunitiesInternal.rsd");
			break;
		default:
			break;
		}

		return config;
	}

	public static String lookupEntityValue(String entityName, String key) throws QueryException {
		// Tries the prefixes in this order and maps each to its canonical plural name, so
		// "GiftAttachments" uses the Gifts table. An unmatched name or a missing key gives null.
		if (ConfigUtil.startsWithIgnoreCase(entityName, "Constituent", true)) {
			return getEntityConfig("Constituents").get(key);
		}
		else if (ConfigUtil.startsWithIgnoreCase(entityName, "Gift", true)) {
			return getEntityConfig("Gifts").get(key);
		}
		else if (ConfigUtil.startsWithIgnoreCase(entityName, "Action", true)) {
			return getEntityConfig("Actions").get(key);
		}
		else if (ConfigUtil.startsWithIgnoreCase(entityName, "Opportunit", true)) {
			return getEntityConfig("Opportunities").get(key);
		}
		return null;
	}

	private static String getSubscriptionKey(ConnectionProperties props) throws QueryException {
		String value = props.getProperty("SubscriptionKey");

		// The message placeholder is filled with the property name.
		if (ConfigUtil.isBlank(value)) {

			throw ErrorFactory.create(
				327683,
				ErrorCode.DATA_SOURCE,
				"'{0}' connection property is required.",
				"SubscriptionKey"
			);
		}

		return value;
	}
}
