/*
 * Modification whose only state is a replaceable subquery node of type QueryNode2.
 */
package GalnoDor;

public class SubqueryModification extends Modification
{
	private QueryNode2 subquery;

	public SubqueryModification(QueryNode2 subquery)
	{
		this.subquery = subquery;
	}

	public QueryNode2 getSubquery()
	{
		return subquery;
	}

	public void setSubquery(QueryNode2 subquery)
	{
		this.subquery = subquery;
	}
}
