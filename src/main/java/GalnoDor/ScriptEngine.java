/*
 * Holds the script directory that ScriptContext.run reads from and an optional event store that
 * receives output when no writer is given. createScript uses only the writer argument.
 */
package GalnoDor;

import java.io.File;
import java.io.Writer;
import java.util.Vector;

public class ScriptEngine
{
	public static String errorScriptName;
	File scriptDir;
	private Vector<String> eventStore;

	public ScriptEngine(File scriptDir)
	{
		this.scriptDir = scriptDir;
	}

	public Vector<String> getEventStore()
	{
		return eventStore;
	}

	public void setEventStore(Vector<String> eventStore)
	{
		this.eventStore = eventStore;
	}

	public ScriptContext createScript(Object request, Object response, Writer out, String owner, int mode)
	{
		return new ScriptContext(this, out);
	}
}
