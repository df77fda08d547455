/*
 * A marker interface with no members.
 */
package GalnoDor;

public interface Handler
{
}
