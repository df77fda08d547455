/*
 * Configures XmlFormatter with an Atom feed opening tag, its closing tag, and the name entry.
 */
package GalnoDor;

public class AtomFormatter extends XmlFormatter {
    public AtomFormatter() {
        super("<feed xmlns=\"http://www.w3.org/2005/Atom\">\n", "</feed>\n", "entry");
    }
}
