/*
 * Holds a node together with its enclosing context; following getParent walks outward through the
 * contexts that contain it.
 */
package GalnoDor;

public class NodeContext implements Context {
    private Node node;
    private Context parent;

    public NodeContext(Node node, Context parent) {
        this.node = node;
        this.parent = parent;
    }

    public Node getNode() {
        return this.node;
    }

    public Context getParent() {
        return this.parent;
    }
}
