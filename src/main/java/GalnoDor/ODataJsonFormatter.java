/*
 * Passes {"value":[ and ]} to JsonFormatter, the form of a JSON object that holds a value array.
 */
package GalnoDor;

public class ODataJsonFormatter extends JsonFormatter {
    public ODataJsonFormatter() {
        super("{\"value\":[", "]}");
    }
}
