/*
 * Base class for output formatters: begin writes the head at once and stores the tail in the
 * context's footer, and subclasses write each item in handle.
 */
package GalnoDor;

public abstract class FormatHandler {
    private String head;
    private String tail;

    public FormatHandler(String head, String tail) {
        this.head = head;
        this.tail = tail;
    }

    public void begin(ParseContext context) throws QueryException {
        context.write(this.head);
        context.footer = this.tail;
    }

    public abstract void handle(ParseContext context, Item item) throws QueryException;
}
