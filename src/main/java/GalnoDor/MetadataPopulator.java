/*
 * A contract for filling the connection's tables from a root request and a metadata source.
 */
package GalnoDor;

public interface MetadataPopulator
{
	void populateTables(ConnectionProperties context, RootRequest root, MetadataSource repo) throws QueryException;
}
