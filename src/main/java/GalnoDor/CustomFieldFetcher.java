/*
 * Gathers custom-field rows across calls. Each fetch adds its seed rows, then the rows returned by
 * one query per comma-separated id, and getResults returns everything gathered so far.
 */
package GalnoDor;

import java.util.Arrays;
import java.util.Vector;

public class CustomFieldFetcher
{
	private ConnectionProperties props;
	private ResultContext resultContext;
	private Vector<DataRow> results = new Vector<DataRow>();

	public CustomFieldFetcher(ConnectionProperties props, ResultContext resultContext)
	{
		this.props = props;
		this.resultContext = resultContext;
	}

	// one call a record
	public void fetch(CustomFieldQuery query, DataRow input, DataRow[] seed) throws QueryException
	{
		// Seed rows are appended on every call, so calling fetch twice with the same seed adds
		// those rows twice.
		results.addAll(Arrays.asList(seed));
		// The id list comes from ids or id through ConfigUtil.orDefault. Each id gets its own
		// request row carrying the table name, so query.run receives one id at a time.
		for (String id : ConfigUtil.split(ConfigUtil.orDefault(input.getValue("ids"), input.getValue("id")), ","))
		{
			DataRow one = resultContext.newRow();
			one.setValue("id", id);
			one.setValue("tableName", input.getValue("tableName"));
			results.addAll(Arrays.asList(query.run(props, one)));
		}
	}

	public DataRow[] getResults()
	{
		return results.toArray(new DataRow[0]);
	}
}
