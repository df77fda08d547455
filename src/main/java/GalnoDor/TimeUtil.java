/*
 * Current UTC time as ISO-8601 text from Instant.toString.
 */
package GalnoDor;

import java.time.Instant;

public class TimeUtil
{
	public static String now()
	{
		return Instant.now().toString();
	}
}
