/*
 * Inherits all of its behavior from AtomFormatter without any changes.
 */
package GalnoDor;

public class ODataFormatter extends AtomFormatter {
}
