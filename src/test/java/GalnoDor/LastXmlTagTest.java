/*
 * Runs small XML scripts through a ScriptEngine over a temporary directory and checks the text
 * written and the parse errors raised. run writes the script as t.xml, sets one input, and runs it
 * with its writer as the output. The tests check when the body of last runs inside an enum, how
 * nested enums keep the current value, and where last is refused.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LastXmlTagTest
{
	@TempDir
	File dir;

	String run(String script) throws Exception
	{
		Files.writeString(new File(dir, "t.xml").toPath(), script);
		InputSet inputs = new InputSet();
		inputs.set("name", "Ann");
		StringWriter out = new StringWriter();
		// Only the writer is given to createScript; the other arguments are null or zero.
		new ScriptEngine(dir).createScript(null, null, out, null, 0).run("t.xml", new ScriptItems(inputs), null, null, null);
		return out.toString();
	}

	@Test
	void lastBodyRunsAfterTheLastItem() throws Exception
	{
		// The body of last is written once, after the enum's final item.
		assertEquals("Hello Annabc!", run("<script>Hello [name]<enum list=\"a,b,c\">[_value]<last>!</last></enum></script>"));
		// After the inner enum ends, _value again holds the outer item.
		assertEquals("axa;bxb;", run("<script><enum list=\"a,b\">[_value]<enum list=\"x\">[_value]</enum>[_value];</enum></script>"));
	}

	@Test
	void misplacedOrAttributedLastIsAParseError()
	{
		// The message gives the line number and the tag as written; in the rsb form, the allowed
		// parents are named with the same prefix.
		assertEquals("line 1: last can only be within call or enum.", assertThrows(ScriptParseException.class, () -> run("<script><last/></script>")).getMessage());
		assertEquals("line 2: rsb:last can only be within rsb:call or rsb:enum.", assertThrows(ScriptParseException.class, () -> run("<script>\n<rsb:last/></script>")).getMessage());
		assertEquals("line 1: rsb:last should not have any attributes.", assertThrows(ScriptParseException.class, () -> run("<script><enum list=\"a\"><rsb:last x=\"1\"/></enum></script>")).getMessage());
		// A last tag as the root element is refused as well.
		assertThrows(ScriptParseException.class, () -> run("<last/>"));
	}
}
