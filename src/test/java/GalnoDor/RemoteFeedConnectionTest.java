/*
 * Tests RemoteFeedConnection and the call script tag against FeedServer, a loopback HTTP server
 * that serves given lines per path and records each method and body. JUnit builds a new instance
 * per test, so each test gets its own server, stopped after it.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteFeedConnectionTest
{
	@TempDir
	File dir;
	FeedServer server = new FeedServer();
	ScriptContext ctx;

	RemoteFeedConnectionTest() throws Exception
	{
		ctx = new ScriptEngine(dir).createScript(null, null, null, null, 0);
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	@Test
	void getsAndPostsTheFeed() throws Exception
	{
		String url = server.serve("/feed", "one\ntwo");
		new RemoteFeedConnection(url).validateStatement(ctx, false);
		// Each line of the feed becomes one result.
		assertEquals(List.of("one", "two"), ctx.results);

		RequestOptions options = new RequestOptions();
		options.method = "POST";
		// Options stored under the URL's cache key turn the next call into a POST whose body is
		// the form-encoded inputs: the space becomes + and & becomes %26.
		ctx.requestOptions.put(FeedUtil.cacheKey(url), options);
		ctx.getInputs().set("a", "1 2");
		ctx.getInputs().set("b", "x&y");
		new RemoteFeedConnection(url).validateStatement(ctx, false);
		// The first call was a GET with an empty body.
		assertEquals(List.of("GET ", "POST a=1+2&b=x%26y"), server.requests);
	}

	@Test
	void feedErrorOrFailureThrows()
	{
		// A line holding an error element fails the call with code rsb:remote_feed_call and the
		// element's text at the end of the message; a path the server does not know (404) gives
		// the same code.
		QueryException e = assertThrows(QueryException.class, () -> new RemoteFeedConnection(server.serve("/err", "one\n<error code=\"format\">bad format</error>")).validateStatement(ctx, false));
		assertEquals("rsb:remote_feed_call", e.getCode());
		assertTrue(e.getMessage().endsWith("error. bad format"));
		assertEquals("rsb:remote_feed_call", assertThrows(QueryException.class, () -> new RemoteFeedConnection(server.url("/none")).validateStatement(ctx, false)).getCode());
	}

	@Test
	void callTagLoopsOverTheFeed() throws Exception
	{
		// The call body runs once per feed line with [_value] bound to it, and last adds "end"
		// after the final line: one;two;end.
		Files.writeString(new File(dir, "c.xml").toPath(), "<script><call op=\"" + server.serve("/feed", "one\ntwo") + "\">[_value];<last>end</last></call></script>");
		Files.writeString(new File(dir, "d.xml").toPath(), "<script>\n<call op=\"" + server.url("/none") + "\"/></script>");
		StringWriter out = new StringWriter();
		ScriptEngine engine = new ScriptEngine(dir);
		engine.createScript(null, null, out, null, 0).run("c.xml", null, null, null, null);
		assertEquals("one;two;end", out.toString());
		ScriptContext failing = engine.createScript(null, null, out, null, 0);
		assertThrows(QueryException.class, () -> failing.run("d.xml", null, null, null, null));
		assertTrue(failing.error.startsWith("line 2: Failed to get the feed"));
	}
}
