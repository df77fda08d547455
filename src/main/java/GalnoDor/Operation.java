/*
 * Abstract operation with an id, whose subclasses implement execute; inputs and outputs sit in two
 * tables keyed by slot index, and apply runs execute and turns any OperationException into a
 * QueryException with the code operation.
 */
package GalnoDor;

import java.util.Hashtable;

public abstract class Operation {

    private long id;
    /**
     * The keys are boxed Integers, and the getters cast values on the way out, so each slot must
     * hold the type its getter expects.
     */
    private Hashtable inputs = new Hashtable();
    private Hashtable outputs = new Hashtable();

    protected Operation(long id) {
        this.id = id;
    }

    public abstract void setPrefix(byte[] prefix);

    public abstract void execute() throws OperationException;

    public void setInput(int index, InputSource source) throws OperationException {
        // Setting the same index twice replaces the earlier source, and a null source throws
        // NullPointerException because Hashtable forbids null values.
        inputs.put(index, source);
    }

    public void setOutput(int index, OutputTarget target) throws OperationException {
        outputs.put(index, target);
    }

    /**
     * Returns null for an index that was never set.
     */
    public InputSource getInput(int index) {
        return (InputSource) inputs.get(index);
    }

    public OutputTarget getOutput(int index) {
        return (OutputTarget) outputs.get(index);
    }

    public void apply(Item item) throws QueryException {
        try {
            execute();
        } catch (OperationException e) {
            throw new QueryException("operation", e.getMessage());
        }
    }
}
