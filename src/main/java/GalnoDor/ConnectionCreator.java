/*
 * Creates connection configurations by driver class and registers them.
 */
package GalnoDor;

public interface ConnectionCreator {

	ConnectionConfig create(String driverClass);

	void register(ConnectionConfig connection);
}
