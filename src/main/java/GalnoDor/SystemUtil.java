/*
 * Android detection, plus UTF-8 conversion between strings and bytes.
 */
package GalnoDor;

import java.nio.charset.StandardCharsets;

public class SystemUtil
{
	public static boolean isAvailable(int feature)
	{
		// String.valueOf turns a missing vendor into "null" rather than throwing; only
		// FIREWALL_DETECTION is ever reported unavailable, and only on Android.
		boolean android = "Dalvik".equals(System.getProperty("java.vm.name")) || String.valueOf(System.getProperty("java.vendor")).contains("Android");
		return feature != Feature.FIREWALL_DETECTION || !android;
	}

	public static byte[] toBytes(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static String fromBytes(byte[] b)
	{
		return new String(b, StandardCharsets.UTF_8);
	}
}
