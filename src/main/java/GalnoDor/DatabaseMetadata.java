/*
 * Holds fixed connection facts: the product name, the URL and a read-only flag, all set once in
 * the constructor.
 */
package GalnoDor;

public class DatabaseMetadata
{
	public final String productName;
	public final String url;
	public final boolean readOnly;

	public DatabaseMetadata(String productName, String url, boolean readOnly)
	{
		this.productName = productName;
		this.url = url;
		this.readOnly = readOnly;
	}
}
