/*
 * Holds only an HTTP method name, as a public field.
 */
package GalnoDor;

public class RequestOptions
{
	public String method;
}
