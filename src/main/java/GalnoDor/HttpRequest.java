/*
 * Mutable request description holding a URL, authorization, content type, headers and a table of
 * error paths. setHeader records each header name once, in first-set order, in a list kept beside
 * the value table. Iterating getHeaderNames therefore gives a stable order.
 */
package GalnoDor;

import java.util.Hashtable;
import java.util.Vector;

public class HttpRequest
{
	private String url;
	private String authScheme;
	private String authorization;
	private String contentType;
	/**
	 * Runs parallel to headers, with each name once in the order it was first set.
	 */
	private Vector<String> headerNames = new Vector<String>();
	private Hashtable<String, String> headers = new Hashtable<String, String>();
	private Hashtable<String, String[]> errorPaths = new Hashtable<String, String[]>();

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setMethod(String authScheme)
	{
		this.authScheme = authScheme;
	}

	public String getAuthorization()
	{
		return authorization;
	}

	public void setAuthorization(String authorization)
	{
		this.authorization = authorization;
	}

	public Vector<String> getHeaderNames()
	{
		return headerNames;
	}

	public String getHeader(String name)
	{
		return headers.get(name);
	}

	public void setHeader(String name, String value)
	{
		// Setting a name again replaces its value but keeps its original position.
		if (!headerNames.contains(name))
			headerNames.addElement(name);
		headers.put(name, value);
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public Hashtable<String, String[]> getErrorPaths()
	{
		// Returns the live table, so a caller's changes go straight into the request.
		return errorPaths;
	}

	public void setErrorPaths(Hashtable<String, String[]> errorPaths)
	{
		this.errorPaths = errorPaths;
	}
}
