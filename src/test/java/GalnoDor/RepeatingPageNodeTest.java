/*
 * Tests RepeatingPageNode with a context that writes CSV through a FormatRouter and holds a root
 * item page=1 and a rows variable of two items. A query "source -> target" sends each item to the
 * writer and collects the items into the target variable.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class RepeatingPageNodeTest {
    private static ParseContext context() {
        ParseContext context = new ParseContext(new StringWriter(), FormatRouterTest.item("page", "1"));
        context.state.format = "csv";
        context.setHandler(new FormatRouter(null));
        context.getVariable("rows").set(Arrays.asList(FormatRouterTest.item("a", "1", "b", "2"), FormatRouterTest.item("a", "3", "b", "4")));
        return context;
    }

    @Test
    void itemsGoThroughTheRouterAndReachTheRule() throws QueryException {
        ParseContext context = context();
        new RepeatingPageNode(context, "rows -> saved", "raw").collectInput(context, true);
        context.finish();
        // One header line, then a line per row.
        assertEquals("a,b\n1,2\n3,4\n", context.writer.toString());
        List saved = (List) context.getVariable("saved").get();
        // Three items: the root item first, then both rows.
        assertEquals(3, saved.size());
        assertEquals("1", ((Item) saved.get(0)).getAttribute("page"));
        assertEquals("3", ((Item) saved.get(2)).getAttribute("a"));
        // The extra constructor argument is stored as _input.
        assertEquals("raw", context.getVariable("_input").get());
        assertTrue(context.state.stack.isEmpty());
    }

    @Test
    void noTargetCollectsNothingAndABadQueryThrows() throws QueryException {
        ParseContext context = context();
        // Without an arrow and target nothing is collected.
        new RepeatingPageNode(context, "rows").collectInput(context, false);
        assertNull(context.getVariable("").get());
        // An empty source before the arrow is refused when the node is built.
        assertThrows(QueryException.class, () -> new RepeatingPageNode(context, " -> saved"));
    }
}
