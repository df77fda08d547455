/*
 * Fetches one page with a GET, hands the JSON to the builder, and follows the returned next_link
 * by rewriting this request's URL and running the callback executor. The callback sees the new URL
 * only if it shares this request object, as when it is this executor; each further page adds one
 * nested call.
 */
package GalnoDor;

public class HttpExecutor
{
	private HttpRequest request;
	private JsonRequestBuilder builder;
	private HttpExecutor callback;

	public HttpExecutor(HttpRequest request, JsonRequestBuilder builder)
	{
		this.request = request;
		this.builder = builder;
	}

	public void setCallback(HttpExecutor callback)
	{
		this.callback = callback;
	}

	public void execute() throws QueryException
	{
		String nextLink = builder.read(new HttpClient().send(new RequestWriter(request), "GET"));
		if (nextLink != null && callback != null)
		{
			request.setUrl(nextLink);
			callback.execute();
		}
	}
}
