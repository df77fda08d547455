/*
 * Holds the key value expressions, starting as an empty list that the setter replaces.
 */
package GalnoDor;

public class Modification
{
	private ItemList<Expression> keyValues = new ItemList<>();

	public ItemList<Expression> getKeyValues()
	{
		return keyValues;
	}

	public void setKeyValues(ItemList<Expression> keyValues)
	{
		this.keyValues = keyValues;
	}
}
