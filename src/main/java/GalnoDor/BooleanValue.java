/*
 * Two-valued enum, used for example as a comparison's known outcome in ComparisonCondition.
 */
package GalnoDor;

public enum BooleanValue
{
	TRUE, FALSE
}
