/*
 * A named node that stores a context via setContext and builds a default handler and a node
 * context from it.
 */
package GalnoDor;

public class ContextualNode extends Node {

    private Context context;

    public ContextualNode(String name) {
        super(name);
    }
    
    public void setContext(Context context) {
        this.context = context;
    }
    
    @Override
    public Handler createHandler() {
        return new DefaultHandler();
    }

    @Override
    public Context createContext() {
        // The context passed on is whatever setContext last stored, or null if it was never
        // called.
        return new NodeContext(this, context);
    }

}
