/*
 * XmlFormatter set up for RSS 2.0, with rss and channel elements as head and tail and item
 * elements per Item; a QueryException given to the constructor is written, escaped, as an error
 * element after super.begin.
 */
package GalnoDor;

public class RssFormatter extends XmlFormatter {
    private QueryException error;

    public RssFormatter() {
        this(null);
    }

    public RssFormatter(QueryException error) {
        super("<rss version=\"2.0\"><channel>\n", "</channel></rss>\n", "item");
        this.error = error;
    }

    @Override
    public void begin(ParseContext context) throws QueryException {
        super.begin(context);
        if (this.error != null) {
            context.write("<error code=\"" + escape(this.error.getCode()) + "\">" + escape(this.error.getMessage()) + "</error>\n");
        }
    }
}
