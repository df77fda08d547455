/*
 * An XML formatter that wraps its output in metadata elements and passes "column" as the third
 * argument.
 */
package GalnoDor;

public class DsMetadataFormatter extends XmlFormatter {
    public DsMetadataFormatter() {
        super("<metadata>\n", "</metadata>\n", "column");
    }
}
