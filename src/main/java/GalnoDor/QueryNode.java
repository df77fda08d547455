/*
 * Node of a query tree; every implementer must provide a clone that returns Object.
 */
package GalnoDor;

public interface QueryNode
{
	public Object clone();
}
