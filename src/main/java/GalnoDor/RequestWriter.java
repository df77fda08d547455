/*
 * Pairs an HTTP request with an optional body; the body stays null unless it is set, as on the GET
 * path in ResponseReader.
 */
package GalnoDor;

public class RequestWriter
{
	private HttpRequest request;
	private String body;

	public RequestWriter(HttpRequest request)
	{
		this.request = request;
	}

	public HttpRequest getRequest()
	{
		return request;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
