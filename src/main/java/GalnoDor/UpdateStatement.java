/*
 * UPDATE statement: a Statement plus a list of assignment expressions that starts empty and is
 * replaced as a whole.
 */
package GalnoDor;

public class UpdateStatement extends Statement
{
	private ItemList<ComplexExpression> assignments = new ItemList<>();

	public UpdateStatement(QueryContext parseContext)
	{
		super(parseContext);
	}

	public ItemList<ComplexExpression> getAssignments()
	{
		return assignments;
	}

	public void setAssignments(ItemList<ComplexExpression> assignments)
	{
		this.assignments = assignments;
	}
}
