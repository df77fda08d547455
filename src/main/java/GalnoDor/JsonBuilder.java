/*
 * Builds a JSON document by setting values at json-style paths, creating any missing objects and
 * arrays along the way, and prints the document with toString.
 */
package GalnoDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

public class JsonBuilder
{
	private ObjectNode root = JsonNodeFactory.instance.objectNode();

	// path "json/a/b[2]": the nodes on the way are made as needed
	public void set(String path, String value, int type) throws QueryException
	{
		// The pointer's leading slash is dropped before splitting, so json/a/b[2] gives the parts
		// a, b and 2.
		String[] parts = ConfigUtil.split(HttpClient.toPointer(path).substring(1), "/");
		JsonNode node = root;
		for (int i = 0; i < parts.length; i++)
		{
			boolean last = i == parts.length - 1;
			JsonNode child = node.isArray() ? node.get(Integer.parseInt(parts[i])) : node.get(parts[i]);
			// Existing non-null nodes along the way are reused, while the final part is always
			// replaced.
			if (last || child == null || child.isNull())
			{
				// An intermediate node becomes an array when the next part is all digits, and an
				// object otherwise.
				child = last ? toNode(value, type)
					: parts[i + 1].matches("\\d+") ? JsonNodeFactory.instance.arrayNode() : JsonNodeFactory.instance.objectNode();
				if (node.isArray())
				{
					ArrayNode array = (ArrayNode) node;
					// Arrays are padded with nulls up to the index, so setting v at json/a/b[2] on
					// an empty root yields {"a":{"b":[null,null,v]}}.
					while (array.size() <= Integer.parseInt(parts[i]))
						array.addNull();
					array.set(Integer.parseInt(parts[i]), child);
				}
				else
					((ObjectNode) node).set(parts[i], child);
			}
			node = child;
		}
	}

	private static JsonNode toNode(String value, int type) throws QueryException
	{
		// String types stay text and an empty array value becomes []. Anything else must parse as
		// JSON, so 5 or true keep their types, and invalid text throws a QueryException.
		if (type == ValueTypes.STRING)
			return TextNode.valueOf(value);
		if (type == ValueTypes.ARRAY && ConfigUtil.isEmpty(value))
			return JsonNodeFactory.instance.arrayNode();
		return HttpClient.parse(value);
	}

	public String toString()
	{
		return root.toString();
	}
}
