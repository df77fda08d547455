/*
 * Carries the state of one render pass: the output writer, a parse state, an optional footer, the
 * request item, named variables created on demand, registered format plugins and a stack of
 * repeating nodes. enter and leave must be paired around each repeating node, because collect
 * always hands an item to whichever node is on top of the stack. Failures from the writer come
 * back as a QueryException with the code io.
 */
package GalnoDor;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Stack;

public class ParseContext {
    public Writer writer;
    public ParseState state = new ParseState();
    /**
     * Package-private; when it is set, finish writes it just before flushing.
     */
    String footer = null;
    private Item request;
    private Item current;
    private ItemHandler handler = null;
    private Hashtable<String, Variable> variables = new Hashtable<String, Variable>();
    private Hashtable<String, FormatPlugin> formatters = new Hashtable<String, FormatPlugin>();
    private Stack<RepeatingNode> nodes = new Stack<RepeatingNode>();

    public ParseContext(Writer writer, Item request) {
        this.writer = writer;
        this.request = request;
        // Without a request, current becomes a fresh empty Item, so getCurrent does not return
        // null even though getRequestItem does.
        this.current = request == null ? new Item() : request;
    }

    public Item getCurrent() {
        return this.current;
    }

    public Item getRequestItem() {
        return this.request;
    }

    public ItemHandler getHandler() {
        return this.handler;
    }

    public void setHandler(ItemHandler handler) {
        this.handler = handler;
    }

    /**
     * Creates and stores a variable on first lookup, so every later call with the same name
     * returns that same object.
     */
    public Variable getVariable(String name) {
        Variable variable = this.variables.get(name);
        if (variable == null) {
            variable = new Variable();
            this.variables.put(name, variable);
        }
        return variable;
    }

    public void enter(RepeatingNode node) {
        this.nodes.push(node);
    }

    public void leave() {
        // pop on an empty stack throws EmptyStackException, so every leave needs an earlier enter.
        this.nodes.pop();
    }

    public void collect(Item item) throws QueryException {
        // With no node entered, peek throws EmptyStackException.
        this.nodes.peek().collectItem(this, item);
    }

    public FormatPlugin lookupFormatter(String name) {
        return this.formatters.get(name);
    }

    public void registerFormatter(String name, FormatPlugin formatter) {
        this.formatters.put(name, formatter);
    }

    public void write(String text) throws QueryException {
        try {
            this.writer.write(text);
        } catch (IOException e) {
            throw new QueryException("io", e.getMessage());
        }
    }

    /**
     * Writes the footer if one is set and then flushes; the writer itself is not closed here.
     */
    public void finish() throws QueryException {
        if (this.footer != null) {
            write(this.footer);
        }
        try {
            this.writer.flush();
        } catch (IOException e) {
            throw new QueryException("io", e.getMessage());
        }
    }
}
