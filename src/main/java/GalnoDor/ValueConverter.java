/*
 * Turns a value into another form given an execution context; the tests pass a null context.
 */
package GalnoDor;

public interface ValueConverter
{
	public Object convert(Object value, ExecutionContext ctx) throws Exception;
}
