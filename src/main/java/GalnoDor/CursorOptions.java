/*
 * Optional cursor settings; sourceName is the value getSourceName reports.
 */
package GalnoDor;

public class CursorOptions
{
	public String sourceName;
}
