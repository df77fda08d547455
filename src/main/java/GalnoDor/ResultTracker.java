package GalnoDor;

import java.util.Hashtable;

public class ResultTracker {
    static Hashtable<String, Integer> counts = new Hashtable<String, Integer>();

    public static synchronized void track(ParseContext context) {
        counts.merge(String.valueOf(context.state.format), 1, Integer::sum);
    }
}
