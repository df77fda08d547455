/*
 * Receives named connection events and opens a connection to a target.
 */
package GalnoDor;

public interface ConnectionListener {

    void onConnectionEvent(String name, String value, String detail) throws QueryException;

    ConnectionResult openConnection(String target, int option) throws QueryException;
}
