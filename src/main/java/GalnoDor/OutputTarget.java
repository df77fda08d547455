/*
 * Wraps an output stream so that every byte written through it is counted, and getLength reports
 * the running total.
 */
package GalnoDor;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OutputTarget {

    private OutputStream stream;
    private long length = 0;

    public OutputTarget(OutputStream out) {
        // Both write overloads go straight to the wrapped stream and count once; left alone,
        // FilterOutputStream's array write would loop byte by byte through write(int).
        stream = new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
                length++;
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                // Example: writing 10 bytes from offset 2 adds 10 to length, not 12.
                length += len;
            }
        };
    }

    public OutputStream getOutputStream() {
        return stream;
    }

    public long getLength() {
        return length;
    }
}
