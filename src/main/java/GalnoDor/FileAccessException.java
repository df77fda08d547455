/*
 * A checked exception type with no fields or messages of its own.
 */
package GalnoDor;

public class FileAccessException extends Exception
{
}
