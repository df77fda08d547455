/*
 * Logs a throwable, with its message and stack trace, to the GalnoDor logger at SEVERE level.
 */
package GalnoDor;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ErrorLog
{
	public static void log(Throwable e)
	{
		Logger.getLogger("GalnoDor").log(Level.SEVERE, e.getMessage(), e);
	}
}
