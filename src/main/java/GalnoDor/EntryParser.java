/*
 * Decodes a slice of an HPACK-compressed header block into a Vector of name/value entries, in the
 * order they are emitted. Passing a shared EntryContext lets later blocks refer to dynamic-table
 * entries added by earlier ones; a null context gets a fresh decoder.
 */
package GalnoDor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Vector;

class EntryParser {

    static Vector parseEntries(byte[] block, int off, int len, EntryContext ctx) {
        EntryContext context = ctx != null ? ctx : new EntryContext();
        Vector entries = new Vector();
        try {
            // Bytes are read as ISO-8859-1, so each byte maps to exactly one char; the sensitive
            // flag is not used.
            context.decoder.decode(new ByteArrayInputStream(block, off, len), (name, value, sensitive) ->
                entries.add(new AbstractMap.SimpleImmutableEntry(new String(name, StandardCharsets.ISO_8859_1),
                    new String(value, StandardCharsets.ISO_8859_1))));
            context.decoder.endHeaderBlock();
        } catch (IOException e) {
            // Malformed input surfaces as an unchecked IllegalArgumentException instead of an
            // IOException.
            throw new IllegalArgumentException("Invalid header block");
        }
        return entries;
    }
}
