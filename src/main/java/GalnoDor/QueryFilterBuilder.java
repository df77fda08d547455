/*
 * Turns SQL-style filter and sort requests into a map of named filter conditions for a remote list
 * or query endpoint, and renders them as a JSON request body. prepareQuery checks each table's
 * required filters, picks which configured 'other:get' values to use and builds the selection.
 * addOperatorFilter, addEqualFilter and addSortOrder fill the inherited filters map, which
 * getRequestData then walks, turning each non-reserved entry into a filter item through
 * buildFilterItem. Filters the endpoint cannot take are refused by returning false, and columns
 * marked for it raise a flag that results need filtering again on the client.
 */
package GalnoDor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;

public class QueryFilterBuilder extends QueryBase {

    /**
     * Values split from the table's 'other:get' property; for the Giving tables prepareQuery
     * narrows this to the single entry chosen by the giving_summary_type filter.
     */
    private String[] filterValues;
    /**
     * When true, date ranges for BIGGER and BIGGER_EQUAL end on a constant instead of on a freshly
     * created DateValue.
     */
    private boolean useFixedEndDate = false;
    /**
     * Last 'Unrecognized Column' error swallowed by addFilterSafely, exposed through
     * getColumnError; stays null if none occurred.
     */
    private QueryException unrecognizedColumnError;
    /**
     * Set once any pushed filter's column has other:requiresClientSideRefilter, and never cleared
     * afterwards.
     */
    private boolean needsClientRefilter = false;

    public QueryFilterBuilder(TableInfo targetTable, QueryDataSource dataSource, SchemaObject queryContext, boolean fixEndDate) {
        super(targetTable, dataSource);
        // The table definition comes from the caller here; the other constructor leaves whatever
        // the base class set.
        tableDefinition = queryContext;
        useFixedEndDate = fixEndDate;
    }

    public QueryFilterBuilder(TableInfo targetTable, QueryDataSource dataSource, boolean fixEndDate) {
        super(targetTable, dataSource);
        useFixedEndDate = fixEndDate;
    }

    @Override
    protected void prepareQuery() throws QueryException {
        // Saved-search tables get an equality filter on their own listid property.
        if (ConfigUtil.toBoolean(tableDefinition.getProperty("isSavedSearchTable"), false)) {
            addEqualFilter("list_id", tableDefinition.getProperty("listid"));
        }
        String[] values = ConfigUtil.split(tableDefinition.getProperty("other:get"), ";");
        filterValues = values;
        // For the Giving tables the summary type picks one of the semicolon-separated get values:
        // First takes index 0, Greatest index 1, Latest index 2, so 'a;b;c' with Latest leaves
        // {c}. Any other summary type keeps all values.
        if (ConfigUtil.isEqual(tableDefinition.getName(), "Giving") || ConfigUtil.isEqual(tableDefinition.getName(),
            "GivingFunds") || ConfigUtil.isEqual(tableDefinition.getName(), "GivingAppeals")
            || ConfigUtil.isEqual(tableDefinition.getName(), "GivingCampaigns")) {
            if (!filters
                .containsKey("giving_summary_type")) {
                throw ErrorFactory
                    .create(
                        393218,
                        ErrorCode.SQL,
                        "Column {0} is required",
                        "GivingSummaryType");
            }
            String s = filters
                .get("giving_summary_type").getValue();
            if (ConfigUtil.isEqual(s, "Greatest")) {
                filterValues = new String[]{values[1]};
            } else if (ConfigUtil.isEqual(s, "Latest")) {
                filterValues = new String[]{values[2]};
            } else if (ConfigUtil.isEqual(s, "First")) {
                filterValues = new String[]{values[0]};
            }
        } else if (ConfigUtil.isEqual(tableDefinition.getName(), "Lists")) {
            // Lists queries cannot run without a list_type filter.
            if (filters.containsKey("list_type") == false) {
                throw ErrorFactory.create(
                    393218,
                    ErrorCode.SQL,
                    "Column {0} is required",
                    "ListType");
            }
        } else if (ConfigUtil.isEqual(tableDefinition.getName(), "ConstituentsCustomFields") || ConfigUtil.isEqual(tableDefinition.getName(), 
            "GiftsCustomFields")) {
            // A custom-field value filter is accepted only together with a category filter.
            if (filters.containsKey("value") && filters.containsKey("category") == false) {
                throw ErrorFactory.create(
                    393218,
                    ErrorCode.SQL,
                    "Column {0} is required",
                    "Category");
            }
        }

        // The fifth flag is true for every endpoint type except listv2.
        selection = buildSelection(filters, filterValues, true, false,
            !ConfigUtil.isEqual(ConfigUtil.orDefault(tableDefinition.getProperty("other:endpointtype"), ""), "listv2"),
            false, true, queryOptions);
    }

