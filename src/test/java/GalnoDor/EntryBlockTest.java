/*
 * Decodes and re-encodes frames that carry header blocks, through EntryBlock. A shared
 * EntryContext keeps state from one block to the next, so a later frame can decode only after an
 * earlier one on the same context. The helper decode makes a block bound to the given context and
 * feeds it the hex bytes. Further tests cover a padded frame, a pad longer than the block, a
 * padded frame with no pad bytes, and refusal of an unknown index or a cut-off frame.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class EntryBlockTest {

    static final HexFormat HEX = HexFormat.of();
    // RFC 7541 C.3.1 and C.3.2
    static final String BLOCK1 = "828684410f7777772e6578616d706c652e636f6d";
    static final String FRAME1 = "000018050400000001" + "00000002" + BLOCK1;
    static final String FRAME2 = "000012050400000001" + "00000002" + "828684be58086e6f2d6361636865";
    /**
     * The expected list has no closing bracket, so each test can append more entries or close it.
     */
    static final String HEADERS = "[:method=GET, :scheme=http, :path=/, :authority=www.example.com";

    static EntryBlock decode(EntryContext ctx, String hex) {
        EntryBlock block = new EntryBlock(ctx);
        block.decode(HEX.parseHex(hex));
        return block;
    }

    @Test
    void decodesHeaderBlocksAgainstTheConnectionTable() {
        // One context is shared by both frames; FRAME2 only decodes after FRAME1 has gone through
        // it.
        EntryContext ctx = new EntryContext();
        EntryBlock first = decode(ctx, FRAME1);
        assertEquals(HEADERS + "]", first.getEntries().toString());
        assertTrue(first.isFlagSet());
        // Encoding gives back exactly the decoded frame bytes.
        assertEquals(FRAME1, HEX.formatHex(first.encode()));
        assertEquals(HEADERS + ", cache-control=no-cache]", decode(ctx, FRAME2).getEntries().toString());
    }

    @Test
    void paddedFrameKeepsItsLastHeader() {
        // The same block is wrapped with a leading one-byte field and three trailing zero bytes,
        // and the frame length grows to match.
        String padded = "00001c050c00000001" + "03" + "00000002" + BLOCK1 + "000000";
        EntryBlock block = decode(new EntryContext(), padded);
        assertEquals(HEADERS + "]", block.getEntries().toString());
        // The padding is written back on encode, so the bytes match the input.
        assertEquals(padded, HEX.formatHex(block.encode()));
    }

    @Test
    void paddingMayOutgrowTheHeaderBlock() {
        // The trailing zeros here are longer than the header block itself, and the two entries
        // still decode.
        String padded = "000013050c00000001" + "0c" + "00000008" + "8286" + "000000000000000000000000";
        assertEquals("[:method=GET, :scheme=http]", decode(new EntryContext(), padded).getEntries().toString());
    }

    @Test
    void paddedFrameWithNoPaddingEncodesBack() {
        // A padded frame whose pad field is zero still encodes back with that field.
        String padded = "000019050c00000001" + "00" + "00000002" + BLOCK1;
        assertEquals(padded, HEX.formatHex(decode(new EntryContext(), padded).encode()));
    }

    @Test
    void rejectsUnknownIndexAndShortFrame() {
        // A fresh context has none of the state FRAME1 leaves, so FRAME2 fails on an index it
        // cannot resolve.
        assertThrows(IllegalArgumentException.class, () -> decode(new EntryContext(), FRAME2));
        // Forty hex characters are twenty bytes, fewer than the frame declares.
        assertThrows(IllegalArgumentException.class, () -> decode(new EntryContext(), FRAME1.substring(0, 40)));
    }
}
