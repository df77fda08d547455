/*
 * Mutable record of a queued script run, with its inputs, options, headers and attributes; the
 * constructor does not set owner, so it stays null until assigned.
 */
package GalnoDor;

import java.util.Map;

public class QueuedEvent
{
	public String owner;
	public String scriptName;
	public InputSet inputs;
	public Map options;
	public InputSet headers;
	public InputSet attributes;

	public QueuedEvent(String scriptName, InputSet inputs, Map options, InputSet headers, InputSet attributes)
	{
		this.scriptName = scriptName;
		this.inputs = inputs;
		this.options = options;
		this.headers = headers;
		this.attributes = attributes;
	}
}
