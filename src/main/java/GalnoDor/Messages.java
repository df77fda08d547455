/*
 * get returns the text unchanged, and format replaces each {i} in turn with String.valueOf of
 * argument i, so "Bad {0}" with x gives "Bad x".
 */
package GalnoDor;

public class Messages
{
	public static String get(String text)
	{
		return text;
	}

	public static String format(String text, Object... args)
	{
		for (int i = 0; i < args.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(args[i]));
		return text;
	}
}
