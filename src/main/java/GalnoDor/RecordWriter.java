package GalnoDor;

/**
 * Output for writing named field values.
 */
public interface RecordWriter extends EventSink
{
	/**
	 * Implementations must also provide the EventSink methods inherited by this interface.
	 */
	public void writeLine(String data);
	
	/**
	 * Writes binary content.
	 * @param boundary whether boundary markers are written around the content.
	 */
	public void writeBinary(String name, byte[] data, boolean boundary);
	public void writeTextField(String name, int size, String value);

	public void writeBooleanArray(String name, int size, boolean[] value);
	
	public void writeIndexedText(String name, int size, String value);
	
	public void writeNamedText(String name, int size, String value);
}
