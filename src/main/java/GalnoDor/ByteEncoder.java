/*
 * Base64 MIME-encodes input bytes with CRLF line breaks at a set line length. Callers set mode,
 * limit and input first. setFlags then requires mode 1 with flag bit 2 and does the encoding, and
 * getOutput returns the result.
 */
package GalnoDor;

import java.util.Base64;

public class ByteEncoder {

    private int mode = 0;
    private int limit = 0;
    private byte[] input;
    private byte[] output = new byte[0];

    public ByteEncoder(Object owner, Object lock) {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setInput(byte[] input) {
        this.input = input;
    }

    public void setFlags(int flags) {
        if (mode != 1 || (flags & 2) == 0) {
            throw new DriverException(101, "Unsupported encoding mode.");
        }
        // Base64.getMimeEncoder rounds the limit down to a multiple of 4, and a limit of zero or
        // less gives output with no line breaks.
        output = Base64.getMimeEncoder(limit, new byte[] {'\r', '\n'}).encode(input);
    }

    public byte[] getOutput() {
        return output;
    }
}
