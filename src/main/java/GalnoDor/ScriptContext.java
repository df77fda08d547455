/*
 * Runs one script: run adopts the given inputs and options, parses the named file under the
 * engine's script directory, and lets each tagged top-level element visit this context, which
 * gathers everything written into a buffer. The buffer then goes to the writer or, if there is
 * none, to the engine's event store when one is set. lookup prefers variables over inputs and
 * gives an empty string when neither has the name. onError keeps only the first error, prefixed
 * with the last position set.
 */
package GalnoDor;

import java.io.File;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class ScriptContext
{
	public Map requestOptions = new Hashtable();
	public Vector<String> results = new Vector<String>();
	public String error;
	private ScriptEngine engine;
	private Writer out;
	private InputSet inputs = new InputSet();
	private Hashtable<String, String> variables = new Hashtable<String, String>();
	private int position;
	private StringBuilder output = new StringBuilder();

	ScriptContext(ScriptEngine engine, Writer out)
	{
		this.engine = engine;
		this.out = out;
	}

	public void run(String name, ScriptItems inputs, Map options, ScriptItems headers, ScriptItems attributes) throws Exception
	{
		if (inputs != null)
			this.inputs = inputs.inputs;
		if (options != null)
			requestOptions = options;
		for (ScriptElement child : ScriptReader.read(new File(engine.scriptDir, name)).getChildren())
			if (child.tag != null)
				((QueryVisitor)child.tag).visit(this);
		// Output leaves only after every tag has run, so a tag that throws leaves nothing written.
		if (out != null)
		{
			out.write(output.toString());
			out.flush();
		}
		else if (engine.getEventStore() != null)
			engine.getEventStore().addElement(name + ": " + output);
	}

	public InputSet getInputs()
	{
		return inputs;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void enter(Object tag)
	{
	}

	public void exit(Object tag)
	{
	}

	public void onError(Object tag, QueryException e)
	{
		if (error == null)
			error = "line " + position + ": " + e.getMessage();
	}

	public void write(String text)
	{
		output.append(text);
	}

	public void setVariable(String name, String value)
	{
		variables.put(name, value);
	}

	public String lookup(String name)
	{
		String value = variables.get(name);
		if (value == null)
			value = inputs.get(name);
		return value == null ? "" : value;
	}
}
