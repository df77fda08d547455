/*
 * JsonFormatter subclass that adds nothing of its own.
 */
package GalnoDor;

public class SwaggerFormatter extends JsonFormatter {
}
