/*
 * Contract for adding a table to a MetadataBuilder, failing with QueryException.
 */
package GalnoDor;

public interface RsdTableHandler
{
	void addTableFromRsd(MetadataBuilder builder) throws QueryException;
}
