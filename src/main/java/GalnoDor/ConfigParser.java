package GalnoDor;

import java.util.Enumeration;

public class ConfigParser
{
	public static HttpRequest newRequest(ConnectionProperties props)
	{
		return new HttpRequest();
	}

	public static boolean isSupported(MetadataBuilder metadata)
	{
		return metadata != null;
	}

	public static void applySettings(SettingsMap map, ConnectionProperties props)
	{
		Enumeration<String> names = map.keys();
		while (names.hasMoreElements())
		{
			String name = names.nextElement();
			props.setProperty(name, map.getProperty(name));
		}
	}
}
