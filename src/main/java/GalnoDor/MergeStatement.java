/*
 * A merge statement node that holds only the parse context passed to Statement.
 */
package GalnoDor;

public class MergeStatement extends Statement
{
	public MergeStatement(QueryContext parseContext)
	{
		super(parseContext);
	}
}
