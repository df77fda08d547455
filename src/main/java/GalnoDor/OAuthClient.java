/*
 * Mutable holder for OAuth flow state: the settings given at creation, plus a request, a verifier
 * and the authorize and token URLs, all read and written through plain accessors.
 */
package GalnoDor;

public class OAuthClient
{
	private SettingsMap settings;
	private HttpRequest request;
	private String verifier;
	private String authorizeUrl;
	private String tokenUrl;

	/**
	 * The factory stores only the settings; request, verifier and both URLs stay null until their
	 * setters run, so read them only after the flow has set them.
	 */
	public static OAuthClient create(SettingsMap settings)
	{
		OAuthClient client = new OAuthClient();
		client.settings = settings;
		return client;
	}

	public SettingsMap getSettings()
	{
		return settings;
	}

	public HttpRequest getRequest()
	{
		return request;
	}

	public void setRequest(HttpRequest request)
	{
		this.request = request;
	}

	public String getVerifier()
	{
		return verifier;
	}

	public void setVerifier(String verifier)
	{
		this.verifier = verifier;
	}

	public String getAuthorizeUrl()
	{
		return authorizeUrl;
	}

	public void setAuthorizeUrl(String authorizeUrl)
	{
		this.authorizeUrl = authorizeUrl;
	}

	public String getTokenUrl()
	{
		return tokenUrl;
	}

	public void setTokenUrl(String tokenUrl)
	{
		this.tokenUrl = tokenUrl;
	}
}
