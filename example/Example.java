/*
 * Prints the GS1 check digit computed for a twelve-digit string, then reads the NUMBER cell "42"
 * back as an int along with its SQL type.
 */
import GalnoDor.CellValue;
import GalnoDor.Gs1ChecksumFunction;
import GalnoDor.ValueType;

public class Example
{
	public static void main(String[] args) throws Exception
	{
		System.out.println("GS1 check digit of 629104150021: " + new Gs1ChecksumFunction().calculate("629104150021", null));
		CellValue cell = new CellValue(ValueType.NUMBER, "42");
		System.out.println("42 read back: " + cell.getInt(0) + " (SQL type " + cell.getSqlType() + ")");
	}
}
