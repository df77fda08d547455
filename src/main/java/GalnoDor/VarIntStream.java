/*
 * Reads and writes unsigned integers in 1, 2, 4 or 8 big-endian bytes, where the top two bits of
 * the first byte give the length.
 */
package GalnoDor;

public class VarIntStream extends ByteStream
{
	public VarIntStream()
	{
	}

	public VarIntStream(byte[] data)
	{
		super(data);
	}

	public void writeVarInt(long v)
	{
		if (v < 0 || v > 0x3FFFFFFFFFFFFFFFL)
		{
			throw new IllegalArgumentException("Value out of range: " + v);
		}
		int n = v < 0x40 ? 0 : v < 0x4000 ? 1 : v < 0x40000000 ? 2 : 3;
		int size = 1 << n;
		// For 300 (0x12C), n is 1, so 0x4000 is ORed in and the bytes 0x41 and 0x2C are written.
		v |= (long) n << (size * 8 - 2);
		for (int i = size - 1; i >= 0; i--)
		{
			writeByte((int) (v >>> (i * 8)));
		}
	}

	public long readVarInt()
	{
		int first = readByte();
		long v = first & 0x3F;
		// 0x41 gives 1 << 1 = 2 bytes in all: 0x01 from its low bits, then 0x2C, which together
		// make 300.
		for (int i = 1; i < 1 << (first >> 6); i++)
		{
			v = v << 8 | readByte();
		}
		return v;
	}

	public byte[] toBytes()
	{
		return toByteArray();
	}
}
