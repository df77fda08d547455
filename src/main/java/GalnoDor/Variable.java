/*
 * Mutable holder of one object, null until set.
 */
package GalnoDor;

public class Variable {
    private Object value = null;

    public void set(Object value) {
        this.value = value;
    }

    public Object get() {
        return this.value;
    }
}
