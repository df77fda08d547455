/*
 * Runs a queue of script events through an EventQueueWorker and reads back what each run stored in
 * the engine's event store. runEvents writes a greeting script and an error script into a
 * temporary directory, and queues one good event and one naming a missing script. It sets the
 * static error-script name before running. The worker runs on the calling thread, so the store is
 * complete when run returns.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventQueueWorkerTest
{
	@TempDir
	File dir;

	Vector<String> runEvents(String errorScript) throws Exception
	{
		// The greeting script prints each enum value and then the body of last once.
		Files.writeString(new File(dir, "hello.xml").toPath(), "<script>Hello [name]<enum list=\"a,b,c\">[_value]<last>!</last></enum></script>");
		// The error script prints the error type and the failing script name.
		Files.writeString(new File(dir, "onerror.xml").toPath(), "<script>[type] in [script]</script>");
		ScriptEngine engine = new ScriptEngine(dir);
		engine.setEventStore(new Vector<String>());
		// errorScriptName is static, so the value set here stays in place after the test.
		ScriptEngine.errorScriptName = errorScript;
		InputSet inputs = new InputSet();
		inputs.set("name", "Ann");
		ArrayList<QueuedEvent> queue = new ArrayList<QueuedEvent>();
		queue.add(new QueuedEvent("hello.xml", inputs, null, null, null));
		queue.add(new QueuedEvent("missing.xml", null, null, null, null));
		new EventQueueWorker(engine, queue).run();
		return engine.getEventStore();
	}

	@Test
	void runsEventsAndQueuesTheErrorScript() throws Exception
	{
		// The missing script causes the error script to be queued and run, and its output names
		// the failed script.
		assertEquals(List.of("hello.xml: Hello Annabc!", "onerror.xml: error in missing.xml"), runEvents("onerror.xml"));
	}

	@Test
	void failingErrorScriptIsNotQueuedAgain() throws Exception
	{
		// When the error script itself is missing, its failure does not queue it again, so only
		// the greeting is stored.
		assertEquals(List.of("hello.xml: Hello Annabc!"), runEvents("MISSING.xml"));
	}
}
