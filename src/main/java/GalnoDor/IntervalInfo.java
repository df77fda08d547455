/*
 * An empty final class with no fields or methods.
 */
package GalnoDor;

public final class IntervalInfo
{
}
