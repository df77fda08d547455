/*
 * Returns the input string unchanged, passing null through as null.
 */
package GalnoDor;

public class NullableStringFunction extends FunctionBase implements Function {

	@Override
	public String normalizeString(String arg, String[] args) throws QueryException {
		if(arg == null) {
			return null;
		}

		return arg;
	}
}
