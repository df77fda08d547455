/*
 * A JSON formatter with the inherited defaults, which wrap the output in square brackets.
 */
package GalnoDor;

public class DsDefaultJsonFormatter extends JsonFormatter {
}
