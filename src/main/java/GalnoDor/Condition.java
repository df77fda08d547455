/*
 * Abstract base with no members, for expressions that act as conditions.
 */
package GalnoDor;

public abstract class Condition extends Expression
{
}
