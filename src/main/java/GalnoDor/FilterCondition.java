/*
 * An immutable filter criterion: a column name, the comparison value as text, the operator and the
 * column definition it applies to, all set in the constructor and read through getters.
 */
package GalnoDor;

public class FilterCondition
{
	private String name;
	private String value;
	private FilterOperator operator;
	private ColumnDefinition column;

	public FilterCondition(String name, String value, FilterOperator operator, ColumnDefinition column)
	{
		this.name = name;
		this.value = value;
		this.operator = operator;
		this.column = column;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	public FilterOperator getOperator()
	{
		return operator;
	}

	public ColumnDefinition getColumn()
	{
		return column;
	}
}
