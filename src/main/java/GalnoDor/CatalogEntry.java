/*
 * Immutable holder for one catalog entry name, as returned by queryWithLimit.
 */
package GalnoDor;

public class CatalogEntry
{
	public final String name;

	public CatalogEntry(String name)
	{
		this.name = name;
	}
}
