/*
 * Interface that declares no methods.
 */
package GalnoDor;

public interface QueryCursor
{
}
