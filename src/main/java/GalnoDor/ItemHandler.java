/*
 * A callback that receives each result item together with the parse context.
 */
package GalnoDor;

public interface ItemHandler {
    void handleResult(ParseContext context, Item item) throws QueryException;
}
