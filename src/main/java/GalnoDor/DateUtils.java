/*
 * Converts a local date-time to a JDBC Timestamp; with no zone, the JVM default zone interprets
 * the wall-clock time, otherwise the given zone does.
 */
package GalnoDor;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.TimeZone;

public class DateUtils
{
	public static Timestamp toTimestamp(LocalDateTime value, TimeZone tz)
	{
		if (tz == null)
			return Timestamp.valueOf(value);
		return Timestamp.from(value.atZone(tz.toZoneId()).toInstant());
	}
}
