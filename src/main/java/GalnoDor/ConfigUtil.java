/*
 * Null-tolerant string, split/join and number-parsing helpers shared across the package, plus
 * routines that copy settings and rows. The parse helpers return the caller's default on bad input
 * instead of throwing. Several methods are plain aliases, such as equalsIgnoreCase and isEqual for
 * isMatch.
 */
package GalnoDor;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ConfigUtil
{
	public static final BigDecimal DEFAULT_DECIMAL = BigDecimal.ZERO;

	public static boolean isNullOrEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(String s)
	{
		return isNullOrEmpty(s);
	}

	public static boolean isBlank(String s)
	{
		// Whitespace-only text counts as blank here but not as empty for isNullOrEmpty.
		return s == null || s.trim().length() == 0;
	}

	public static String orDefault(String value, String def)
	{
		// An empty string is treated like null, so orDefault("", "x") gives "x".
		return isNullOrEmpty(value) ? def : value;
	}

	public static String coalesce(String value, String def)
	{
		return orDefault(value, def);
	}

	public static boolean isMatch(String a, String b)
	{
		// Two nulls match; a null against a non-null does not.
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		return isMatch(a, b);
	}

	public static boolean isEqual(String a, String b)
	{
		return isMatch(a, b);
	}

	public static boolean isIdentical(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Lower-casing with Locale.ROOT keeps the match independent of the default locale.
	 */
	public static boolean contains(String s, String part, boolean ignoreCase)
	{
		if (s == null || part == null)
			return false;
		if (ignoreCase)
			return s.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
		return s.contains(part);
	}

	public static boolean startsWithIgnoreCase(String s, String prefix, boolean ignoreCase)
	{
		if (s == null || prefix == null)
			return false;
		// regionMatches returns false when s is shorter than prefix, so no length check is needed.
		return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
	}

	public static String getMessage(Throwable e)
	{
		// Returns "" rather than null so callers can concatenate the message directly.
		return e == null || e.getMessage() == null ? "" : e.getMessage();
	}

	public static String normalizeKey(String s)
	{
		return s == null ? null : s.toLowerCase(Locale.ROOT);
	}

	public static String formatInt(int value)
	{
		return Integer.toString(value);
	}

	public static String join(String sep, String[] parts)
	{
		StringBuilder sb = new StringBuilder();
		// A null array gives "", and null elements are written as empty text, so {"a", null, "b"}
		// joined with "," gives "a,,b".
		for (int i = 0; parts != null && i < parts.length; i++)
		{
			if (i > 0)
				sb.append(sep);
			sb.append(parts[i] == null ? "" : parts[i]);
		}
		return sb.toString();
	}

	public static String join(String sep, List parts)
	{
		return join(sep, parts == null ? null : (String[]) parts.toArray(new String[0]));
	}

	public static String[] split(String s, String sep)
	{
		return split(s, false, sep);
	}

	public static String[] split(String s, boolean trim, String sep)
	{
		Vector<String> parts = new Vector<String>();
		// Null gives an empty array, while "" gives one empty element, and "a,,b" split on ","
		// gives three parts with an empty middle.
		if (s == null)
			return new String[0];
		int start = 0;
		int at;
		// The separator is matched literally, not as a regex.
		while ((at = s.indexOf(sep, start)) >= 0)
		{
			parts.addElement(s.substring(start, at));
			start = at + sep.length();
		}
		parts.addElement(s.substring(start));
		String[] ret = new String[parts.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = trim ? parts.elementAt(i).trim() : parts.elementAt(i);
		return ret;
	}

	public static String trim(String s, String chars)
	{
		if (s == null)
			return null;
		int begin = 0;
		int end = s.length();
		// Strips any of the listed characters from both ends rather than a fixed sequence, so
		// trim("\"\"x\"", "\"") gives "x".
		while (begin < end && chars.indexOf(s.charAt(begin)) >= 0)
			begin++;
		while (end > begin && chars.indexOf(s.charAt(end - 1)) >= 0)
			end--;
		return s.substring(begin, end);
	}

	public static String replaceLiteral(String s, String target, String replacement)
	{
		return s == null ? null : s.replace(target, replacement);
	}

	public static String replaceRegex(String s, String regex, String replacement)
	{
		return s == null ? null : s.replaceAll(regex, replacement);
	}

	public static boolean parseBoolean(String s, boolean def)
	{
		if (s == null)
			return def;
		s = s.trim();
		// Only true/yes/1 and false/no/0 are recognised, ignoring case and surrounding spaces;
		// other text returns def.
		if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1"))
			return true;
		if (s.equalsIgnoreCase("false") || s.equalsIgnoreCase("no") || s.equals("0"))
			return false;
		return def;
	}

	public static boolean toBoolean(String s, boolean def)
	{
		return parseBoolean(s, def);
	}

	public static int parseInt(String s, int def)
	{
		try
		{
			// A null string throws inside the try and so returns def, as do non-integers and
			// values out of int range.
			return Integer.parseInt(s.trim());
		}
		catch (Exception e)
		{
			return def;
		}
	}

	public static BigDecimal parseDecimal(String s, BigDecimal def)
	{
		try
		{
			// Null or malformed text gives def. BigDecimal keeps the scale, so "1.50" stays 1.50.
			return new BigDecimal(s.trim());
		}
		catch (Exception e)
		{
			return def;
		}
	}

	public static String formatDecimal(BigDecimal value)
	{
		// toPlainString avoids exponent notation, so 1E+3 prints as 1000.
		return value.toPlainString();
	}

	private static Number parseNumber(String s, Locale locale)
	{
		if (s == null)
			return null;
		// The locale defaults to US. Parsing to BigDecimal lets the int and long callers check for
		// exact values.
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(locale == null ? Locale.US : locale);
		format.setParseBigDecimal(true);
		String text = s.trim();
		ParsePosition pos = new ParsePosition(0);
		Number n = format.parse(text, pos);
		// The whole trimmed text must be consumed, so "12abc" stops at index 2 and gives null.
		// With Locale.GERMANY, "1.234,5" parses to 1234.5.
		return pos.getIndex() == text.length() ? n : null;
	}

	public static int parseInt(String s, int def, Locale locale)
	{
		Number n = parseNumber(s, locale);
		try
		{
			// A null result fails the instanceof check and gives def, and a fraction such as 2.5
			// or an out-of-range value makes intValueExact throw, which also gives def.
			return !(n instanceof BigDecimal) ? def : ((BigDecimal) n).intValueExact();
		}
		catch (ArithmeticException e)
		{
			return def;
		}
	}

	public static long parseLong(String s, long def, Locale locale)
	{
		Number n = parseNumber(s, locale);
		try
		{
			return !(n instanceof BigDecimal) ? def : ((BigDecimal) n).longValueExact();
		}
		catch (ArithmeticException e)
		{
			return def;
		}
	}

	public static double parseDouble(String s, double def, Locale locale)
	{
		Number n = parseNumber(s, locale);
		// Any Number is accepted here, so fractions are kept.
		return n == null ? def : n.doubleValue();
	}

	public static float parseFloat(String s, float def, Locale locale)
	{
		Number n = parseNumber(s, locale);
		return n == null ? def : n.floatValue();
	}

	public static BigDecimal parseBigDecimal(String s, BigDecimal def, Locale locale)
	{
		Number n = parseNumber(s, locale);
		return !(n instanceof BigDecimal) ? def : (BigDecimal) n;
	}

	public static void loadSettings(Hashtable settings, SettingsMap map, boolean overwrite)
	{
		Enumeration names = settings.keys();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			// With overwrite off, only names the map lacks are copied. Values are stored through
			// String.valueOf, so an Integer 5 becomes "5".
			if (overwrite || map.getProperty(name) == null)
				map.setProperty(name, String.valueOf(settings.get(name)));
		}
	}

	public static void copyRow(DataRow from, DataRow to, boolean keepExisting)
	{
		String[] fields = to.getFields();
		// Unless keepExisting is set, every target field is first nulled, so the target ends with
		// only the source's values. With it set, target fields the source lacks keep their values.
		for (int i = 0; !keepExisting && i < fields.length; i++)
			to.setValue(fields[i], null);
		fields = from.getFields();
		for (int i = 0; i < fields.length; i++)
			to.setValue(fields[i], from.getValue(fields[i]));
	}
}
