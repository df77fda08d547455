/*
 * Accepts a name only when it is not blank and is not one of three reserved marker names.
 */
package GalnoDor;

public class NameUtil
{
	public static boolean isValid(String name)
	{
		return !ConfigUtil.isBlank(name) && !name.equals("____") && !name.equals("NESTED_QUERY") && !name.equals("NESTED_JOIN");
	}
}
