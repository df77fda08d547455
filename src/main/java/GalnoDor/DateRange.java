/*
 * Builds a range whose start is parsed by DateValue.parse, which uses the local zone for text
 * without an offset.
 */
package GalnoDor;

import java.util.Date;

public class DateRange
{
	private Date start;

	public static DateRange parse(String text)
	{
		DateRange range = new DateRange();
		range.start = DateValue.parse(text).date;
		return range;
	}

	public Date getStart()
	{
		return start;
	}
}
