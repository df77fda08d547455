/*
 * Writes items as plain text, with empty opening and closing strings.
 */
package GalnoDor;

public class RawFormatter extends FormatHandler {
    public RawFormatter() {
        super("", "");
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        // A value takes precedence; otherwise each attribute value is written in the map's
        // iteration order, with no separator between values.
        if (item.getValue() != null) {
            context.write(item.getValue());
            return;
        }
        for (String value : item.attributes.values()) {
            context.write(value);
        }
    }
}
