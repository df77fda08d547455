/*
 * Abstract JDBC driver adapter that a data source extends for metadata lookup, query execution and
 * lifecycle. A query goes through executeQuery to a plan, describeResult for its columns,
 * executeWithOptions for a result, and createResultHandler to output it; finishExecution ends the
 * plan. ConnectionConfig calls initialize and then start after connecting, and stop on close.
 */
package GalnoDor;

import java.util.Hashtable;

public abstract class DataAccessAdapter extends JdbcDriverAdapter
{
    public DataAccessAdapter(ConnectionSettings settings)
    {
        super(settings);
    }

    public abstract Hashtable getConnectionProperties();

    public abstract KeywordRestrictions getUnsupportedKeywords();

    public abstract DatabaseMetadata getMetadata() throws Exception;

    public abstract boolean isOpen() throws Exception;

    public abstract TableInfo[] getTables() throws Exception;

    public abstract ColumnInfo[] getColumns(String name) throws Exception;

    public abstract SchemaObject[] getIndexes(String catalog, String schema, String name, String[] options) throws Exception;

    public abstract ColumnDefinition[] getForeignKeys(String catalog, String schema, String primaryTable, String foreignTable) throws Exception;

    public abstract CatalogEntry[] queryWithLimit(String query, String catalog, String schema, int limit) throws Exception;

    public abstract MetadataEntry[] queryMetadata(String catalog, String schema, String name) throws Exception;

    public abstract ProcedureColumnInfo[] getProcedureColumns(String catalog, String schema, String procedure) throws Exception;

    public abstract KeyInfo[] getExportedKeys(String catalog, String schema, String table) throws Exception;

    public abstract IndexInfo[] getImportedKeys(String catalog, String schema, String table) throws Exception;

    public abstract KeyInfo[] getIndexInfo(String catalog, String schema, String table) throws Exception;

    public abstract IndexInfo[] getBestRowIdentifier(String catalog, String schema, String table) throws Exception;

    /**
     * Resolves the request into the QueryPlan that describeResult, executeWithOptions and
     * finishExecution take.
     */
    public abstract QueryPlan executeQuery(QueryRequest query) throws Exception;

    public abstract ResultDescriptor describeResult(QueryPlan feed) throws Exception;

    /**
     * option is an implementation-defined execution flag; the returned result is what
     * createResultHandler later writes out.
     */
    public abstract ExecutionResult executeWithOptions(QueryPlan feed, OutputTarget target, int option) throws Exception;

    public abstract void reset() throws Exception;

    protected abstract DataAccessFactory createFactory();

    public abstract Object convertValue(Object value, int from, int to) throws Exception;

    /**
     * Called by ConnectionConfig.open right after connect, before start.
     */
    public abstract void initialize() throws Exception;

    public abstract void start() throws Exception;

    /**
     * Called by ConnectionConfig.close after the JDBC connection is closed, even when none was
     * opened.
     */
    public abstract void stop() throws Exception;

    public abstract void setReadOnly(boolean value) throws Exception;

    public abstract void flush() throws Exception;

    public abstract void refresh() throws Exception;

    public abstract void dispose() throws Exception;

    /**
     * Sets a row limit for later executions.
     */
    public abstract void setMaxRows(int max) throws Exception;

    public abstract void finishExecution(QueryPlan feed) throws Exception;

    /**
     * Builds the handler that writes a result; CsvResultPipeline.createHandler takes the same
     * three arguments.
     */
    public abstract ResultHandler createResultHandler(ExecutionResult target, EntityNode info, HeaderSet headers) throws Exception;
}
