/*
 * Contract for writing a result out; write returns an int and may throw any exception.
 */
package GalnoDor;

public interface ResultHandler
{
	int write() throws Exception;
}
