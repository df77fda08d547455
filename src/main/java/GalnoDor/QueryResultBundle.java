package GalnoDor;

/** Holds a query together with the column definitions of its result. */
public final class QueryResultBundle 
{
    public final RootRequest query;
    
    /** Array of column definitions that represents the result of a query. */
    public final ColumnDefinition[] columns;
    
    /**
     * Not set by the constructor, so null until assigned; unlike the other fields it can change.
     */
    public ColumnDefinition[] filteredColumns;
    
    public QueryResultBundle(RootRequest query, ColumnDefinition[] columns)
    {
    	this.query = query;
    	this.columns = columns;
    }
    
}
