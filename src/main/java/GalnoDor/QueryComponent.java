/*
 * Part of a query that accepts a visitor; the visitor may throw any exception.
 */
package GalnoDor;

public interface QueryComponent
{
	public void accept(NodeVisitor visitor) throws Exception;
}
