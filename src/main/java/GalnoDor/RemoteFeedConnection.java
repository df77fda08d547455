/*
 * Fetches a remote feed over HTTP when a statement is validated. It opens a connection to the base
 * URL, sends the context inputs as a body for POST or PUT, and feeds each response line to a
 * ResponseCollector. An error code gathered by the collector becomes a QueryException, and other
 * failures are wrapped in an rsb:remote_feed_call QueryException that names the URL.
 */
package GalnoDor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RemoteFeedConnection implements StatementValidator 
{
	/**
	 * Appended to baseUrl to form the request URL; it starts empty.
	 */
	private String relRefInfo = "";
	private ResponseCollector collector = null;
	
	private String baseUrl = "";
	private URLConnection conx = null;
	
	public RemoteFeedConnection(String baseUrl)
	{
		this.baseUrl = baseUrl;
	}

	/**
	 * Must run after conx is opened and before the response is read, because output has to be
	 * enabled before getOutputStream is called.
	 */
	private void writeRequestBody(InputSet body) throws Exception
	{
		conx.setDoOutput(true);
    	OutputStreamWriter wr = new OutputStreamWriter(conx.getOutputStream());
		wr.write(FeedUtil.serialize(body));
        wr.close();
	}
	
	@Override
	public void validateStatement(ScriptContext context, boolean cache) throws QueryException 
	{
		
		String urlStr = baseUrl + relRefInfo;
		
		try
		{
			// Options are looked up by the cache key of the full URL; with no options, or with any
			// method other than POST or PUT, no body is written.
			RequestOptions options = (RequestOptions)context.requestOptions.get(FeedUtil.cacheKey(urlStr));
			URL url = new URL(urlStr);
			conx = url.openConnection();
			
			collector = new ResponseCollector(context);
		
			// Write request data (note that the type of request will be GET by default)
			InputSet data = context.getInputs();
			if (options != null && options.method != null && ("POST".equals(options.method) || "PUT".equals(options.method)))
			{
				((HttpURLConnection)conx).setRequestMethod(options.method);
				writeRequestBody(data);
			}
				
				
			// Get the response
	    	BufferedReader rd = new BufferedReader(new InputStreamReader(conx.getInputStream(), "UTF-8"));
	    	String line = "";
	    	while ((line = rd.readLine()) != null) 
	    	{
	    		collector.addLine(line);
	        }
	    	rd.close();
	    	if (collector.getErrorCode() != null) 
	    	{
	    		throw new QueryException(collector.getErrorCode(), collector.getErrorMessage());
	    	}
		}
		catch (ScriptError se)
		{
			throw new QueryException("rsb:remote_feed_call","Failed to get the feed '" + urlStr + "' because of the following error. " + se.getMessage());
		}
		catch (Exception e)
		{
			throw new QueryException("rsb:remote_feed_call","Failed to get the feed '" + urlStr + "' because of the following error. " + e.getMessage());
		}
	}
}
