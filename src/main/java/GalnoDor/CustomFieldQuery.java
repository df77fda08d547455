/*
 * Fetches custom fields of records from the Blackbaud SKY API with a GET request, and turns each
 * element of the response's value array into a DataRow.
 */
package GalnoDor;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.Vector;

public class CustomFieldQuery
{
	// the custom fields of the record "id", or of all the records "ids" in one call
	public DataRow[] run(ConnectionProperties props, DataRow input) throws QueryException
	{
		String table = input.getValue("tableName");
		// Without ids, the entity's details URL template gets the single id in place of {0}. With
		// ids, the entity's bulk URL is used, with its id parameter set to the raw ids string.
		String path = input.getValue("ids") == null
			? ConfigUtil.replaceLiteral(RaisersEdgeHelper.lookupEntityValue(table, "customFieldDetailsUrl"), "{0}", input.getValue("id"))
			: RaisersEdgeHelper.lookupEntityValue(table, "customFieldBulkUrl") + "?"
				+ RaisersEdgeHelper.lookupEntityValue(table, "customFieldBulkIdParam") + "=" + input.getValue("ids");
		HttpRequest request = RaisersEdgeHelper.createRequest(props, "https://api.sky.blackbaud.com/" + path);
		request.setErrorPaths(RaisersEdgeHelper.getErrorPaths());
		Vector<DataRow> rows = new Vector<DataRow>();
		// A response with no value array gives no rows, because Jackson's path returns a missing
		// node that iterates as empty.
		for (JsonNode item : HttpClient.parse(new HttpClient().send(new RequestWriter(request), "GET")).path("value"))
		{
			DataRow row = new DataRow();
			ResponseReader.addValues(row, item, true);
			rows.add(row);
		}
		return rows.toArray(new DataRow[0]);
	}
}
