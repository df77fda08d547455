/*
 * Copies the OAuth client id, client secret and callback URL from connection properties into a
 * settings map, skipping any that are unset.
 */
package GalnoDor;

public class ConnectionConfigurator
{
	private static final String[] OAUTH_SETTINGS = new String[] {"OAuthClientId", "OAuthClientSecret", "CallbackURL"};

	public static void configure(ConnectionProperties props, SettingsMap map)
	{
		for (String name : OAUTH_SETTINGS)
		{
			if (props.getProperty(name) != null)
				map.setProperty(name, props.getProperty(name));
		}
	}
}
