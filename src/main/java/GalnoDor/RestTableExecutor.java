/*
 * Base class for executing a query against one REST table. initialize copies the connection,
 * builder, result context and table metadata out of the execution context. prepareRequest builds
 * the HTTP request and its ResponseReader, and subclasses drive execute and handle each row in
 * processRow. initialize must run before prepareRequest, which also reads url and errorPaths.
 */
package GalnoDor;

import java.util.Hashtable;
import java.util.Vector;

public abstract class RestTableExecutor
{
	protected SchemaObject tableAttributes;
	protected QueryBase requestBuilder;
	/**
	 * Semicolon-separated JSON paths that ResponseReader uses to locate the rows and their parent
	 * values.
	 */
	protected String xPath;
	protected String url;
	protected ResponseReader responseReader;
	protected ResultContext resultContext;
	protected Vector<ColumnDefinition> columns;
	protected String tableName;
	protected ConnectionProperties connectionInfo;
	private Hashtable<String, String[]> errorPaths;

	public abstract void execute(ConnectionProperties connection, RootRequest rootRequest, ExecutionContext context) throws QueryException;

	public abstract void processRow(ResultContext response) throws QueryException;

	protected void initialize(ConnectionProperties connection, RootRequest rootRequest, ExecutionContext context)
	{
		connectionInfo = connection;
		requestBuilder = context.getQuery();
		resultContext = context.getResultContext();
		tableAttributes = requestBuilder.tableDefinition;
		tableName = tableAttributes.getName();
		columns = tableAttributes.getColumns();
	}

	/**
	 * Stores the error paths in the field as well as returning them; prepareRequest reads the
	 * field, so call this before it.
	 */
	protected Hashtable<String, String[]> getErrorPaths()
	{
		errorPaths = RaisersEdgeHelper.getErrorPaths();
		return errorPaths;
	}

	protected void prepareRequest(boolean post) throws QueryException
	{
		HttpRequest request = RaisersEdgeHelper.createRequest(connectionInfo, url);
		request.setErrorPaths(errorPaths);
		// Only POST requests get a JSON content type.
		if (post)
			request.setContentType("application/json");
		responseReader = new ResponseReader(this, request);
	}
}
