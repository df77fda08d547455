/*
 * Inherits all of its behavior from JsonFormatter without any changes.
 */
package GalnoDor;

public class OasFormatter extends JsonFormatter {
}
