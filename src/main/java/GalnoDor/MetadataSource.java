/*
 * Creates, and exposes, one metadata builder bound to the given connection properties.
 */
package GalnoDor;

public class MetadataSource
{
	private MetadataBuilder metadata;

	public MetadataSource(ConnectionProperties props)
	{
		metadata = new MetadataBuilder(props);
	}

	public MetadataBuilder getMetadata()
	{
		return metadata;
	}
}