    /**
     * Delegates to QueryBase's addFilterSafely. Any QueryException is
     * swallowed; one whose message contains "Unrecognized Column" is kept in
     * unrecognizedColumnError.
     */
    @Override
    public boolean addFilterSafely(Expression filterExp, ArrayList<FilterCondition> queryFilterList,
        boolean stopAtFirstAddedExpression) throws QueryException {
        boolean hasFilter = false;
        try {
            hasFilter = super.addFilterSafely(filterExp, queryFilterList, stopAtFirstAddedExpression);
        } catch (QueryException e) {
            if (ConfigUtil.contains(ConfigUtil.getMessage(e), "Unrecognized Column", true)) {
                unrecognizedColumnError = e;
            }
        }
        // Stays false when the base call threw, so the caller treats the filter as not added.
        return hasFilter;
    }

    public QueryException getColumnError() {
        return unrecognizedColumnError;
    }

    @Override
    public boolean addOperatorFilter(FilterOperator rawOperator, ValueBase leftOperand, ValueBase rightOperand,
        boolean DONTUSETHIS) throws QueryException {
        // Any endpoint type other than listv2, including a missing one, counts as the V1 query
        // API.
        boolean isQueryV1 = !ConfigUtil.isEqual(
            ConfigUtil.orDefault(tableDefinition.getProperty("other:endpointtype"), ""),
            "listv2");
        // The filter is refused unless all of these hold: on V1 the operator is neither NOT_IN nor
        // NOT_EQUAL; the column is marked filterable and lists the operator among its supported
        // operators; the right side is a value list or non-blank text; and a LIKE pattern contains
        // none of the characters hasRegexMetachar looks for. DONTUSETHIS forces refusal.
        if (DONTUSETHIS
            || !((!isQueryV1 || rawOperator != FilterOperator.NOT_IN && rawOperator != 
                FilterOperator.NOT_EQUAL)
            && ConfigUtil.toBoolean(leftOperand.column.getProperty(
                "other:filterable"), false) && ConfigParser.supportsOperator(leftOperand.column.getProperty(
                "other:supportedoperators"), rawOperator)
            && (rightOperand.valueList != null || !ConfigUtil.isEmpty(rightOperand.text)
                && !ConfigUtil.isEmpty(ConfigUtil.trim(rightOperand.text, " ")))
            && (!hasRegexMetachar(rightOperand.text) || rawOperator != FilterOperator.LIKE))) 
        {
            return false;
        } else {
            ColumnDefinition col = leftOperand.column;
            String value = rightOperand.text;
            // The endpoint field name is other:filtername, or other:internalname when that is
            // empty; it may also be a semicolon list of name:operators pairs, resolved below.
            String filterName = ConfigUtil.isEmpty(col
                .getProperty("other:filtername")) ? col
                .getProperty("other:internalname") : col
                .getProperty("other:filtername");
            if (ConfigUtil.toBoolean(col.getProperty(
                "other:requiresClientSideRefilter"), false)) {
                needsClientRefilter = true;
            }

            if (col.getType() == Types.TIMESTAMP) {
                DateValue date = DateValue.parse(rightOperand.text, false, true);
                // Strict greater-than on these two fields is sent as the parsed value adjusted by
                // shiftTime(1).
                if ((ConfigUtil.isEqual(filterName, "last_modified") || ConfigUtil.isEqual(filterName, "date_added")) && rawOperator == FilterOperator.BIGGER) {
                    date.shiftTime(1);
                }
                value  = date.toString();

                // For Queries, date_added equality is sent as the bare day at midnight UTC, with
                // the time part dropped.
                if (ConfigUtil.isEqual(tableDefinition.getName(), "Queries") && ConfigUtil.isEqual(filterName, "date_added") && rawOperator == FilterOperator.EQUAL) {
                    value = date.getDate().format("yyyy-MM-dd", true) + "T00:00:00Z";
                }
            }

            String[] allFilterNames = ConfigUtil.split(filterName, ";");
            // With several names, the one whose operator list matches the requested operator is
            // used, or an empty name when none does.
            if (allFilterNames.length > 1) {
                filterName = resolveFieldForOperator(rawOperator, allFilterNames);
            }
            
            if(rawOperator == FilterOperator.IN) {  
                // V1 takes IN as separate EQUAL conditions keyed name_0, name_1 and so on, so
                // three values give three entries; these carry no column definition.
                if (isQueryV1) {
                    int opCounter = 0;
                    for (String inValue : rightOperand.valueList) {
                        filters.put(filterName + "_" + opCounter,
                            new FilterCondition(
                                filterName,
                                inValue,
                                FilterOperator.EQUAL,
                                null));
                        opCounter++;
                    }
                } else {
                    putListFilter(filterName, rawOperator, rightOperand, leftOperand);
                }
            } else if (rawOperator == FilterOperator.NOT_IN) {
             // Only reached on listv2, because V1 refuses NOT_IN above; stored as one comma-joined
             // condition under the bare field name.
             putListFilter(filterName, rawOperator, rightOperand, leftOperand); 
        
            } else {
                filters.put(filterName,
                    new FilterCondition(filterName, value, rawOperator, col));
            }
            return true;
        }
    }

