/*
 * Declares an empty abstract base class with no fields or methods.
 */
package GalnoDor;

public abstract class DataObject
{
}
