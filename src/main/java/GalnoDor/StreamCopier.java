/*
 * Writes an optional prefix, which is empty by default, then copies up to len bytes between
 * streams in 8192-byte chunks and flushes.
 */
package GalnoDor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier {

    private byte[] prefix = new byte[0];

    public void prepend(byte[] prefix) {
        this.prefix = prefix;
    }

    public void copy(InputStream in, OutputStream out, long len) throws IOException {
        out.write(prefix);
        byte[] buf = new byte[8192];
        // A negative len copies until end of stream. For example, len 10000 reads 8192 bytes and
        // then at most 1808.
        long left = len < 0 ? Long.MAX_VALUE : len;
        int n;
        while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) >= 0) {
            out.write(buf, 0, n);
            left -= n;
        }
        out.flush();
    }
}
