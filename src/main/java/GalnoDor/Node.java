/*
 * Abstract named node whose subclasses each supply their own handler and context.
 */
package GalnoDor;

public abstract class Node {
    protected String name;

    public Node(String name) {
        this.name = name;
    }

    public abstract Handler createHandler();

    public abstract Context createContext();
}
