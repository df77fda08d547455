/*
 * removeAt removes by index, which avoids the clash with remove(Object) when T is Integer.
 */
package GalnoDor;

import java.util.ArrayList;

public class ItemList<T> extends ArrayList<T>
{
	public T removeAt(int index)
	{
		return remove(index);
	}
}
