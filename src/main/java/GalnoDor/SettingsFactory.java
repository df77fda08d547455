/*
 * Creates a new, empty SettingsMap on each call.
 */
package GalnoDor;

public class SettingsFactory
{
	public static SettingsMap create()
	{
		return new SettingsMap();
	}
}
