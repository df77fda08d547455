package GalnoDor;

/**
 * Converts a value under cast options, throwing when it cannot.
 */
public interface ValueCast
{
	public Object cast(Object value, CastOptions options) throws Exception;
}
