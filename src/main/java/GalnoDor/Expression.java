/*
 * Base class for query expression nodes; getValue yields null unless a subclass overrides it, and
 * clone makes a shallow field-by-field copy.
 */
package GalnoDor;

public abstract class Expression implements QueryNode, Cloneable
{
	public CellValue getValue()
	{
		return null;
	}

	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot happen, because this class implements Cloneable; the exception is
			// wrapped so that clone stays unchecked.
			throw new IllegalStateException(e);
		}
	}
}
