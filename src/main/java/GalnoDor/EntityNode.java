/*
 * Wraps a QueryNode2 source and reads the name from that source on each call.
 */
package GalnoDor;

public class EntityNode
{
	private QueryNode2 source;

	public EntityNode(QueryNode2 source)
	{
		this.source = source;
	}

	public String getName()
	{
		return source.getName();
	}

	public QueryNode2 getSource()
	{
		return source;
	}
}
