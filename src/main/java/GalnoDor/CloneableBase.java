/*
 * Abstract base that marks subclasses Cloneable, so Object.clone doesn't throw
 * CloneNotSupportedException for them.
 */
package GalnoDor;

public abstract class CloneableBase implements Cloneable
{
}
