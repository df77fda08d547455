/*
 * Static hook that receives a ParseContext and returns nothing.
 */
package GalnoDor;

public class ResultTracker {
    public static void track(ParseContext context) {
    }
}
