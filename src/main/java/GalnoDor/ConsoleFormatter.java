/*
 * Writes each item as "key: value" lines, one per attribute in the map's iteration order, followed
 * by a blank line between items.
 */
package GalnoDor;

import java.util.Map;

public class ConsoleFormatter extends FormatHandler {
    public ConsoleFormatter() {
        super("", "");
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        for (Map.Entry<String, String> attribute : item.attributes.entrySet()) {
            context.write(attribute.getKey() + ": " + attribute.getValue() + "\n");
        }
        context.write("\n");
    }
}
