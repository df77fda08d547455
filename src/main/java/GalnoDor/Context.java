/*
 * Interface with no methods.
 */
package GalnoDor;

public interface Context {
}
