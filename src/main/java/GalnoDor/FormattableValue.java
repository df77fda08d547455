/*
 * Contract for values that render themselves under options, which hold one pattern string.
 */
package GalnoDor;

public interface FormattableValue
{
	public String format(FormatOptions opts);

	public static class FormatOptions
	{
		public String pattern;
	}
}
