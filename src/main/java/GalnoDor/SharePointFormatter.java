/*
 * AtomFormatter with no changes, giving formatting a type of its own.
 */
package GalnoDor;

public class SharePointFormatter extends AtomFormatter {
}
