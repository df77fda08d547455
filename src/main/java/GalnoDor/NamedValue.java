/*
 * Wraps one string value, empty by default, and clones through CloneableBase.
 */
package GalnoDor;

public class NamedValue extends CloneableBase {

    private String value;

    public NamedValue(String value) {
        this.value = value;
    }

    public NamedValue() {
        this.value = "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
