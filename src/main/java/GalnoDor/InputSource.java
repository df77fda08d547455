/*
 * Pairs an input stream with a length supplied by the caller; the length is stored as given and is
 * not checked against the stream.
 */
package GalnoDor;

import java.io.InputStream;

public class InputSource {

    private InputStream stream;
    private long length;

    public InputSource(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    public InputStream getInputStream() {
        return stream;
    }

    public long getLength() {
        return length;
    }
}
