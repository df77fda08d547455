package GalnoDor;

import java.math.BigDecimal;

public class NumericSumFunction extends FormatterBase implements ValueFormatter 
{

	@Override
	public String calculate(String value, String[] args) throws QueryException 
	{
		// add the step (1 unless given) to the value
		BigDecimal total = DecimalUtil.toDecimal(value, BigDecimal.ZERO);
		BigDecimal toAdd = BigDecimal.ONE;
		if (args != null)
		{
			if (args.length > 0)
				toAdd = DecimalUtil.toDecimal(args[0], toAdd);
		}
		
		return DecimalUtil.format(total.add(toAdd));
	}

}
