/*
 * Visitor callback that receives QueryNode objects; QueryComponent.accept is where a visitor is
 * handed to a component.
 */
package GalnoDor;

public interface NodeVisitor
{
	public void visit(QueryNode node) throws Exception;
}
