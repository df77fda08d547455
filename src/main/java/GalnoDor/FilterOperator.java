/*
 * The comparison operators a filter condition can apply to its value.
 */
package GalnoDor;

public enum FilterOperator
{
	EQUAL,
	NOT_EQUAL,
	BIGGER,
	BIGGER_EQUAL,
	SMALLER,
	SMALLER_EQUAL,
	LIKE,
	IN,
	NOT_IN
}
