/*
 * Checks that StreamCopyTask writes its prefix and then at most the given number of input bytes,
 * and that the output length it reports matches the bytes written.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class StreamCopyTaskTest {

    static String copy(long length) throws Exception {
        StreamCopyTask task = new StreamCopyTask();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        task.setPrefix("HDR:".getBytes());
        task.setInput(0, new InputSource(new ByteArrayInputStream("hello world".getBytes()), length));
        task.setOutput(0, new OutputTarget(out));
        task.execute();
        assertEquals(out.size(), task.getOutput(0).getLength());
        return out.toString();
    }

    @Test
    void copiesPrefixThenInputLength() throws Exception {
        // Length 5 copies hello after the 4-byte prefix, 9 bytes in all; -1 copies the whole
        // input.
        assertEquals("HDR:hello", copy(5));
        assertEquals("HDR:hello world", copy(-1));
    }
}
