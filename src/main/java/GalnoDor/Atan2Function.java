/*
 * Implements a two-argument scalar function. It parses both string arguments as doubles, passes
 * unparsable or negative values to ArgumentUtils, and returns Math.atan2 of the first over the
 * second as a string.
 */
package GalnoDor;

public class Atan2Function extends FunctionBase
  implements ScalarFunction
{
  @Override
  public String evaluate(String[] args)
    throws QueryException
  {
    if (args.length != 2) {
      throw FunctionErrors.error(
        "ATN2", 
        "Two parameters are required.", new Object[0]);
    }
    double[] value = new double[1];
    
    if(!ArgumentUtils.tryParseDouble(args[0], value))
    {
		ArgumentUtils.invalidNumber("ATN2", args[0]);
	}
	if(value[0] < 0)
    {
		ArgumentUtils.negativeNumber("ATN2", args[0]);
	}
    // The one-element array is an out-parameter shared by both parses, so y must be copied out
    // before the second parse overwrites it.
    double y = value[0];
    if(!ArgumentUtils.tryParseDouble(args[1], value))
    {
		ArgumentUtils.invalidNumber("ATN2", args[1]);
	}
	if(value[0] < 0)
    {
		ArgumentUtils.negativeNumber("ATN2", args[1]);
	}
    double x = value[0];
    
    return ""+Math.atan2(y, x);
  }
}
