/*
 * Wraps the JSON array output in callback([ and ]); for JSONP.
 */
package GalnoDor;

public class JsonpFormatter extends JsonFormatter {
    public JsonpFormatter() {
        super("callback([", "]);");
    }
}
