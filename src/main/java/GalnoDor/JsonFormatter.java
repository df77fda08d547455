/*
 * Writes items as a JSON array of objects built from each item's attributes, with the head and
 * tail around it. The first flag places commas between items, so one instance serves one output;
 * attribute values are written as JSON strings or null.
 */
package GalnoDor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonFormatter extends FormatHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private boolean first = true;

    public JsonFormatter() {
        this("[", "]");
    }

    public JsonFormatter(String head, String tail) {
        super(head, tail);
    }

    @Override
    public void handle(ParseContext context, Item item) throws QueryException {
        try {
            context.write((this.first ? "" : ",") + MAPPER.writeValueAsString(item.attributes));
        } catch (JsonProcessingException e) {
            // Serialization failures are rethrown as a QueryException with the code json.
            throw new QueryException("json", e.getMessage());
        }
        this.first = false;
    }
}
