/*
 * A block message that carries one int count: encode writes the count as the body and sets type 3
 * before the parent encodes, and decode reads the count back from the decoded body.
 */
package GalnoDor;

class CountedMessage
extends BlockMessage {
    private int count = 0;

    CountedMessage() {
    }

    public void setCount(int c) {
        this.count = c;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public byte[] encode() {
        ByteStream tempByteWriter = new ByteStream();
        tempByteWriter.writeInt(this.count);
        this.setType(3);
        this.setBody(tempByteWriter.toByteArray());
        return super.encode();
    }

    @Override
    public void decode(byte[] data) {
        super.decode(data);
        this.count = new ByteStream(this.getBody()).readInt();
    }
}
