/*
 * Represents a parsed delete statement that carries the Modification holding its key values,
 * alongside the parse context passed to Statement.
 */
package GalnoDor;

public class DeleteStatement extends Statement
{
	private final Modification modification;

	public DeleteStatement(QueryContext parseContext, Modification modification)
	{
		super(parseContext);
		this.modification = modification;
	}

	public Modification getModification()
	{
		return modification;
	}
}
