/*
 * Declares a marker interface with no members.
 */
package GalnoDor;

public interface DataAccessFactory
{
}
