package GalnoDor;

public class ResultTracker {
    public static synchronized void track(ParseContext context) {
    }
}
