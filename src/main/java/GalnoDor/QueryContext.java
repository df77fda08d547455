/*
 * Class with no fields or methods.
 */
package GalnoDor;

public class QueryContext
{
}
