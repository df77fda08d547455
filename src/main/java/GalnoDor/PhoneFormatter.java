/*
 * Inherits all of its behavior from HtmlFormatter without any changes.
 */
package GalnoDor;

public class PhoneFormatter extends HtmlFormatter {
}
