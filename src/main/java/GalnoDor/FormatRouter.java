/*
 * Sends each result item either to an output sink or to a feed formatter chosen once from the
 * requested format name. On the first item it picks the formatter, but only when there is no sink.
 * It then applies any named operation to the context's current item and starts the formatter.
 * Later items skip that setup once a formatter exists. In collect-all mode the item is copied
 * before its value is replaced with "*", and the sink receives the copy.
 */
package GalnoDor;

import java.util.Vector;

public class FormatRouter implements ItemHandler {
    /**
     * When this is set, results go here and no formatter is ever chosen.
     */
    private OutputSink output = null;
    /**
     * This becomes true only after a formatter has begun. With a sink it stays false, so the setup
     * block, including the operation lookup and apply, repeats for every item.
     */
    private boolean initialized = false;
    /**
     * Set when a custom format name cannot be resolved, then handed to the fallback RSS formatter.
     */
    private QueryException formatError = null;
    private FormatHandler formatHandler = null;
    private Vector collected = null;
    private Operation operation = null;

    public FormatRouter(OutputSink sink) {
        this.output = sink;
    }

    @Override
    public void handleResult(ParseContext context, Item item) throws QueryException {
        Item current;
        if (!this.initialized) {
            if (this.output == null) {
                selectFormatter(context);
            }
            // The operation is looked up by the "_opname" attribute of the context's current item,
            // not of the incoming item.
            current = context.getCurrent();
            String name = current.getAttribute("_opname", false);
            if (name != null) {
                this.operation = context.state.operations.get(name);
            }
            if (this.operation != null) {
                this.operation.apply(current);
            }
            if (this.formatHandler != null) {
                this.initialized = true;
                this.formatHandler.begin(context);
            }
        }
        Item copy = null;
        // The copy keeps the original value, because the item itself is overwritten with "*" next.
        if (context.state.collectAll) {
            copy = Item.copyOf(item, false);
            item.setValue("*");
        }
        if (this.collected != null) {
            if (copy == null) {
                Item value = new Item();
                if (item.isFlagged()) {
                    value.setFlag(true);
                }
                value.copyFrom(item, false);
                this.collected.add(new ResultEntry(value));
            } else {
                this.collected.add(copy);
            }
        }
        // Sink output takes precedence. The formatter sees items only when no sink was given, and
        // it then gets the original item, which may already hold "*".
        if (this.output != null) {
            ResultEntry entry = null;
            if (copy == null) {
                entry = new ResultEntry(item);
            } else {
                entry = new ResultEntry(copy);
            }
            this.output.write(entry);
        } else if (this.formatHandler != null) {
            this.formatHandler.handle(context, item);
        }
    }

    /**
     * Chooses a formatter only when none exists yet and the context has a writer. Otherwise the
     * handler stays null and the next item tries again.
     */
    private void selectFormatter(ParseContext context) throws QueryException {
        String format;
        if (this.formatHandler == null && context.writer != null) {
            format = context.state.format;
            // The skip formats return before any formatter is chosen or tracking runs, leaving the
            // handler null.
            if (format != null && (format.equals("odata_skip") || format.equals("rest_skip"))) {
                return;
            }
            // A null or empty format picks nothing here, so it falls through to the RSS fallback
            // below with no error attached.
            if (format == null || format.equals("")) {
            }
            else if (format.equals("html")) {
                this.formatHandler = new HtmlFormatter();
            }
            else if (format.equals("json")) {
                this.formatHandler = new JsonFormatter();
            }
            else if (format.equals("jsonp")) {
                this.formatHandler = new JsonpFormatter();
            }
            else if (format.equals("atom")) {
                this.formatHandler = new AtomFormatter();
            }
            else if (format.equals("rss")) {
                this.formatHandler = new RssFormatter();
            }
            else if (format.equals("iqy")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("infoxml")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("info-j")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("raw_response_bytes")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("console")) {
                this.formatHandler = new ConsoleFormatter();
            }
            else if (format.equals("dsmetadata")) {
                this.formatHandler = new DsMetadataFormatter();
            }
            else if (format.equals("wsdl")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("googlegadgetinfo")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("csv") || format.equals("tsv")) {
                this.formatHandler = new CsvFormatter();
            }
            else if (format.equals("soap")) {
                this.formatHandler = new SoapFormatter();
            }
            else if (format.equals("odata")) {
                this.formatHandler = new ODataFormatter();
            }
            else if (format.equals("odata_json")) {
                this.formatHandler = new ODataJsonFormatter();
            }
            else if (format.equals("dsdefault")) {
                this.formatHandler = new DsDefaultFormatter();
            }
            else if (format.equals("dsdefault_json")) {
                this.formatHandler = new DsDefaultJsonFormatter();
            }
            else if (format.equals("odata_action")) {
                this.formatHandler = new ODataActionFormatter();
            }
            else if (format.equals("odata_action_json")) {
                this.formatHandler = new ODataActionJsonFormatter();
            }
            else if (format.equals("phone")) {
                this.formatHandler = new PhoneFormatter();
            }
            else if (format.equals("phoneinfo") || format.equals("null")) {
                this.formatHandler = new RawFormatter();
            }
            else if (format.equals("sharepoint")) {
                this.formatHandler = new SharePointFormatter();
            }
            else if (format.equals("swagger")) {
                this.formatHandler = new SwaggerFormatter();
            }
            else if (format.equals("oas")) {
                this.formatHandler = new OasFormatter();
            }
            else {
                // Unknown names are looked up as plug-ins, and any lookup exception is dropped and
                // treated as not found.
                FormatPlugin formatter = null;
                try {
                    formatter = context.lookupFormatter(format);
                }
                catch (Exception ex) {}
                if (formatter != null) {
                    this.formatHandler = new CustomFormatter(formatter);
                } else {
                    this.formatError = new QueryException("format", "Feed formatter " + format + " could not be found. Using rss to report error.");
                }
            }
            // Fallback: for example, format "xyz" with no plug-in ends here carrying the error,
            // and the state's format is rewritten to "rss" so later code sees the format actually
            // used.
            if (this.formatHandler == null) {
                this.formatHandler = new RssFormatter(this.formatError);
                context.state.format = "rss";
            }
            // Tracking runs once a handler exists, which happens on every path except the skip
            // formats.
            ResultTracker.track(context);
        }
    }
}
