/*
 * Wraps a mutable java.util.Date that can be parsed from ISO text, shifted by seconds or by
 * calendar days, and formatted in the local zone or in UTC. Parsing tries an offset date-time
 * first and falls back to forms without a zone. The shift methods replace the held Date rather
 * than change it.
 */
package GalnoDor;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.TimeZone;

public class DateValue
{
	Date date;

	public DateValue()
	{
		this(new Date());
	}

	public DateValue(Date date)
	{
		this.date = date;
	}

	public static DateValue parse(String text)
	{
		return parse(text, false, true);
	}

	// ISO date, date-time or date-time with offset; without an offset the local zone
	public static DateValue parse(String text, boolean utc, boolean lenient)
	{
		// Accepts a space in place of T between date and time, so yyyy-MM-dd HH:mm:ss parses like
		// the ISO form.
		String s = text.trim().replace(' ', 'T');
		try
		{
			return new DateValue(Date.from(OffsetDateTime.parse(s).toInstant()));
		}
		catch (DateTimeParseException e)
		{
		}
		// Reached when the text carries no offset; utc picks UTC, otherwise the JVM default zone
		// is used.
		ZoneId zone = utc ? ZoneId.of("UTC") : ZoneId.systemDefault();
		// Text longer than the 10 characters of yyyy-MM-dd must include a time part, and a bare
		// date becomes midnight in the chosen zone. Text that fits neither form throws
		// DateTimeParseException to the caller.
		if (s.length() > 10)
			return new DateValue(Date.from(LocalDateTime.parse(s).atZone(zone).toInstant()));
		return new DateValue(Date.from(LocalDate.parse(s).atStartOfDay(zone).toInstant()));
	}

	/**
	 * Returns this same instance, so shifting the result changes this value.
	 */
	public DateValue getDate()
	{
		return this;
	}

	public void shiftTime(int seconds)
	{
		// Multiplying by 1000L keeps the product in long arithmetic; in int, 3,000,000 seconds
		// times 1000 would overflow.
		date = new Date(date.getTime() + seconds * 1000L);
	}

	public void shiftDays(int days)
	{
		// Adds calendar days in the default zone, so across a daylight-saving change the
		// wall-clock time stays the same instead of moving by exactly 24 hours.
		date = Date.from(date.toInstant().atZone(ZoneId.systemDefault()).plusDays(days).toInstant());
	}

	public String format(String pattern, boolean utc)
	{
		// A new formatter is made on each call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(utc ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
		return format.format(date);
	}

	public String toString()
	{
		// XXX prints the local offset, such as +02:00, or Z when the offset is zero.
		return format("yyyy-MM-dd'T'HH:mm:ssXXX", false);
	}
}
