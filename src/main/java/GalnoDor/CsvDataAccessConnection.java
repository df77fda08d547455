/*
 * Exposes a CSV data source through the DataAccessAdapter interface by forwarding metadata, query,
 * execution and lifecycle calls to one CsvDataSource built in the constructor. The JDBC-specific
 * hooks (connection string, driver handle, factory, value conversion and connection properties)
 * return null here. Schema-changing and insert keywords are reported as unsupported. Result
 * handlers come from a CsvResultPipeline that is created on demand and then reused.
 */
package GalnoDor;

import java.util.HashMap;
import java.util.Hashtable;

public class CsvDataAccessConnection extends DataAccessAdapter 
{
    private CsvDataSource delegate;
    private ResultPipeline pipeline;

    /**
     * True for a non-empty URL that ConfigUtil.isMatch pairs with the CSVRealDbDataAccess keyword.
     */
    public static boolean acceptsUrl(String url)
    {
        return !ConfigUtil.isNullOrEmpty(url) && ConfigUtil.isMatch(url, "CSVRealDbDataAccess");
    }
    
    /**
     * The whole properties table becomes the source's property source. When csv_filePath is
     * present it is also cast to String and set as the file path, so a non-String value there
     * throws ClassCastException.
     */
    public CsvDataAccessConnection(ConnectionSettings source, Hashtable properties) 
    {
        super(source);

        // Built with a null argument; its configuration comes only from the property source and
        // the file path set next.
        CsvDataSource data = new CsvDataSource(null);
        data.setPropertySource(new PropertySource(properties, null));

        if ( properties.containsKey("csv_filePath"))
        	data.setFilePath((String)properties.get("csv_filePath"));

        delegate = data;
    }
    
    /**
     * The table given to the constructor is not kept, so this returns null.
     */
    @Override
    public Hashtable getConnectionProperties() {
    	return null;
    }

	/**
	 * Names five keywords, so CREATE, DROP, ALTER, INSERT and BULKINSERT statements are reported
	 * as unsupported on this connection.
	 */
	@Override
	public KeywordRestrictions getUnsupportedKeywords()
	{
		KeywordRestrictions restrictions = new KeywordRestrictions();
		restrictions.keywords = new String[]{"CREATE", "DROP", "ALTER", "INSERT", "BULKINSERT"};
		return restrictions;
	}

    /**
     * Each override from here through reset passes its arguments unchanged to the delegate and
     * returns its result.
     */
    @Override
    public DatabaseMetadata getMetadata() throws Exception
    {
    	return delegate.getMetadata();
    }

	@Override
	public boolean isOpen() throws Exception
	{
		return delegate.isOpen();
	}

	@Override
	public TableInfo[] getTables() throws Exception
	{
		return delegate.getTables();
	}

	@Override
	public ColumnInfo[] getColumns(String name) throws Exception
	{
		return delegate.getColumns(name);
	}

	@Override
	public SchemaObject[] getIndexes(String catalog, String schema, String name, String[] options) throws Exception
	{
		return delegate.getIndexes(catalog, schema, name, options);
	}

	@Override
	public ColumnDefinition[] getForeignKeys(String catalog, String schema, String primaryTable, String foreignTable) throws Exception
	{
		return delegate.getForeignKeys(catalog, schema, primaryTable, foreignTable);
	}

	@Override
	public CatalogEntry[] queryWithLimit(String query, String catalog, String schema, int limit) throws Exception
	{
		return delegate.queryWithLimit(query, catalog, schema, limit);
	}

	@Override
	public MetadataEntry[] queryMetadata(String catalog, String schema, String name) throws Exception 
	{
		return delegate.queryMetadata(catalog, schema, name);
	}

	@Override
	public ProcedureColumnInfo[] getProcedureColumns(String catalog, String schema, String procedure) throws Exception
	{
		return delegate.getProcedureColumns(catalog, schema, procedure);
	}

	@Override
	public KeyInfo[] getExportedKeys(String catalog, String schema, String table) throws Exception 
	{
		return delegate.getExportedKeys(catalog, schema, table);
	}

	@Override
	public IndexInfo[] getImportedKeys(String catalog, String schema, String table) throws Exception
	{
		return delegate.getImportedKeys(catalog, schema, table);
	}

	@Override
	public KeyInfo[] getIndexInfo(String catalog, String schema, String table) throws Exception
	{
		return delegate.getIndexInfo(catalog, schema, table);
	}

	@Override
	public IndexInfo[] getBestRowIdentifier(String catalog, String schema, String table)throws Exception 
	{
		return delegate.getBestRowIdentifier(catalog, schema, table);
	}

	@Override
	public QueryPlan executeQuery(QueryRequest query) throws Exception
	{
		return delegate.executeQuery(query);
	}

	@Override
	public ResultDescriptor describeResult(QueryPlan feed) throws Exception 
	{
		return delegate.describeResult(feed);
	}

	@Override
	public ExecutionResult executeWithOptions(QueryPlan feed,	OutputTarget target, int option) throws Exception 
	{
		return delegate.executeWithOptions(feed, target, option);
	}

	@Override
	public void reset() throws Exception 
	{
		delegate.reset();
	}

	/**
	 * Reports the fixed name CSV, not a class that could be loaded.
	 */
	@Override
	public String getDriverClassName()
	{
		return "CSV";
	}

    /**
     * This method and the next three return null; as a result, convertValue yields null for every
     * input.
     */
    @Override
    protected String buildConnectionString(HashMap<String, String> props) throws Exception 
    {
    	return null;
	}

    @Override
    protected DriverHandle openConnection(String connectionString, String connectionId, HashMap<String, String> connectionProperties) throws Exception 
    {
    	return null;
    }

    @Override
    protected DataAccessFactory createFactory()
    {
    	return null;
	}

	@Override
	public Object convertValue(Object value, int from, int to) throws Exception 
	{
		return null;
	}

	/**
	 * The lifecycle and settings calls from here through finishExecution forward directly to the
	 * delegate.
	 */
	@Override
	public void initialize() throws Exception
	{
		delegate.initialize();
	}

	@Override
	public void start() throws Exception
	{
		delegate.start();
	}

	@Override
	public void stop() throws Exception 
	{
		delegate.stop();
	}

	@Override
	public void setReadOnly(boolean value) throws Exception 
	{
		delegate.setReadOnly(value);
	}

	@Override
	public void flush() throws Exception 
	{
		delegate.flush();
	}

	@Override
	public void refresh() throws Exception
	{
		delegate.refresh();
	}

	@Override
	public void dispose() throws Exception 
	{
		delegate.dispose();
	}

	@Override
	public void setMaxRows(int max) throws Exception 
	{
		delegate.setMaxRows(max);
	}

	@Override
	public void finishExecution(QueryPlan feed) throws Exception
	{
		delegate.finishExecution(feed);
	}

	@Override
	public ResultHandler createResultHandler(ExecutionResult target, EntityNode info, HeaderSet headers) throws Exception 
	{
		// the pipeline is created on first use
		if (pipeline == null)
		{
			pipeline = new CsvResultPipeline(this);
		}
		// Each call asks the shared pipeline for a new handler for the given target, entity and
		// headers.
		return pipeline.createHandler(target, info, headers);
	}
}
