/*
 * Hides columns whose names start with any configured prefix by writing the kept columns to
 * filteredColumns; with no prefixes set, the result is left unchanged.
 */
package GalnoDor;

import java.util.ArrayList;
import java.util.List;

public class ExcludePrefixFilter implements ResultFilter {

    private String[] excludedPrefixes;

    public ExcludePrefixFilter() {
        this.excludedPrefixes = null;
    }

    public void setExcludedPrefixes(String[] excludedPrefixes) {
        this.excludedPrefixes = excludedPrefixes;
    }

    @Override
    public void filter(QueryResultBundle result) throws Exception {
        if (this.excludedPrefixes == null) {
            return;
        }
        List<ColumnDefinition> filtered = new ArrayList<>();
        for (ColumnDefinition column : result.columns) {
            boolean shouldExclude = false;
            for (String prefix : this.excludedPrefixes) {
                if (column.getName().startsWith(prefix)) {
                    shouldExclude = true;
                    break;
                }
            }
            if (shouldExclude) {
                continue;
            }
            filtered.add(column);
        }
        // Kept columns keep their order and result.columns is not changed: prefix "_" over id,
        // _rowid and name gives id and name.
        result.filteredColumns = filtered.toArray(new ColumnDefinition[0]);
    }
}
