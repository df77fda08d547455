/*
 * Serves one CSV file as a single table named after the file without its extension. initialize or
 * refresh reads the file into a header row and data rows, and the first header lookup does the
 * same when nothing is loaded. executeQuery maps requested column names to header positions.
 * describeResult names those columns, and executeWithOptions projects each data row through that
 * mapping within maxRows. Metadata calls describe only this table, with VARCHAR columns. The
 * index, key and procedure calls return empty arrays.
 */
package GalnoDor;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CsvDataSource
{
	private PropertySource propertySource;
	/**
	 * An explicit path; when it is null, getPath falls back to the csv_filePath property, so one
	 * of the two must be set.
	 */
	private String filePath;
	/**
	 * Null means the file is not loaded; getHeader uses this as the signal to load.
	 */
	private String[] header;
	private List<String[]> rows;
	private boolean open;
	private boolean readOnly;
	/**
	 * Zero or less means no row limit.
	 */
	private int maxRows;
	/**
	 * Target of the latest execution, kept so that flush can flush its stream.
	 */
	private OutputTarget lastTarget;

	public CsvDataSource(ConnectionSettings settings)
	{
	}

	public void setPropertySource(PropertySource propertySource)
	{
		this.propertySource = propertySource;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	private String getPath()
	{
		return filePath != null ? filePath : propertySource.getProperty("csv_filePath");
	}

	private String getTableName()
	{
		String name = new File(getPath()).getName();
		// Strips only the last extension and keeps names that start with a dot: data.v1.csv gives
		// data.v1, and .csv stays .csv.
		return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}

	private void load() throws Exception
	{
		List<String[]> records = new Vector<String[]>();
		// Read as UTF-8 with Commons CSV's default format, which is comma-separated with
		// double-quote quoting.
		try (Reader in = new FileReader(getPath(), StandardCharsets.UTF_8))
		{
			for (CSVRecord record : CSVFormat.DEFAULT.parse(in))
				records.add(record.values());
		}
		// The first record is the header. An empty file gives an empty header and no rows, and
		// each reload replaces both.
		header = records.isEmpty() ? new String[0] : records.remove(0);
		rows = records;
	}

	private String[] getHeader() throws Exception
	{
		// Loads only on first use; reset and dispose clear the header, so the next call reloads
		// the file.
		if (header == null)
			load();
		return header;
	}

	public void initialize() throws Exception
	{
		load();
	}

	public void refresh() throws Exception
	{
		load();
	}

	public void start()
	{
		open = true;
	}

	public void stop()
	{
		open = false;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void dispose()
	{
		stop();
		header = null;
		rows = null;
	}

	public void reset()
	{
		// Unlike dispose, this leaves the open flag alone but also clears the row limit.
		header = null;
		rows = null;
		maxRows = 0;
	}

	public void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	public void setMaxRows(int max)
	{
		maxRows = max;
	}

	public void flush() throws Exception
	{
		// Flushes only the stream passed to the last executeWithOptions, and does nothing before
		// the first execution.
		if (lastTarget != null)
			lastTarget.getOutputStream().flush();
	}

	public void finishExecution(QueryPlan plan) throws Exception
	{
		flush();
	}

	public DatabaseMetadata getMetadata()
	{
		return new DatabaseMetadata("CSV", getPath(), readOnly);
	}

	public TableInfo[] getTables()
	{
		return new TableInfo[] { new TableInfo(getTableName()) };
	}

	public ColumnInfo[] getColumns(String name) throws Exception
	{
		// A name that doesn't match the table under ConfigUtil.isMatch gets no columns rather than
		// an error.
		if (!ConfigUtil.isMatch(name, getTableName()))
			return new ColumnInfo[0];
		String[] names = getHeader();
		ColumnInfo[] ret = new ColumnInfo[names.length];
		for (int i = 0; i < names.length; i++)
			ret[i] = new ColumnInfo(names[i]);
		return ret;
	}

	public CatalogEntry[] queryWithLimit(String query, String catalog, String schema, int limit)
	{
		// A null query lists the single table; otherwise the table is listed only when it matches.
		// catalog, schema and limit have no effect.
		if (query != null && !ConfigUtil.isMatch(query, getTableName()))
			return new CatalogEntry[0];
		return new CatalogEntry[] { new CatalogEntry(getTableName()) };
	}

	public MetadataEntry[] queryMetadata(String catalog, String schema, String name) throws Exception
	{
		ColumnInfo[] columns = getColumns(name);
		MetadataEntry[] ret = new MetadataEntry[columns.length];
		for (int i = 0; i < columns.length; i++)
			ret[i] = new MetadataEntry(columns[i].name, "VARCHAR");
		return ret;
	}

	public SchemaObject[] getIndexes(String catalog, String schema, String name, String[] options)
	{
		return new SchemaObject[0];
	}

	public ColumnDefinition[] getForeignKeys(String catalog, String schema, String primaryTable, String foreignTable)
	{
		return new ColumnDefinition[0];
	}

	public ProcedureColumnInfo[] getProcedureColumns(String catalog, String schema, String procedure)
	{
		return new ProcedureColumnInfo[0];
	}

	public KeyInfo[] getExportedKeys(String catalog, String schema, String table)
	{
		return new KeyInfo[0];
	}

	public IndexInfo[] getImportedKeys(String catalog, String schema, String table)
	{
		return new IndexInfo[0];
	}

	public KeyInfo[] getIndexInfo(String catalog, String schema, String table)
	{
		return new KeyInfo[0];
	}

	public IndexInfo[] getBestRowIdentifier(String catalog, String schema, String table)
	{
		return new IndexInfo[0];
	}

	public QueryPlan executeQuery(QueryRequest query) throws Exception
	{
		if (!ConfigUtil.isMatch(query.table, getTableName()))
			throw new QueryException("csv", "Unknown table: " + query.table + ".");
		String[] names = getHeader();
		// With no column list, all header columns are used in file order.
		if (query.columns == null)
			query = new QueryRequest(query.table, names);
		int[] indexes = new int[query.columns.length];
		for (int i = 0; i < indexes.length; i++)
		{
			indexes[i] = -1;
			// The scan doesn't stop at a match, so with duplicate header names the last match
			// wins: for header a,b,a, column a maps to index 2.
			for (int j = 0; j < names.length; j++)
				if (ConfigUtil.isMatch(names[j], query.columns[i]))
					indexes[i] = j;
			// One unknown column fails the whole query.
			if (indexes[i] < 0)
				throw new QueryException("csv", "Unrecognized Column: " + query.columns[i] + ".");
		}
		// The plan holds only header positions; rows are read later, in executeWithOptions.
		return new QueryPlan(indexes);
	}

	public ResultDescriptor describeResult(QueryPlan plan) throws Exception
	{
		ColumnInfo[] columns = new ColumnInfo[plan.columnIndexes.length];
		for (int i = 0; i < columns.length; i++)
			columns[i] = new ColumnInfo(getHeader()[plan.columnIndexes[i]]);
		return new ResultDescriptor(columns);
	}

	public ExecutionResult executeWithOptions(QueryPlan plan, OutputTarget target, int option) throws Exception
	{
		// Makes sure the file is loaded; load, reset and dispose set or clear header and rows
		// together, so a loaded header means rows is set.
		getHeader();
		List<String[]> ret = new Vector<String[]>();
		for (String[] row : rows)
		{
			// With maxRows 2, the loop stops before the third row; with 0, every row is returned.
			if (maxRows > 0 && ret.size() >= maxRows)
				break;
			String[] values = new String[plan.columnIndexes.length];
			for (int i = 0; i < values.length; i++)
				values[i] = plan.columnIndexes[i] < row.length ? row[plan.columnIndexes[i]] : null;
			ret.add(values);
		}
		lastTarget = target;
		// Rows are returned in memory; this method writes nothing to target.
		return new ExecutionResult(target, ret);
	}
}
