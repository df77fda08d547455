/*
 * Checks that an Http3CancelPushFrame decodes bytes into a push id, prints it with its length, and
 * encodes the same bytes back; empty and malformed frames are refused.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class Http3CancelPushFrameTest {

    static final HexFormat HEX = HexFormat.of();

    @Test
    void decodesAndEncodesPushId() {
        Http3CancelPushFrame frame = new Http3CancelPushFrame();
        frame.decode(HEX.parseHex("030105"));
        assertEquals("[Http3.CancelPush] Length(1), PushId(5)", frame.toString());
        assertEquals("030105", HEX.formatHex(frame.encode()));
        // Decoding again on the same object replaces the earlier push id and length.
        frame.decode(HEX.parseHex("03024125"));
        assertEquals("[Http3.CancelPush] Length(2), PushId(293)", frame.toString());
        assertEquals("03024125", HEX.formatHex(frame.encode()));
    }

    @Test
    void rejectsBadFrames() {
        Http3CancelPushFrame frame = new Http3CancelPushFrame();
        // A frame that was never decoded has nothing to encode, so encode throws.
        assertThrows(IllegalArgumentException.class, frame::encode);
        // This input differs from the first valid frame only in its leading byte.
        assertThrows(IllegalArgumentException.class, () -> frame.decode(HEX.parseHex("040105")));
        // This is the second valid frame with its last byte cut off.
        assertThrows(IllegalArgumentException.class, () -> frame.decode(HEX.parseHex("030241")));
    }
}
