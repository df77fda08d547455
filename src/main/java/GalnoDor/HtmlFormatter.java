/*
 * Extends the CSV formatter with table tags as its head and tail, and with an HTML row layout.
 */
package GalnoDor;

import java.util.Collection;

public class HtmlFormatter extends CsvFormatter {
    public HtmlFormatter() {
        super("<table>\n", "</table>\n");
    }

    @Override
    protected String row(Collection<String> cells, boolean header) {
        // Header rows use th cells and other rows use td; each cell is escaped, so the cells a and
        // b give <tr><td>a</td><td>b</td></tr> followed by a newline.
        String tag = header ? "th" : "td";
        StringBuilder out = new StringBuilder("<tr>");
        for (String cell : cells) {
            out.append("<" + tag + ">" + XmlFormatter.escape(cell) + "</" + tag + ">");
        }
        return out + "</tr>\n";
    }
}
