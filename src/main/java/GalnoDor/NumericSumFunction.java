/*
 * Adds a decimal step to the value, with ConfigUtil.parseDecimal supplying zero and one as
 * defaults. Example: value 2.5 with argument 0.5 sums to 3.0 before formatting.
 */
package GalnoDor;

import java.math.BigDecimal;

public class NumericSumFunction extends FormatterBase implements ValueFormatter 
{

	@Override
	public String calculate(String value, String[] args) throws QueryException 
	{
		// add the step (1 unless given) to the value
		BigDecimal total = ConfigUtil.parseDecimal(value, BigDecimal.ZERO);
		BigDecimal toAdd = BigDecimal.ONE;
		if (args != null)
		{
			if (args.length > 0)
				toAdd = ConfigUtil.parseDecimal(args[0], toAdd);
		}
		
		return ConfigUtil.formatDecimal(total.add(toAdd));
	}

}
