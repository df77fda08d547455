/*
 * Class with no members.
 */
package GalnoDor;

public class SortSpec
{
}
