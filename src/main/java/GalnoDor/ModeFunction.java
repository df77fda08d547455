/*
 * Returns a mode of the string values: it counts each distinct value, keeps those with the highest
 * count, sorts them numerically and returns the one at a 1-based position.
 */
package GalnoDor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class ModeFunction implements AggregateFunction {

    @Override
    public String computeMode(String[] values, String[] args) throws QueryException {
        ArrayList<String> modes = new ArrayList<>();
        // The position comes from args[0]; it defaults to 1 and is raised to 1 when smaller.
        int index = 1;
        if (args != null && args.length > 0) {
            index = ConfigUtil.parseInt(args[0], 1);
            if (index < 1) {
                index = 1;
            }
        }
        Hashtable<String, Object> counts = new Hashtable<>();
        int maxCount = 0;
        for (int i = 0; values != null && i < values.length; ++i) {
            String val = values[i];
            int cnt = 1;
            if (counts.containsKey(val)) {
                cnt = ConfigUtil.parseInt(counts.get(val).toString(), 0) + 1;
            }
            counts.put(val, cnt);
            if (cnt > maxCount) {
                maxCount = cnt;
            }
        }
        Enumeration<String> keys = counts.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            if (maxCount == ConfigUtil.parseInt(counts.get(key).toString(), 0)) {
                modes.add(key);
            }
        }
        BigDecimal[] decVals = new BigDecimal[modes.size()];
        for (int i = 0; i < modes.size(); ++i) {
            // Modes that do not parse as decimals sort as zero. For 3,1,3,1,2 the modes 3 and 1
            // sort to 1,3, so position 1 gives 1, position 2 gives 3 and position 3 gives an empty
            // string.
            decVals[i] = ConfigUtil.parseDecimal(modes.get(i).toString(), BigDecimal.ZERO);
        }
        Arrays.sort(decVals);
        // No mode when every value occurs only once
        if (values != null && counts.size() != values.length && decVals.length >= index) {
            return ConfigUtil.formatDecimal(decVals[index - 1]);
        }
        return "";
    }
}