    /**
     * Joins the operand's text values with commas, so {"1","2","3"} becomes "1,2,3" and an empty
     * list an empty string, and stores the result with the left column under the field name;
     * buildFilterItem splits it apart again.
     */
    public void putListFilter(String filterName, FilterOperator rawOperator, ValueBase rightOperand, ValueBase leftOperand) throws QueryException {
        StringBuilder stringValue = new StringBuilder();
        for (String textValue : rightOperand.getTextValues()) {
         stringValue.append(textValue).append(",");
        }
        if(stringValue.length()>0){
         stringValue.setLength(stringValue.length() - 1);
        }
        filters.put(filterName, new FilterCondition(
         filterName, stringValue.toString(), rawOperator, leftOperand.column));
    }


    /**
     * True when any condition is an EQUAL on a column that is multi-value or has
     * other:isPaginationDisabledForParentKey set; conditions without a column, such as the V1 IN
     * entries or sort, are skipped.
     */
    public boolean isParentFiltered() throws QueryException {
        Enumeration e = filters.keys();
        while (e.hasMoreElements()) {
            Object keyName = e.nextElement();
            FilterCondition cond = filters.get(keyName.toString());
            if (cond != null && cond.getColumn() != null && (cond.getColumn().isMultiValue() 
                || ConfigUtil.toBoolean(cond.getColumn().getProperty("other:isPaginationDisabledForParentKey"), false))
                && cond.getOperator() == FilterOperator.EQUAL) 
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The synthetic column built from key and value gives buildFilterItem and toOperatorName a
     * non-null column to query.
     */
    protected void addEqualFilter(String key, String value) {
        filters.put(key, new FilterCondition(key, value, FilterOperator.EQUAL,
            new ColumnDefinition(key, value)));
    }

    /**
     * Maps a condition to the endpoint's operator word: EQUAL and NOT_EQUAL become OneOf and
     * NotOneOf on multi-value columns, IN and NOT_IN always become OneOf and NotOneOf, and every
     * other operator, the range ones included, falls back to Equal.
     */
    private String toOperatorName(FilterCondition filterCondition) {
        String operator = "Equal";
        FilterOperator rawOperator = filterCondition.getOperator();
        if (rawOperator == FilterOperator.EQUAL) {
            operator = 
                filterCondition.getColumn().isMultiValue() ? "OneOf" : "Equal";
        }
        if (rawOperator == FilterOperator.NOT_EQUAL) {
            operator = 
                filterCondition.getColumn().isMultiValue() ? "NotOneOf" : "NotEqual";
        } else if (rawOperator == FilterOperator.IN) {
            operator = "OneOf";
        } else if (rawOperator == FilterOperator.NOT_IN) {
         operator = "NotOneOf";
        }
        return operator;
    }

    /**
     * Builds the request JSON: data_model_name, continuation_token and limit go to the top level,
     * and every other condition becomes the next element of definition/filter/filter_items. Any
     * date column also sets the filter's time zone offset in minutes, taken from the default zone
     * at the current instant; a zone four hours behind UTC gives -14400000 / 60000 = -240.
     */
    public String getRequestData() throws QueryException {
        JsonBuilder json = new JsonBuilder();
        Enumeration e = filters.keys();

        // These two are written before the loop and again inside it, with the same value.
        if (filters.containsKey("data_model_name")) {
            json.set("json/data_model_name",
                filters.get("data_model_name").getValue(), ValueTypes.STRING);
        }
        if (filters.containsKey("continuation_token")) {
            json.set("json/continuation_token",
                filters.get("continuation_token").getValue(), ValueTypes.STRING);
        }
        // The array is created up front so the request carries an empty filter_items list when no
        // other conditions exist.
        json.set("json/definition/filter/filter_items", "", ValueTypes.ARRAY);
        int counter = 0;

        while (e.hasMoreElements()) {
            String columnName = (String) e.nextElement();
            FilterCondition filterCondition = filters.get(columnName);
            if(ConfigUtil.isEqual(columnName, "limit")) {
                json.set("json/" + columnName, filterCondition.getValue(), ValueTypes.NUMBER);
            } else if(ConfigUtil.isEqual(columnName, "data_model_name") || ConfigUtil.isEqual(columnName, "continuation_token")) {
                json.set("json/" + columnName, filterCondition.getValue(), ValueTypes.STRING);
            } else {
                if (filterCondition.getColumn().getType() == Types.DATE) {
                    json
                        .set(
                            "json/definition/filter/time_zone_offset_in_minutes",
                            ConfigUtil
                                .formatInt(
                                    (TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()) / 60000)),
                            ValueTypes.NUMBER);
                }
                json.set(
                    "json/definition/filter/filter_items[" + counter + "]",
                    buildFilterItem(columnName, filterCondition), ValueTypes.ARRAY);
                counter++;
            }
        }
        return json.toString();
    }

    /**
     * Renders one condition as a JSON object with field_id, operator and value/value, where the
     * shape of the value depends on the column type and the operator.
     */
    private String buildFilterItem(String columnName, FilterCondition filterCondition) throws QueryException {
        JsonBuilder json = new JsonBuilder();
        String rootTag = "json/field";
        json.set(rootTag + "/field_id", columnName, ValueTypes.STRING);
        String operatorName = toOperatorName(filterCondition);
        json.set(rootTag + "/operator", operatorName, ValueTypes.STRING);
        rootTag += "/value/value";
        // Dates become a SpecificRange around the start of the parsed range: EQUAL is that single
        // day, BIGGER starts one day later and BIGGER_EQUAL on it, both running to the end bound,
        // while SMALLER ends one day earlier and SMALLER_EQUAL on it, both starting from a fixed
        // lower bound. Other operators set only the range type.
        if (filterCondition.getColumn().getType() == Types.DATE) {
            DateRange range = DateRange.parse(filterCondition.getValue());
            DateValue date = new DateValue(range.getStart());
            json.set(rootTag + "/date_range_type", "SpecificRange", ValueTypes.STRING);
            if (filterCondition.getOperator() == FilterOperator.EQUAL) {
                json.set(rootTag + "/start_date", date.toString(), ValueTypes.STRING);
                json.set(rootTag + "/end_date", date.toString(), ValueTypes.STRING);
            } else if (filterCondition.getOperator() == FilterOperator.BIGGER) {
                DateValue endDate = new DateValue();
                date.shiftDays(1);
                json.set(rootTag + "/start_date", date.toString(), ValueTypes.STRING);
                json.set(rootTag + "/end_date", 
                    useFixedEndDate ? "2025-10-23T00:00:00-04:00" :  endDate.toString(), ValueTypes.STRING);
            } else if (filterCondition.getOperator() == FilterOperator.SMALLER) {
                DateValue startDate = DateValue
                    .parse("2000-01-01T00:00:00");
                date.shiftDays(-1);
                json.set(rootTag + "/start_date", startDate.toString(), ValueTypes.STRING);
                json.set(rootTag + "/end_date", date.toString(), ValueTypes.STRING);
            } else if (filterCondition.getOperator() == FilterOperator.BIGGER_EQUAL) {
             DateValue endDate = new DateValue();
                json.set(rootTag + "/start_date", date.toString(), ValueTypes.STRING);
                json.set(rootTag + "/end_date", 
                    useFixedEndDate ? "2025-10-23T00:00:00-04:00" :  endDate.toString(), ValueTypes.STRING);
            } else if (filterCondition.getOperator() == FilterOperator.SMALLER_EQUAL) {
                DateValue startDate = DateValue.parse("2000-01-01T00:00:00");
                json.set(rootTag + "/start_date", startDate.toString(), ValueTypes.STRING);
                json.set(rootTag + "/end_date", date.toString(), ValueTypes.STRING);
            }
        } else if(filterCondition.getOperator() == FilterOperator.IN || filterCondition.getOperator() == FilterOperator.NOT_IN){
         String[] filterValues = ConfigUtil.split(filterCondition.getValue(), ",");
            json.set(rootTag, "", ValueTypes.ARRAY);
            for (int counterSearched = 0; counterSearched < filterValues.length; counterSearched++) {
                json.set(rootTag + "[" + counterSearched + "]",
                    filterValues[counterSearched].trim(), ValueTypes.STRING);
            }
        } else if(filterCondition.getColumn().isMultiValue() && (filterCondition.getOperator() == FilterOperator.EQUAL || 
            filterCondition.getOperator() == FilterOperator.NOT_EQUAL)
        ) {
            String[] filterValues = ConfigUtil.split(filterCondition.getValue(), ",");
            json.set(rootTag, "", ValueTypes.ARRAY);
            for (int counterSearched = 0; counterSearched < filterValues.length; counterSearched++) {
                json.set(rootTag + "[" + counterSearched + "]",
                    filterValues[counterSearched].trim(), ValueTypes.STRING);
            }
        }  else {
            // Scalars use the JSON type mapped from the column's SQL type, or string when no
            // mapping applies.
            int valueType = ConfigParser.toValueType(filterCondition.getColumn().getType(), ValueTypes.STRING);
            json.set(rootTag, filterCondition.getValue(), valueType);
        }

        return json.toString();
    }

    /**
     * Each entry is name:operators with comma-separated operators; the first entry listing one
     * that parses to the requested operator supplies the name.
     */
    private String resolveFieldForOperator(FilterOperator operator, String[] allFilterNames) {
    for(String keyValuePair: allFilterNames) {
     String[] data = ConfigUtil.split(keyValuePair,":");
     for(String op: ConfigUtil.split(data[1],",")){
                if(ConfigParser.parseOperator(op) == operator) {
                    return data[0];
                }
            }
        }
   // No match yields an empty field name.
   return "";
    }

    @Override
    public boolean addSortOrder(OrderByItem orderByItem) {

        try {
            // Sorting is pushed only for columns marked other:orderby, and never on listv2.
            ColumnDefinition columnDef = columnCatalog
                .findColumn(orderByItem.getColumnName());
            if (ConfigUtil.toBoolean(columnDef.getProperty(
                "other:orderby"), false) == false || ConfigUtil.isEqual(
                ConfigUtil.orDefault(tableDefinition.getProperty("other:endpointtype"), ""), "listv2")) {
                return false;
            }
            String sortName = ConfigUtil
                .orDefault(columnDef.getProperty(
                    "other:sortname"), null);
            // A later sort column goes in front of the existing list, and a descending '-'
            // prefixes the combined string, so existing 'name' followed by 'date' descending gives
            // '-date,name'.
            if (filters.containsKey("sort")) {
                FilterCondition oldCond = filters.get("sort");
                sortName = sortName + "," + oldCond.getValue();
            }
            filters.put("sort", new FilterCondition("sort",
                (orderByItem.getDirection() == SortDirection.Desc ? "-"
            + sortName : sortName), FilterOperator.EQUAL, null));
        } catch (QueryException exp) {
            // A failed column lookup means the sort cannot be pushed to the endpoint.
            return false;
        }
        return true;
    }
    
    // Checks the value for regular expression metacharacters.
    private boolean hasRegexMetachar(String theValue) {
      // Null or empty text has no metacharacters.
      if (ConfigUtil.isEmpty(theValue)) return false;
      
        for (int valCounter = 0; valCounter < theValue.length(); valCounter++) {
            switch (theValue.charAt(valCounter)) {
            case '^':
            case '*':
            case '+':
            case '?':
            case '|':
            case '(':
            case ')':
            case '[':
            case ']':
            case '{':
            case '}':
            case '$':
                return true;
            default:
                break;
            }
        }
        return false;
    }

    public boolean needsClientRefilter() {
        return needsClientRefilter;
    }
}
