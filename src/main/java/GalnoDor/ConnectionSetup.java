/*
 * Builds a connection by passing its config and expressions unchanged to ConnectionBase.
 */
package GalnoDor;

public class ConnectionSetup extends ConnectionBase {

	public ConnectionSetup(ConnectionConfig config, ItemList<ComplexExpression> expressions) {
		super(config, expressions);
	}
}
