/*
 * The two ways to combine conditions: And and Or.
 */
package GalnoDor;

public enum LogicalOperator
{
	And, Or
}
