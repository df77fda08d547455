/*
 * Query node that names a source, with an optional alias and two filter lists; the short
 * constructor leaves the alias and the secondary filter null.
 */
package GalnoDor;

public class FetchRequest implements QueryNode
{
    private final String name;
    private final String alias;
    private final ItemList<Expression> primaryFilter;
    private final ItemList<Expression> secondaryFilter;
    
    public FetchRequest (String name, ItemList<Expression> primaryFilter)
    {
        this (name, null, primaryFilter, null);
    }

    public FetchRequest (String name, String alias, ItemList<Expression> primaryFilter, ItemList<Expression> secondaryFilter)
    {
        this.name = name;
        this.alias = alias;
        this.primaryFilter = primaryFilter;
        this.secondaryFilter = secondaryFilter;
    }
    
    public ItemList<Expression> getSecondaryFilter()
    {
        return secondaryFilter;
    }
    
    public ItemList<Expression> getPrimaryFilter()
    {
        return primaryFilter;
    }
    
    public String getAlias() 
    {
        return alias;
    }

    public String getName() 
    {
        return name;
    }

    /**
     * Both filter lists are copied through ItemList.clone instead of sharing the references, the
     * name and alias strings are shared, and null lists stay null.
     */
    @Override
    public Object clone()
    {
        return new FetchRequest(name, alias,
                primaryFilter == null ? null : (ItemList<Expression>) primaryFilter.clone(),
                secondaryFilter == null ? null : (ItemList<Expression>) secondaryFilter.clone());
    }
}
