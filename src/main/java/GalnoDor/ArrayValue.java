/*
 * Holds an array of cell values and renders it as bracketed, comma-separated text. toString prints
 * each element plainly, while format prints Date and Temporal elements through a java.time pattern
 * in a chosen zone. parse turns bracketed text back into trimmed string elements. The data type is
 * a java.sql.Types code set after construction and is read only by getFormatMode.
 */
package GalnoDor;

import java.sql.Types;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.Temporal;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.TimeZone;

public class ArrayValue
{
	/**
	 * Elements may be of any type; only Date and Temporal elements get pattern formatting.
	 */
	private Object[] data;
	private int dataType;

	public ArrayValue(Object[] data)
	{
		this.data = data;
	}

	public Object[] getData()
	{
		return this.data;
	}

	public int getDataType()
	{
		return this.dataType;
	}

	public void setDataType(int dataType)
	{
		this.dataType = dataType;
	}

	public int getFormatMode()
	{
		// Maps the Types code to 0 for timestamp, 1 for date, 2 for time and -1 otherwise, so an
		// unset dataType of 0 gives -1.
		switch (this.dataType)
		{
		case Types.TIMESTAMP:
			return 0;
		case Types.DATE:
			return 1;
		case Types.TIME:
			return 2;
		default:
			return -1;
		}
	}

	public String format(String pattern, TimeZone timeZone)
	{
		// "fff" becomes "SSS" (milliseconds) and "zzz" becomes "xxx" (an offset such as +02:00),
		// so a pattern like yyyy-MM-dd'T'HH:mm:ss.fffzzz works with DateTimeFormatter.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern.replace("fff", "SSS").replace("zzz", "xxx"));
		// A null zone falls back to the JVM default zone as it stands at call time.
		ZoneId zone = timeZone == null ? ZoneId.systemDefault() : timeZone.toZoneId();
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < this.data.length; i++)
		{
			if (i > 0)
				sb.append(',');
			sb.append(formatElement(this.data[i], formatter, zone));
		}
		return sb.append(']').toString();
	}

	private static String formatElement(Object value, DateTimeFormatter formatter, ZoneId zone)
	{
		TemporalAccessor temporal = null;
		// A Date, including java.sql.Timestamp and java.sql.Date, goes to its epoch instant and
		// then into the zone, so 03:04:05 UTC prints as 05:04:05+02:00 for GMT+02:00. Temporal
		// values are formatted as they are.
		if (value instanceof Date)
			temporal = ZonedDateTime.ofInstant(Instant.ofEpochMilli(((Date) value).getTime()), zone);
		else if (value instanceof Temporal)
			temporal = (Temporal) value;
		// Non-temporal elements, null included, go through String.valueOf, so a null prints as
		// "null".
		return temporal == null ? String.valueOf(value) : formatter.format(temporal);
	}

	public static ArrayValue parse(String text)
	{
		if (text == null)
			return null;
		text = text.trim();
		// Brackets are stripped only when both are present, so "[a, b]" gives the elements "a" and
		// "b".
		if (text.startsWith("[") && text.endsWith("]"))
			text = text.substring(1, text.length() - 1);
		// Empty text still yields one empty-string element, because split always adds the final
		// piece.
		return new ArrayValue(ConfigUtil.split(text, true, ","));
	}

	public String toString()
	{
		String[] parts = new String[this.data.length];
		for (int i = 0; i < parts.length; i++)
			parts[i] = String.valueOf(this.data[i]);
		return "[" + ConfigUtil.join(",", parts) + "]";
	}
}
