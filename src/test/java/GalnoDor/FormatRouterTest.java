/*
 * Checks how a FormatRouter writes result items in each output format. render feeds two items
 * through a router with no sink and then finishes the context, whose writer holds the output. The
 * item values include characters that each format must escape or quote. The tests also cover
 * fallback to rss for an unknown format, a formatter plugin registered on the context, and a named
 * operation from the request that runs once. When collectAll is set, each item goes to the sink as
 * a copy and nothing is written.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class FormatRouterTest {
    /**
     * The arguments are read as name and value pairs; an odd count would overrun the array.
     */
    static Item item(String... pairs) {
        Item item = new Item();
        for (int i = 0; i < pairs.length; i += 2) {
            item.setAttribute(pairs[i], pairs[i + 1]);
        }
        return item;
    }

    private static ParseContext context(String format, Item request) {
        ParseContext context = new ParseContext(new StringWriter(), request);
        // The format is read from the context state, not from the request item.
        context.state.format = format;
        return context;
    }

    private static String render(ParseContext context) throws QueryException {
        FormatRouter router = new FormatRouter(null);
        // The second item has a comma and quotes, and the first has a less-than sign, so each
        // format must escape or quote them.
        router.handleResult(context, item("a", "1", "b", "x<y"));
        router.handleResult(context, item("a", "2", "b", "z,\"q\""));
        // finish writes the format's closing text, such as the closing bracket or the channel and
        // rss end tags.
        context.finish();
        return context.writer.toString();
    }

    private static String render(String format) throws QueryException {
        return render(context(format, null));
    }

    @Test
    void writesItemsInTheRequestedFormat() throws QueryException {
        // JSON escapes the quotes but leaves the less-than sign as it is.
        assertEquals("[{\"a\":\"1\",\"b\":\"x<y\"},{\"a\":\"2\",\"b\":\"z,\\\"q\\\"\"}]", render("json"));
        // The header comes from the first item's attribute names, and a value with a comma is
        // quoted with its inner quotes doubled.
        assertEquals("a,b\n1,x<y\n2,\"z,\"\"q\"\"\"\n", render("csv"));
        assertEquals("<rss version=\"2.0\"><channel>\n<item><a>1</a><b>x&lt;y</b></item>\n"
            + "<item><a>2</a><b>z,&quot;q&quot;</b></item>\n</channel></rss>\n", render("rss"));
    }

    @Test
    void tsvAndHtmlShareTheRowLayout() throws QueryException {
        // TSV separates with tabs but still quotes values the way CSV does.
        assertEquals("a\tb\n1\tx<y\n2\t\"z,\"\"q\"\"\"\n", render("tsv"));
        assertTrue(render("html").startsWith("<table>\n<tr><th>a</th><th>b</th></tr>\n<tr><td>1</td><td>x&lt;y</td></tr>\n"));
    }

    @Test
    void unknownFormatFallsBackToRssWithTheError() throws QueryException {
        ParseContext context = context("nope", null);
        // The error is written into the rss output ahead of the items.
        assertTrue(render(context).startsWith("<rss version=\"2.0\"><channel>\n"
            + "<error code=\"format\">Feed formatter nope could not be found. Using rss to report error.</error>\n<item>"));
        // The state's format is rewritten to rss, so the rest of the output uses that format.
        assertEquals("rss", context.state.format);
    }

    @Test
    void registeredPluginWritesTheItems() throws QueryException {
        ParseContext context = context("mine", null);
        // A plugin is looked up by the format name; begin runs once and write runs for each item.
        context.registerFormatter("mine", new FormatPlugin() {
            public void begin(java.io.Writer out) throws java.io.IOException {
                out.write("#");
            }

            public void write(java.io.Writer out, Item item) throws java.io.IOException {
                out.write(item.getAttribute("a") + ";");
            }
        });
        // Nothing follows the items, since the plugin writes no closing text.
        assertEquals("#1;2;", render(context));
    }

    @Test
    void operationRunsOnceAndItsFailureIsReported() throws QueryException {
        int[] runs = {0};
        // The request's _opname attribute names an operation in the state's map; it runs once for
        // the whole render, though two items pass through.
        ParseContext context = context("json", item("_opname", "count"));
        context.state.operations.put("count", new Operation(0L) {
            public void setPrefix(byte[] prefix) {
            }

            public void execute() {
                runs[0]++;
            }
        });
        render(context);
        assertEquals(1, runs[0]);

        ParseContext failing = context("json", item("_opname", "fail"));
        failing.state.operations.put("fail", new Operation(0L) {
            public void setPrefix(byte[] prefix) {
            }

            public void execute() throws OperationException {
                throw new OperationException(new IllegalStateException("broken"));
            }
        });
        // The operation's failure comes out of render as a QueryException with code "operation".
        QueryException e = assertThrows(QueryException.class, () -> render(failing));
        assertEquals("operation", e.getCode());
    }

    @Test
    void sinkGetsCopiesWhenCollectingAll() throws QueryException {
        Vector<ResultEntry> entries = new Vector<ResultEntry>();
        ParseContext context = context(null, null);
        context.state.collectAll = true;
        Item item = item("a", "1");
        item.setValue("v");
        // The sink gets the item with its value.
        new FormatRouter(entries::add).handleResult(context, item);
        assertEquals(1, entries.size());
        assertEquals("v", entries.get(0).getItem().getValue());
        assertEquals("1", entries.get(0).getItem().getAttribute("a"));
        // The original item's value becomes "*", and the writer stays empty because the item went
        // only to the sink.
        assertEquals("*", item.getValue());
        assertEquals("", context.writer.toString());
    }
}
