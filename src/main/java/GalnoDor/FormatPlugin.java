/*
 * A contract for Writer-based formatters: begin writes any header, and write emits one item.
 */
package GalnoDor;

import java.io.IOException;
import java.io.Writer;

public interface FormatPlugin {
    void begin(Writer writer) throws IOException;

    void write(Writer writer, Item item) throws IOException;
}
