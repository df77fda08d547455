/*
 * Encodes and decodes an HTTP/3 CANCEL_PUSH frame whose payload is a single variable-length
 * integer push ID.
 */
package GalnoDor;

class Http3CancelPushFrame extends Http3Frame
{
	/**
	 * Stays -1 until parsePayload reads a value from the payload.
	 */
	private long pushId = -1;

	public Http3CancelPushFrame()
	{
		// 0x03 is the CANCEL_PUSH frame type code in HTTP/3.
		frameType = 0x03;
	}

	@Override
	protected void encodePayload()
	{
		VarIntStream vs = new VarIntStream();
		vs.writeVarInt(pushId);

		setPayload(vs.toBytes());
	}

	@Override
	protected void parsePayload()
	{
		VarIntStream vs = new VarIntStream(payload);
		pushId = vs.readVarInt();
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("[Http3.CancelPush] Length(" + payload.length + "), PushId(" + pushId + ")");
		return sb.toString();
	}

}
