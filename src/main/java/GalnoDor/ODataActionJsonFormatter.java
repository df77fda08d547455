/*
 * Inherits everything from ODataJsonFormatter, so its output has the same value-array wrapper.
 */
package GalnoDor;

public class ODataActionJsonFormatter extends ODataJsonFormatter {
}
