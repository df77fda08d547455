/*
 * Checks that a CountedMessage encodes its count into a fixed byte layout and decodes it back.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class CountedMessageTest {

    @Test
    void encodesAndDecodesErrorCode() {
        HexFormat hex = HexFormat.of();
        CountedMessage message = new CountedMessage();
        message.setCount(8);
        assertEquals("00000403000000000000000008", hex.formatHex(message.encode()));
        CountedMessage read = new CountedMessage();
        // These bytes differ from the encoded form above in more than the count. Re-encoding gives
        // them back unchanged, so the other decoded fields survive a round trip too.
        read.decode(hex.parseHex("00000403000000000100000007"));
        assertEquals(7, read.getCount());
        assertEquals("00000403000000000100000007", hex.formatHex(read.encode()));
    }
}
