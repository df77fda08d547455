/*
 * Adapts normalizeString to concatenate by putting the value first: value a with the args b and c
 * gives [a, b, c], and null args give just [a].
 */
package GalnoDor;

public abstract class ListFunctionBase implements Function
{
	public abstract String concatenate(String[] args) throws QueryException;

	public String normalizeString(String value, String[] args) throws QueryException
	{
		String[] all = new String[args == null ? 1 : args.length + 1];
		all[0] = value;
		for (int i = 1; i < all.length; i++)
			all[i] = args[i - 1];
		return concatenate(all);
	}
}
