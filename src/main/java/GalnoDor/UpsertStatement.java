/*
 * Statement with no state beyond the parse context passed to its parent.
 */
package GalnoDor;

public class UpsertStatement extends Statement
{
	public UpsertStatement(QueryContext parseContext)
	{
		super(parseContext);
	}
}
