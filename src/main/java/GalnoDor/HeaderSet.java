/*
 * Stores the given array of header names itself, so later changes to that array show through.
 */
package GalnoDor;

public class HeaderSet
{
	public final String[] names;

	public HeaderSet(String[] names)
	{
		this.names = names;
	}
}
