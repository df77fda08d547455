/*
 * Interface with no methods, used as the type of a pool's sink factory.
 */
package GalnoDor;

public interface SinkFactory {
}
