/*
 * Expression node holding a constant cell value, which getValue returns.
 */
package GalnoDor;

public class ValueExpression extends Expression
{
	private final CellValue value;

	public ValueExpression(CellValue value)
	{
		this.value = value;
	}

	@Override
	public CellValue getValue()
	{
		return value;
	}
}
