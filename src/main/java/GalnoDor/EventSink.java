/*
 * Declares three callbacks for coded messages, raw event bytes with location data, and summary
 * arrays; RecordWriter extends it.
 */
package GalnoDor;

/**
 * Receives messages, events and summaries for output.
 */
public interface EventSink 
{
	public void writeMessage(String code, String message);
	
	public void writeEvent( String code, byte[] data, String start, String type, String location, boolean[] written);

	public void writeSummary(String code, String facility, String location, int[] startDate, 
			String[] startTime, String[] typeCount, String[] elCount);
}
