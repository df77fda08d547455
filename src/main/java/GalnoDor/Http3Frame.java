/*
 * Base class for frames laid out as a variable-length-integer type, then a variable-length-integer
 * payload length, then the payload bytes. Subclasses set frameType and fill or read the payload in
 * encodePayload and parsePayload, which encode and decode call around the framing.
 */
package GalnoDor;

public abstract class Http3Frame
{
	protected long frameType;
	protected byte[] payload = new byte[0];

	protected void setPayload(byte[] payload)
	{
		this.payload = payload;
	}

	protected abstract void encodePayload();

	protected abstract void parsePayload();

	public byte[] encode()
	{
		encodePayload();
		VarIntStream vs = new VarIntStream();
		vs.writeVarInt(frameType);
		vs.writeVarInt(payload.length);
		vs.writeBytes(payload);
		return vs.toBytes();
	}

	public void decode(byte[] data)
	{
		VarIntStream vs = new VarIntStream(data);
		// Decoding fails if the type in the stream differs from this frame's type; any bytes after
		// the payload are ignored.
		if (vs.readVarInt() != frameType)
		{
			throw new IllegalArgumentException("Unexpected frame type");
		}
		// A null body is taken to mean that fewer bytes remained than the declared length.
		byte[] body = vs.readBytes((int) vs.readVarInt());
		if (body == null)
		{
			throw new IllegalArgumentException("Truncated frame");
		}
		payload = body;
		parsePayload();
	}
}
