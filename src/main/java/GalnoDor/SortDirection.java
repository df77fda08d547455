/*
 * Two sort directions, ascending and descending.
 */
package GalnoDor;

public enum SortDirection
{
	Asc, Desc
}
