package GalnoDor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class ConfigParser
{
	public static Hashtable parseProperties(String text, boolean lowerKeys)
	{
		Hashtable ret = new Hashtable();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i <= text.length(); i++)
		{
			if (i < text.length() && text.charAt(i) == '"')
			{
				quoted = !quoted;
			}
			else if (i == text.length() || text.charAt(i) == ';' && !quoted)
			{
				String item = text.substring(start, i);
				int eq = item.indexOf('=');
				if (eq > 0)
				{
					String key = ConfigUtil.trim(item.substring(0, eq).trim(), "\"");
					ret.put(lowerKeys ? key.toLowerCase(Locale.ROOT) : key, ConfigUtil.trim(item.substring(eq + 1).trim(), "\""));
				}
				start = i + 1;
			}
		}
		return ret;
	}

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
