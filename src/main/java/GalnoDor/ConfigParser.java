/*
 * Static helpers that read connection settings. They split key=value strings, copy settings into
 * connection properties, and look a table up by name, first in the connection's catalog and then
 * in listed views. They also keep a field-to-column-name map in step with a field-to-position
 * table, and map operator text and SQL types to internal codes.
 */
package GalnoDor;

import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class ConfigParser
{
	/**
	 * Splits on semicolons outside double quotes. Each item needs a key before its first '=', and
	 * surrounding quotes are trimmed from key and value. For a="x;y";b=2 the result is a -> x;y
	 * and b -> 2. Items with no '=', or starting with '=', are dropped, and a later duplicate key
	 * overwrites an earlier one.
	 */
	public static Hashtable parseProperties(String text, boolean lowerKeys)
	{
		Hashtable ret = new Hashtable();
		boolean quoted = false;
		int start = 0;
		// Running to i == length flushes the last item even when there is no trailing semicolon.
		for (int i = 0; i <= text.length(); i++)
		{
			if (i < text.length() && text.charAt(i) == '"')
			{
				quoted = !quoted;
			}
			else if (i == text.length() || text.charAt(i) == ';' && !quoted)
			{
				String item = text.substring(start, i);
				int eq = item.indexOf('=');
				if (eq > 0)
				{
					String key = ConfigUtil.trim(item.substring(0, eq).trim(), "\"");
					ret.put(lowerKeys ? key.toLowerCase(Locale.ROOT) : key, ConfigUtil.trim(item.substring(eq + 1).trim(), "\""));
				}
				start = i + 1;
			}
		}
		return ret;
	}

	public static HttpRequest newRequest(ConnectionProperties props)
	{
		return new HttpRequest();
	}

	public static boolean isSupported(MetadataBuilder metadata)
	{
		return metadata != null;
	}

	public static void applySettings(SettingsMap map, ConnectionProperties props)
	{
		// Each key in the map is copied, overwriting any property of the same name already in
		// props.
		Enumeration<String> names = map.keys();
		while (names.hasMoreElements())
		{
			String name = names.nextElement();
			props.setProperty(name, map.getProperty(name));
		}
	}

	// the connection's catalog, then the built-in views
	public static SchemaObject loadEntity(ConnectionProperties props, String location, String path, String name, boolean useViews, boolean required) throws QueryException
	{
		// Catalog tables win over views; both searches ignore case and return the first match.
		for (SchemaObject table : props.getTables().values())
		{
			if (ConfigUtil.equalsIgnoreCase(table.getName(), name))
				return table;
		}
		// With useViews off, the empty array skips the view search.
		for (ListEntry entry : useViews ? ListEntryLoader.loadEntries(props) : new ListEntry[0])
		{
			if (ConfigUtil.equalsIgnoreCase(entry.getKey(), name))
			{
				SchemaObject table = new SchemaObject();
				// Every property of the view entry becomes an attribute, and then TableName is set
				// to the entry's key, overriding any property of that name.
				for (String key : entry.getProperties().keySet())
					table.setAttribute(key, entry.getProperty(key));
				table.setAttribute("TableName", entry.getKey());
				return table;
			}
		}
		// When nothing matches, required picks between throwing the built error and returning
		// null.
		if (required)
			throw ErrorFactory.create(393217, ErrorCode.SQL, "Table not found: {0}", name);
		return null;
	}

	public static void initializeMetadata(HashMap metadata, Vector<ColumnDefinition> columns, Statement statement, Hashtable recordIndex)
	{
		// Columns not yet in metadata map to themselves; existing entries keep their mapped name.
		for (ColumnDefinition column : columns)
		{
			if (!metadata.containsKey(column.getName()))
				metadata.put(column.getName(), column.getName());
		}
		// Every metadata key, new or old, then gets a position in recordIndex.
		mergeMetadata(metadata, (String[]) metadata.keySet().toArray(new String[0]), recordIndex);
	}

	public static void mergeMetadata(HashMap metadata, String[] fields, Hashtable recordIndex)
	{
		for (String field : fields)
		{
			// Positions are handed out in order of first sight, so a new field gets the current
			// size and existing fields keep their index.
			if (!recordIndex.containsKey(field))
				recordIndex.put(field, recordIndex.size());
			if (!metadata.containsKey(field))
				metadata.put(field, field);
		}
	}

	// a field read under a column's internal name takes the column's name
	public static void applyInternalNames(HashMap metadata, Vector<ColumnDefinition> columns, String property)
	{
		// When a column's internal-name property names a field already in metadata, the column's
		// own entry is dropped and the internal name is mapped to the column's name. For example,
		// column Name with property Name_i, and Name_i present in metadata, ends as Name_i ->
		// Name.
		for (ColumnDefinition column : columns)
		{
			String internal = column.getProperty(property);
			if (internal != null && !internal.equals(column.getName()) && metadata.containsKey(internal))
			{
				metadata.remove(column.getName());
				metadata.put(internal, column.getName());
			}
		}
	}

	// a list of operators as "=,<,>=" (none given: only =)
	public static boolean supportsOperator(String operators, FilterOperator operator)
	{
		// A null or empty list means "=" only; each item is trimmed and parsed before comparison.
		for (String op : ConfigUtil.split(ConfigUtil.orDefault(operators, "="), ","))
		{
			if (parseOperator(op) == operator)
				return true;
		}
		return false;
	}

	public static FilterOperator parseOperator(String op)
	{
		// Matching ignores case after trimming, and "not in" needs exactly one space to map to
		// NOT_IN. Unknown text gives null.
		switch (op.trim().toUpperCase())
		{
		case "=":
			return FilterOperator.EQUAL;
		case "!=":
		case "<>":
			return FilterOperator.NOT_EQUAL;
		case ">":
			return FilterOperator.BIGGER;
		case ">=":
			return FilterOperator.BIGGER_EQUAL;
		case "<":
			return FilterOperator.SMALLER;
		case "<=":
			return FilterOperator.SMALLER_EQUAL;
		case "LIKE":
			return FilterOperator.LIKE;
		case "IN":
			return FilterOperator.IN;
		case "NOT IN":
			return FilterOperator.NOT_IN;
		default:
			return null;
		}
	}

	public static int toValueType(int sqlType, int defaultType)
	{
		// Numeric and boolean SQL types collapse to ValueTypes codes; every other type, strings
		// and dates included, takes the caller's default.
		switch (sqlType)
		{
		case Types.BIGINT: case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.SMALLINT: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
			return ValueTypes.NUMBER;
		case Types.BIT: case Types.BOOLEAN:
			return ValueTypes.BOOLEAN;
		default:
			return defaultType;
		}
	}
}
