/*
 * A Handler subtype that declares no members of its own.
 */
package GalnoDor;

public interface ExtendedHandlerInterface extends Handler {}
