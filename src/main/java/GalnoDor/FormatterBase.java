/*
 * An abstract ValueFormatter base class with no members of its own.
 */
package GalnoDor;

public abstract class FormatterBase implements ValueFormatter
{
}
