/*
 * Checks that building a ConnectionSetup from a list of aliased items writes each item into the
 * config's driver properties, keyed by the item's alias.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConnectionSetupTest {

	@Test
	void setsEachItemAsAConnectionProperty() {
		ConnectionConfig config = new ConnectionConfig("cdata.jdbc.alloydb.AlloyDBDriver");
		ItemList<ComplexExpression> items = new ItemList<ComplexExpression>();
		items.add(new AliasedExpression("PageSize", new ValueExpression(new CellValue(ValueType.NUMBER, "100"))));
		// A nested alias with a null inner expression still yields a value: the inner alias name,
		// so Mode is stored as Fast.
		items.add(new AliasedExpression("Mode", new AliasedExpression("Fast", null)));
		// The new object is discarded; the test only looks at what the constructor wrote into
		// config.
		new ConnectionSetup(config, items);
		assertEquals("100", config.getDriverSettings().getProperties().get("PageSize"));
		assertEquals("Fast", config.getDriverSettings().getProperties().get("Mode"));
	}
}
