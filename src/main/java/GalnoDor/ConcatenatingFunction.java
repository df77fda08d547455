/*
 * Joins all argument strings into one, with no separator between them.
 */
package GalnoDor;

public class ConcatenatingFunction extends ListFunctionBase implements Function
{

	@Override
	public String concatenate(String[] args) throws QueryException {
		return ConfigUtil.join("", args);
	}
}
