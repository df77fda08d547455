/*
 * Parses a query written as "name" or "name -> rule", and when processed feeds each element of the
 * named variable's list to the repeating node on top of the parse context's stack.
 */
package GalnoDor;

import java.util.List;

public class NodeQuery {
    private String name;
    private Rule rule;

    public NodeQuery(String query) throws QueryException {
        // Example: "rows -> x" gives name "rows" and rule "x"; "a->b->c" has three parts and is
        // rejected, as is "-> x" because its name is empty.
        String[] parts = query.split("->");
        this.name = parts[0].trim();
        if (this.name.length() == 0 || parts.length > 2) {
            throw new QueryException("query", "Invalid node query: " + query);
        }
        this.rule = new Rule(parts.length > 1 ? parts[1].trim() : "");
    }

    public NodeQuery getDefinition() {
        return this;
    }

    public Rule getRule() {
        return this.rule;
    }

    public void process(ParseContext context) throws QueryException {
        // getVariable creates the variable on first lookup, so an unknown name does not fail here;
        // a value that is not a List yields no items.
        Object rows = context.getVariable(this.name).get();
        if (rows instanceof List) {
            for (Object row : (List) rows) {
                // Each element is cast to Item, so a list holding any other type throws
                // ClassCastException.
                context.collect((Item) row);
            }
        }
    }
}
