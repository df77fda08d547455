/*
 * Writes each Item as one element named at construction, holding a child element per attribute
 * with an XML-escaped value; FormatHandler receives the head and tail.
 */
package GalnoDor;

import java.util.Map;

public class XmlFormatter extends FormatHandler {
    private String element;

    public XmlFormatter(String head, String tail, String element) {
        super(head, tail);
        this.element = element;
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        StringBuilder out = new StringBuilder("<" + this.element + ">");
        for (Map.Entry<String, String> attribute : item.attributes.entrySet()) {
            String name = attribute.getKey();
            out.append("<" + name + ">" + escape(attribute.getValue()) + "</" + name + ">");
        }
        context.write(out + "</" + this.element + ">\n");
    }

    static String escape(String text) {
        // The ampersand is replaced first so that the entities added afterwards are not escaped
        // again: a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
