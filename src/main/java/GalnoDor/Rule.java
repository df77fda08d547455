/*
 * Holds a target variable name; collect stores a vector of items into that ParseContext variable,
 * and isEmpty tests for an empty name.
 */
package GalnoDor;

import java.util.Vector;

public class Rule {
    public boolean collectsItems = true;
    private String target;

    public Rule(String target) {
        this.target = target;
    }

    public boolean isEmpty() {
        return this.target.length() == 0;
    }

    public void collect(ParseContext context, Vector items) {
        context.getVariable(this.target).set(items);
    }
}
