/*
 * Writes items as CSV text: the first item's attribute names become a header row, and each item's
 * values become a row. begin switches to tab-delimited output when the parse state's format is
 * tsv.
 */
package GalnoDor;

import java.util.Collection;
import org.apache.commons.csv.CSVFormat;

public class CsvFormatter extends FormatHandler {
    private CSVFormat format = CSVFormat.DEFAULT;
    /**
     * Set to false once the header is written, so each formatter instance writes at most one
     * header.
     */
    private boolean first = true;

    public CsvFormatter() {
        this("", "");
    }

    public CsvFormatter(String head, String tail) {
        super(head, tail);
    }

    @Override
    public void begin(ParseContext context) throws QueryException {
        super.begin(context);
        if ("tsv".equals(context.state.format)) {
            this.format = CSVFormat.TDF;
        }
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        if (this.first) {
            // Header names and row values both come from the same attribute map, so columns line
            // up only as long as every item's map keeps the same key order.
            context.write(row(item.attributes.keySet(), true));
            this.first = false;
        }
        context.write(row(item.attributes.values(), false));
    }

    protected String row(Collection<String> cells, boolean header) {
        // CSVFormat.format quotes values as needed and adds no record separator, so the newline is
        // appended here.
        return this.format.format(cells.toArray()) + "\n";
    }
}
