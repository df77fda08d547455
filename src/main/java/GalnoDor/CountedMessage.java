package GalnoDor;

class CountedMessage
extends Message {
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
    public byte[] toBytes() {
        BinaryBuffer tempByteWriter = new BinaryBuffer();
        tempByteWriter.writeInt(this.count);
        this.setCode(3);
        this.setBody(tempByteWriter.getBytes());
        return super.toBytes();
    }

    @Override
    public void fromBytes(byte[] data) {
        super.fromBytes(data);
        this.count = new BinaryBuffer(this.getBody()).readInt();
    }
}
