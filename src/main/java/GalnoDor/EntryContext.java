/*
 * Holds one HPACK Decoder with a maximum header size of 65536 and a table size of 4096. Reusing
 * the context keeps the decoder's dynamic table across header blocks.
 */
package GalnoDor;

import com.twitter.hpack.Decoder;

public class EntryContext {

    Decoder decoder = new Decoder(65536, 4096);

    public EntryContext() {
    }
}
