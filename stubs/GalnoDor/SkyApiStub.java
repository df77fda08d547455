// Stands in for Blackbaud's SKY API (api.sky.blackbaud.com) on 127.0.0.1.
package GalnoDor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class SkyApiStub
{
	public final List<String> requests = new Vector<>();
	private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
	private final HttpServer server;
	private final String token;
	private final String key;

	public SkyApiStub(String token, String key) throws IOException
	{
		this.token = token;
		this.key = key;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("sky.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	public void stop()
	{
		server.stop(0);
		System.clearProperty("sky.api.url");
	}

	@SafeVarargs
	public final void put(String path, Map<String, Object>... records)
	{
		collections.put(path, Arrays.asList(records));
	}

	private void handle(HttpExchange ex) throws IOException
	{
		try
		{
			answer(ex);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		}
		ex.close();
	}

	private void answer(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath().substring(1);
		String query = ex.getRequestURI().getRawQuery();
		requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&"))
		{
			String[] kv = pair.split("=", 2);
			params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		int status = 200;
		Object answer;
		if (!("Bearer " + token).equals(ex.getRequestHeaders().getFirst("Authorization"))
			|| !key.equals(ex.getRequestHeaders().getFirst("Bb-Api-Subscription-Key")))
		{
			status = 401;
			answer = Map.of("message", "Invalid token");
		}
		else if (collections.containsKey(path))
			answer = page(path, params);
		else
		{
			status = 404;
			answer = Map.of("message", "Not found: " + path);
		}
		byte[] out = new ObjectMapper().writeValueAsBytes(answer);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
	}

	private Map<String, Object> page(String path, Map<String, String> params)
	{
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : collections.get(path))
		{
			boolean match = true;
			// The sort parameter is ignored, so rows keep the order given to put, unlike the SKY
			// API, which orders results by it.
			for (Map.Entry<String, String> p : params.entrySet())
				if (!p.getKey().matches("offset|limit|sort"))
					match &= Arrays.asList(p.getValue().split(",")).contains(String.valueOf(r.get(p.getKey())));
			if (match)
				rows.add(r);
		}
		int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
		int limit = Integer.parseInt(params.getOrDefault("limit", "" + rows.size()));
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("count", rows.size());
		answer.put("value", rows.subList(Math.min(offset, rows.size()), Math.min(offset + limit, rows.size())));
		if (offset + limit < rows.size())
		{
			params.put("offset", "" + (offset + limit));
			StringBuilder next = new StringBuilder("https://api.sky.blackbaud.com/" + path + "?");
			params.forEach((k, v) -> next.append(k).append('=').append(v).append('&'));
			answer.put("next_link", next.substring(0, next.length() - 1));
		}
		return answer;
	}
}
