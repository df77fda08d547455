/*
 * Encodes and decodes a binary frame made of a 9-byte header and a body. The header holds a 24-bit
 * big-endian body length, one type byte, one flags byte and a 31-bit stream id. Both encode and
 * decode go through ByteStream.
 */
package GalnoDor;

import java.util.Arrays;

public class BlockMessage {

    private int length = 0;
    private int type = 0;
    private int flags = 0;
    private int streamId = 0;
    private byte[] body = new byte[0];

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * Length is taken from the body, so encode writes a header that matches the bytes that follow
     * it.
     */
    public void setBody(byte[] body) {
        this.body = body;
        this.length = body.length;
    }

    public byte[] encode() {
        ByteStream out = new ByteStream();
        // ByteArrayOutputStream.write keeps only the low 8 bits, so these three calls write bits
        // 16-23, 8-15 and 0-7; a length above 2^24-1 loses its high bits.
        out.writeByte(length >> 16);
        out.writeByte(length >> 8);
        out.writeByte(length);
        out.writeByte(type);
        out.writeByte(flags);
        // The top bit is masked off, so the stream id sent is 31 bits; for example, -1 is written
        // as 0x7FFFFFFF.
        out.writeInt(streamId & 0x7FFFFFFF);
        out.writeBytes(body);
        return out.toByteArray();
    }

    public void decode(byte[] data) {
        if (data.length < 9) {
            throw new IllegalArgumentException("Invalid frame header");
        }
        ByteStream in = new ByteStream(data);
        length = in.readByte() << 16 | in.readByte() << 8 | in.readByte();
        type = in.readByte();
        flags = in.readByte();
        streamId = in.readInt() & 0x7FFFFFFF;
        // Copies at most length bytes after the header. Shorter input gives a truncated body
        // without an error, while length keeps the header's value.
        body = Arrays.copyOfRange(data, 9, Math.min(data.length, 9 + length));
    }
}
