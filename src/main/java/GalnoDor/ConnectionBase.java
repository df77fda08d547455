/*
 * Copies named expressions into a ConnectionConfig as properties. A nested ComplexExpression
 * contributes its name, and any other value contributes its string form; items with no value are
 * skipped.
 */
package GalnoDor;

public class ConnectionBase {

	public ConnectionBase(ConnectionConfig config, ItemList<ComplexExpression> expressions) {
		for (ComplexExpression item : expressions) {
			Expression value = item.getArgument();
			if (value instanceof ComplexExpression) {
				config.setProperty(item.getName(), ((ComplexExpression) value).getName());
			} else if (value != null && value.getValue() != null) {
				config.setProperty(item.getName(), value.getValue().getString(null));
			}
		}
	}
}
