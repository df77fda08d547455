/*
 * Helpers for feed requests: the cache key is the URL unchanged, and the inputs are serialized as
 * a URL-encoded query string.
 */
package GalnoDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FeedUtil
{
	public static String cacheKey(String url)
	{
		return url;
	}

	public static String serialize(InputSet inputs)
	{
		StringBuilder text = new StringBuilder();
		// Pairs follow the InputSet's insertion order and are form-encoded as UTF-8, so the pair
		// "a b" to "1&2" becomes a+b=1%262.
		for (Map.Entry<String, String> input : inputs.entrySet())
		{
			if (text.length() > 0)
				text.append('&');
			text.append(URLEncoder.encode(input.getKey(), StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(input.getValue(), StandardCharsets.UTF_8));
		}
		return text.toString();
	}
}
