/*
 * Node visitor that is also called with each table name and may throw.
 */
package GalnoDor;

public interface StatementVisitor extends NodeVisitor
{
	public void visitTable(String tableName) throws Exception;
}
