/*
 * Wraps one result Item so it can be passed along and read back.
 */
package GalnoDor;

public class ResultEntry {
    private Item item;

    public ResultEntry(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return this.item;
    }
}
