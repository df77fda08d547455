/*
 * Abstract node that repeats over collected items: it parses its query string into a NodeQuery and
 * can keep a raw value, and subclasses gather input and receive each item that
 * ParseContext.collect sends to the node on top of the stack.
 */
package GalnoDor;

import java.util.Vector;

public abstract class RepeatingNode {
    protected NodeQuery node;
    protected Object value;
    protected Vector items;

    public RepeatingNode(ParseContext context, String query) throws QueryException {
        this(context, query, null);
    }

    public RepeatingNode(ParseContext context, String query, String raw) throws QueryException {
        // A malformed query throws QueryException here, before value is assigned.
        this.node = new NodeQuery(query);
        this.value = raw;
    }

    public abstract void collectInput(ParseContext context, boolean doPage) throws QueryException;

    public abstract void collectItem(ParseContext context, Item item) throws QueryException;
}
