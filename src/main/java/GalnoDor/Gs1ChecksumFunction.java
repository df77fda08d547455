/*
 * Computes a single check digit for a string of digits; GS1-128 is the only type accepted when one
 * is given.
 */
package GalnoDor;

public class Gs1ChecksumFunction extends FormatterBase implements ValueFormatter 
{

	@Override
	public String calculate(String value, String[] args) throws QueryException 
	{
		if (ConfigUtil.isNullOrEmpty(value))
			return "";
		
		int type = 0;
		if (args != null)
		{
			if (args.length > 0)
			{
				if (ConfigUtil.isMatch("GS1-128", args[0]))
					type = 0;
				else
					throw new QueryException("checksum", "Unknown checksum type: " + args[0] + ".");
			}
		}
		
		
		int i;
		int total = 0;
		int checkDigit = 0;
		if (type == 0)
		{
			// digits at odd positions from the right are weighted by 3
			for (i = value.length() - 1; i >= 0; i -= 2)
				total += ConfigUtil.parseInt(value.substring(i, i + 1), 0);
			
			total *= 3;
			
			for (i = value.length() - 2; i >= 0; i -= 2)
				total += ConfigUtil.parseInt(value.substring(i, i + 1), 0);
			
			// Example: for 12345 the odd positions give 5+3+1=9, times 3 is 27, and adding 4+2
			// gives 33, so the result is 10-3=7. A total ending in 0 gives 10, which the following
			// %= 10 turns into 0.
			checkDigit = 10 - (total % 10);
		}

		checkDigit %= 10;
		
		return ConfigUtil.formatInt(checkDigit);
	}

}
