/*
 * Carries a public, mutable time zone setting for casts.
 */
package GalnoDor;

import java.util.TimeZone;

public class CastOptions
{
	public TimeZone timeZone;
}
