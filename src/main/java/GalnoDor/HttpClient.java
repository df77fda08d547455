/*
 * Sends one HTTP request built by a RequestWriter and returns the response body as text, turning
 * HTTP error statuses and I/O failures into RequestFailure. For error responses, errorText pulls a
 * code and a message from the JSON body through the request's configured paths, falling back to
 * the status and the raw text. parse and toPointer are shared JSON helpers that JsonBuilder and
 * JsonRequestBuilder also use.
 */
package GalnoDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpClient
{
	private static final String API_URL = "https://api.sky.blackbaud.com/";
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public String send(RequestWriter writer, String method) throws QueryException
	{
		HttpRequest req = writer.getRequest();
		String url = req.getUrl();
		// When the override system property is set, URLs under the built-in API base keep their
		// path but take the overriding base in its place.
		if (System.getProperty("sky.api.url") != null && url.startsWith(API_URL))
			url = System.getProperty("sky.api.url") + url.substring(API_URL.length());
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			if (req.getAuthorization() != null)
				conn.setRequestProperty("Authorization", req.getAuthorization());
			for (String name : req.getHeaderNames())
				conn.setRequestProperty(name, req.getHeader(name));
			// Only a non-null body switches the connection to output mode; the body is sent as
			// UTF-8 with the request's content type.
			if (writer.getBody() != null)
			{
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", req.getContentType());
				conn.getOutputStream().write(writer.getBody().getBytes(StandardCharsets.UTF_8));
			}
			int status = conn.getResponseCode();
			// Statuses of 400 and above carry their body on the error stream, which may be null
			// and then gives empty text.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// The failure code defaults to the status, such as "404", and the message defaults to
			// "HTTP 404: " followed by the body.
			if (status >= 400)
				throw new RequestFailure(errorText(req, "errorcodepath", text, Integer.toString(status)),
					errorText(req, "errormessagepath", text, "HTTP " + status + ": " + text));
			return text;
		}
		catch (IOException e)
		{
			throw new RequestFailure("IO", e.toString());
		}
	}

	private static String errorText(HttpRequest req, String kind, String text, String def)
	{
		// Paths are tried in order, and the first one that reaches a scalar value wins; no paths,
		// a body that is not JSON, or only missing or non-scalar hits fall back to def.
		String[] paths = req.getErrorPaths().get(kind);
		try
		{
			JsonNode root = parse(text);
			for (int i = 0; paths != null && i < paths.length; i++)
			{
				JsonNode node = root.at(toPointer(paths[i]));
				if (node.isValueNode())
					return node.asText();
			}
		}
		catch (QueryException e)
		{
		}
		return def;
	}

	public static JsonNode parse(String json) throws QueryException
	{
		try
		{
			return MAPPER.readTree(json);
		}
		catch (IOException e)
		{
			throw new QueryException("JSON", e.getMessage());
		}
	}

	// "/json/a/b[2]" is the JSON pointer "/a/b/2"
	public static String toPointer(String path)
	{
		String p = ConfigUtil.trim(path, "/");
		return p.substring(Math.min(4, p.length())).replaceAll("\\[(\\d+)\\]", "/$1");
	}
}
