/*
 * Implements the Handler marker interface and adds no members of its own.
 */
package GalnoDor;

public class DefaultHandler implements Handler {
}
