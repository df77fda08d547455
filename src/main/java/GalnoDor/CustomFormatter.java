/*
 * Hands formatting to a FormatPlugin, which writes the start and then each item to the context's
 * writer. Any IOException is rethrown as a QueryException with code io.
 */
package GalnoDor;

import java.io.IOException;

public class CustomFormatter extends FormatHandler {
    private FormatPlugin plugin;

    public CustomFormatter(FormatPlugin plugin) {
        super("", null);
        this.plugin = plugin;
    }

    @Override
    public void begin(ParseContext context) throws QueryException {
        try {
            this.plugin.begin(context.writer);
        } catch (IOException e) {
            throw new QueryException("io", e.getMessage());
        }
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        try {
            this.plugin.write(context.writer, item);
        } catch (IOException e) {
            throw new QueryException("io", e.getMessage());
        }
    }
}
