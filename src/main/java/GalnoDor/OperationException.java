/*
 * Checked exception that only wraps a cause, so its message is the cause's toString;
 * Operation.apply copies that message into a QueryException.
 */
package GalnoDor;

public class OperationException extends Exception {

    public OperationException(Throwable cause) {
        super(cause);
    }
}
