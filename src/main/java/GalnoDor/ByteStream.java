/*
 * Byte buffer with two modes, chosen by constructor. The no-argument constructor makes a writer
 * backed by ByteArrayOutputStream, and the array constructor makes a sequential big-endian reader
 * over the given bytes. Each mode uses only its own field, so only the methods matching the
 * constructor apply.
 */
package GalnoDor;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ByteStream {

    private ByteArrayOutputStream out;
    private byte[] data;
    private int pos = 0;

    public ByteStream() {
        out = new ByteArrayOutputStream();
    }

    public ByteStream(byte[] data) {
        this.data = data;
    }

    public void writeByte(int b) {
        out.write(b);
    }

    /**
     * Big-endian: 0x01020304 is written as the bytes 01 02 03 04.
     */
    public void writeInt(int v) {
        writeByte(v >>> 24);
        writeByte(v >>> 16);
        writeByte(v >>> 8);
        writeByte(v);
    }

    public void writeBytes(byte[] b) {
        if (b != null) {
            out.write(b, 0, b.length);
        }
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public int readByte() {
        if (pos >= data.length) {
            throw new IllegalArgumentException("Unexpected end of data");
        }
        // Masked to 0-255 so that callers can shift and OR bytes together without sign extension.
        return data[pos++] & 0xFF;
    }

    public int readInt() {
        // Java evaluates the operands left to right, so the first byte read becomes the high byte.
        return readByte() << 24 | readByte() << 16 | readByte() << 8 | readByte();
    }

    public byte[] readBytes(int n) {
        // Returns null without advancing when fewer than n bytes remain.
        if (n > data.length - pos) {
            return null;
        }
        pos += n;
        return Arrays.copyOfRange(data, pos - n, pos);
    }
}
