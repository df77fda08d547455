/*
 * Extends RecordWriter, and through it EventSink, with writers for indexed and named values,
 * headers, footers, end and close markers, and binary and flag records. It declares signatures
 * only, so the meaning of the sizes and boolean arrays is left to implementations.
 */
package GalnoDor;

public interface ExtendedRecordWriter extends RecordWriter
{
	public void writeIndexedValue(int size, String value);
	public void writeNamedValue(String name, int size, String value);
	public void writeIndexedText(int size, String value);
	public void writeIndexedLabel(int size, String value);

	public void writeHeader(String name);

	public void writeBlob(String data, byte[] issueTemplate, boolean flag1);
	
	public void writeDetailedRecord(String val1, String val2, String val3, int val4,
			String template, int size, boolean[] flag1);

	public void writeBinaryRecord(String field1, String field2, byte[] field3, boolean[] flag1);

	public void writeBinaryEntry(String token, String value, byte[] delta);

	public void writeFlagsRecord(String token, int val1, int val2, int val3, 
			int val4, int val5, int val6, int val7, boolean[] flag1);

	public void writeFooter(String value);
	public void writeEndMarker(String value);
	public void writeCloseMarker(String name);
}
