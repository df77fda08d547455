/*
 * A column's value, given as a single text or as a list.
 */
package GalnoDor;

public class ValueBase
{
	public ColumnDefinition column;
	public String text;
	public String[] valueList;

	public ValueBase(ColumnDefinition column, String text, String[] valueList)
	{
		this.column = column;
		this.text = text;
		this.valueList = valueList;
	}

	public String[] getTextValues()
	{
		// The list wins when present; otherwise the text, even when null, comes back in a
		// one-element array.
		return valueList != null ? valueList : new String[] {text};
	}
}
