/*
 * An XML formatter that wraps its output in items elements and passes "item" as the third
 * argument.
 */
package GalnoDor;

public class DsDefaultFormatter extends XmlFormatter {
    public DsDefaultFormatter() {
        super("<items>\n", "</items>\n", "item");
    }
}
