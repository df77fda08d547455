/*
 * Checks that a node's new context points back at the node and at the parent context set on it,
 * and that the node's handler is a DefaultHandler.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContextualNodeTest {
    @Test
    void contextChainsToTheGivenParent() {
        ContextualNode node = new ContextualNode("n");
        Context parent = new NodeContext(new ContextualNode("p"), null);
        node.setContext(parent);
        NodeContext context = (NodeContext) node.createContext();
        assertSame(node, context.getNode());
        assertSame(parent, context.getParent());
        assertInstanceOf(DefaultHandler.class, node.createHandler());
    }
}
