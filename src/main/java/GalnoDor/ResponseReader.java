/*
 * Sends the request for a REST table and turns the JSON reply into rows. read uses GET, and
 * readPagedList posts requestData; readRows then builds one row per item and hands the context to
 * the executor's processRow.
 */
package GalnoDor;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.List;

public class ResponseReader
{
	private RestTableExecutor executor;
	private HttpRequest request;
	private String requestData;

	public ResponseReader(RestTableExecutor executor, HttpRequest request)
	{
		this.executor = executor;
		this.request = request;
	}

	/**
	 * Only readPagedList sends this, so set it before calling that method.
	 */
	public void setRequestData(String requestData)
	{
		this.requestData = requestData;
	}

	public void read() throws QueryException
	{
		readRows(new HttpClient().send(new RequestWriter(request), "GET"));
	}

	public void readPagedList() throws QueryException
	{
		RequestWriter writer = new RequestWriter(request);
		writer.setBody(requestData);
		readRows(new HttpClient().send(writer, "POST"));
	}

	// "a;b": the rows are at the last path, the earlier ones add their values to each row
	private void readRows(String text) throws QueryException
	{
		JsonNode root = HttpClient.parse(text);
		String[] paths = ConfigUtil.split(executor.xPath, ";");
		// The last path selects the items, so executor.xPath must yield at least one path.
		JsonNode items = root.at(HttpClient.toPointer(paths[paths.length - 1]));
		// A missing items node yields no rows at all.
		if (items.isMissingNode())
			return;
		// A single object is treated as a list of one item.
		for (JsonNode item : items.isArray() ? items : List.of(items))
		{
			DataRow row = executor.resultContext.beginRow();
			// The earlier paths are read from the document root, so every row repeats the same
			// values from them, and only their scalar fields are copied.
			for (int i = 0; i < paths.length - 1; i++)
				addValues(row, root.at(HttpClient.toPointer(paths[i])), false);
			addValues(row, item, true);
			// Every row gets the document's next_link as nextpage when it is present and not null.
			if (root.hasNonNull("next_link"))
				row.setValue("nextpage", root.get("next_link").asText());
			// processRow receives the context rather than the row; the row is already the
			// context's current row through beginRow.
			executor.processRow(executor.resultContext);
		}
	}

	/**
	 * Scalars are stored as text and JSON nulls are skipped; with nested set, objects and arrays
	 * are stored as their JSON text, and otherwise they are dropped. Example:
	 * {"id":5,"tags":["a"]} gives id 5, plus tags ["a"] when nested is set.
	 */
	static void addValues(DataRow row, JsonNode node, boolean nested)
	{
		node.properties().forEach(e -> {
			if (e.getValue().isValueNode() && !e.getValue().isNull())
				row.setValue(e.getKey(), e.getValue().asText());
			else if (nested && e.getValue().isContainerNode())
				row.setValue(e.getKey(), e.getValue().toString());
		});
	}
}
