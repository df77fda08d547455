/*
 * Mutable holder of a main pattern, date and time patterns and a time zone, read through its
 * public fields.
 */
package GalnoDor;

import java.util.TimeZone;

public final class DateFormatSpec
{
	public String pattern;
	public String datePattern;
	public String timePattern;
	public TimeZone timeZone;

	public DateFormatSpec(String pattern, String datePattern, String timePattern, TimeZone timeZone)
	{
		this.pattern = pattern;
		this.datePattern = datePattern;
		this.timePattern = timePattern;
		this.timeZone = timeZone;
	}
}
