/*
 * Reads one page of a JSON response. Each element at the configured path becomes an RsdResource of
 * its fields, is set on the metadata builder and is handed to the table handler, and the next_link
 * text is returned for paging.
 */
package GalnoDor;

import com.fasterxml.jackson.databind.JsonNode;

public class JsonRequestBuilder
{
	private MetadataBuilder metadata;
	private RsdTableHandler handler;
	private String jsonPath;

	public JsonRequestBuilder(MetadataBuilder metadata)
	{
		this.metadata = metadata;
	}

	public void setResultHandler(RsdTableHandler handler)
	{
		this.handler = handler;
	}

	public void setJsonPath(String jsonPath)
	{
		this.jsonPath = jsonPath;
	}

	public String read(String json) throws QueryException
	{
		JsonNode root = HttpClient.parse(json);
		// A path that matches nothing yields no items. JSON nulls become null attributes and other
		// values become their text; the handler must be set before any item is read.
		for (JsonNode item : root.at(HttpClient.toPointer(jsonPath)))
		{
			RsdResource resource = new RsdResource();
			item.properties().forEach(e -> resource.setAttribute(e.getKey(), e.getValue().isNull() ? null : e.getValue().asText()));
			metadata.setResource(resource);
			handler.addTableFromRsd(metadata);
		}
		return root.hasNonNull("next_link") ? root.get("next_link").asText() : null;
	}
}
