/*
 * An output record made of ordered string attributes, an optional value and a flag, with helpers
 * that merge one record into another.
 */
package GalnoDor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Item {
    Map<String, String> attributes = new LinkedHashMap<String, String>();
    private String value = null;
    private boolean flag = false;

    public String getAttribute(String name) {
        return getAttribute(name, false);
    }

    public String getAttribute(String name, boolean ignoreCase) {
        return this.attributes.get(name);
    }

    public void setAttribute(String name, String value) {
        this.attributes.put(name, value);
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFlagged() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * With replace set, every attribute of other and its value overwrite those of this item.
     * Otherwise only missing keys are added, and the value is taken only when this item's value is
     * null. For this {x:1} and other {x:2, y:3}, replace false gives {x:1, y:3}. The flag is not
     * copied.
     */
    public void copyFrom(Item other, boolean replace) {
        for (Map.Entry<String, String> attribute : other.attributes.entrySet()) {
            if (replace || !this.attributes.containsKey(attribute.getKey())) {
                this.attributes.put(attribute.getKey(), attribute.getValue());
            }
        }
        if (replace || this.value == null) {
            this.value = other.value;
        }
    }

    /**
     * A fresh copy starts with no attributes and a null value, so both replace modes copy every
     * attribute and the value; the flag starts false.
     */
    public static Item copyOf(Item item, boolean replace) {
        Item copy = new Item();
        copy.copyFrom(item, replace);
        return copy;
    }
}
