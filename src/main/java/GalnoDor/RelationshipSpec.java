/*
 * Parses a "|"-separated list of relationship specs such as "*@Orders(Customer.Id)" into objects,
 * and toString renders each one back in that form.
 */
package GalnoDor;

import java.util.Vector;

public class RelationshipSpec
{
	public String name = "";
	/**
	 * 0 when the spec began with "*", otherwise 1.
	 */
	public int mode;
	public boolean isReference;
	public String alias = "";
	public String entity = "";
	public String field = "";

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		if(mode == 0)
		{
			sb.append("*");
		}
		if(isReference)
		{
			sb.append("@");
		}

		sb.append(name).append("(");
		sb.append(entity).append(".").append(field);

		sb.append(")");
		return sb.toString();
	}

	public static Vector<RelationshipSpec> parse(String text) throws QueryException
	{
		if(ConfigUtil.isBlank(text))
		{
			throw new QueryException("Parse", "The relationship can not be empty");
		}

		String[] rels = ConfigUtil.split(text, true, "|");

		// Blank input throws above, while a split that yields no parts returns null rather than an
		// empty list.
		if(rels == null || rels.length <= 0)
		{
			return null;
		}

		Vector<RelationshipSpec> ret = new Vector<RelationshipSpec>();

		for(String rs : rels)
		{
			int openParen = rs.indexOf("(");
			int closeParen = rs.indexOf(")");

			// Segments are skipped silently unless "(" appears after the first character and a ")"
			// follows it.
			if(openParen > 0 && closeParen > openParen)
			{
				RelationshipSpec relation = new RelationshipSpec();

				String n = "";

				int mode;

				if(rs.startsWith("*"))
				{
					mode = 0;
					n = rs.substring(1, openParen);
				}
				else
				{
					mode = 1;
					n = rs.substring(0, openParen);
				}

				// The "@" is checked only after any leading "*", so "@*X(a.b)" gives a reference
				// named "*X" with mode 1.
				if(n.startsWith("@"))
				{
					relation.isReference = true;
					n = n.substring(1);
				}

				relation.name = n;
				relation.mode = mode;

				String columns = rs.substring(openParen + 1, closeParen);

				if(!ConfigUtil.isBlank(columns))
				{
					String[] columnParts = ConfigUtil.split(columns, true, ".");

					// Any other number of dot-separated parts leaves entity and field as empty
					// strings.
					if(columnParts.length == 2)
					{
						relation.entity = columnParts[0];
						relation.field = columnParts[1];
					}
				}

				ret.add(relation);
			}
		}

		return ret;
	}
}
