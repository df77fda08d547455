/*
 * Configures XmlFormatter with an opening d:value element that declares the d prefix, its closing
 * tag, and the name d:element.
 */
package GalnoDor;

public class ODataActionFormatter extends XmlFormatter {
    public ODataActionFormatter() {
        super("<d:value xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\">\n", "</d:value>\n", "d:element");
    }
}
