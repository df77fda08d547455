/*
 * Serializes and parses a type-5 block whose body holds an optional padding-length byte, a 4-byte
 * message id, a payload and trailing zero padding. encode builds that body, sets flag 0x08
 * whenever a padding byte is written, and hands it to the parent class's encoding. decode runs the
 * parent's decoding first, then uses the header length and flags to carve out the payload, which
 * EntryParser turns into entries using the context given at construction.
 */
package GalnoDor;

import java.util.Vector;

class EntryBlock extends BlockMessage {

    private int paddingLength = 0;
    private int messageId = 0;
    private byte[] payload = null;
    private Vector entries = new Vector();
    private EntryContext context = null;

    public Vector getEntries() {
        return entries;
    }

    public boolean isFlagSet() {
        return (getFlags() & 0x04) == 0x04;
    }

    @Override
    public byte[] encode() {
        ByteStream boutEntryBlock = new ByteStream();
        if (paddingLength > 0 || (getFlags() & 0x08) == 0x08) {
            boutEntryBlock.writeByte(paddingLength);
            // flag 0x08 marks a padded block
            setFlags(getFlags() | 0x08);
        }
        boutEntryBlock.writeInt(messageId);
        boutEntryBlock.writeBytes(payload);
        if (paddingLength > 0) {
            boutEntryBlock.writeBytes(new byte[paddingLength]);
        }

        setType(5);
        setBody(boutEntryBlock.toByteArray());
        return super.encode();
    }

    @Override
    public void decode(byte[] bMessage) {
        super.decode(bMessage);

        byte[] body = getBody();
        ByteStream binEntryBlock = new ByteStream(body);

        int payloadLength = getLength();
        int consumed = 4;

        if ((getFlags() & 0x08) == 0x08) {
            paddingLength = binEntryBlock.readByte() & 0xFF;
            // Example: a length of 20 with padding byte 3 leaves 20 - 1 - 3 = 16 bytes, of which 4
            // are the message id and 12 the payload.
            payloadLength = payloadLength - 1 - paddingLength;
            consumed = 5;
        }

        if (payloadLength < 4 || body == null || payloadLength - 4 > body.length - consumed) {
            throw new IllegalArgumentException("Invalid entry block length");
        }

        messageId = binEntryBlock.readInt();
        payload = binEntryBlock.readBytes(payloadLength - 4);

        if (payload == null || paddingLength > body.length) {
            throw new IllegalArgumentException("Invalid entry block padding");
        }

        entries = EntryParser.parseEntries(payload, 0,
            payload.length, context);
    }

    public EntryBlock(EntryContext context) {
        this.context = context;
    }
}
