/*
 * Decides which filter conditions can be passed down to the remote entity endpoints, and builds
 * the fetcher for each query. A static table maps each normalized entity name to the normalized
 * key columns it accepts as a restriction, and resolveRestriction reads that table. execute clears
 * the fetcher, loads the entity configuration into currentQuery and reads the UseHTTPTestFile flag
 * before delegating to the base class. createProcessor builds a QueryFilterBuilder from that
 * state, and updateStatus copies its column error and refilter need back. Because these fields are
 * shared, an instance holds the state of one query at a time.
 */
package GalnoDor;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstituentQueryProcessor extends QueryProcessorBase
{    
    /**
     * Maps a normalized resource name to an ArrayList of normalized property names. Registering a
     * resource again adds another accepted key to the same list.
     */
    private static HashMap relations = new HashMap();
    
    /**
     * Set only by execute, and left unchanged when the entity is custom or reserved.
     */
    public SchemaObject currentQuery;
    private boolean useHttpTestFile;
    /**
     * Fetcher of the current query; execute nulls it, so updateStatus does nothing until
     * createProcessor sets a new one.
     */
    private QueryFilterBuilder pageFetcher;
    
    
    /**
     * Runs once at class load; each pair registered here becomes an Ultimate restriction in
     * resolveRestriction.
     */
    static
    {
    	// Constituent endpoint relations
    	registerRelation("constituentappeals", "constituentid");
    	registerRelation("aliases", "constituentid");
    	registerRelation("ratings", "constituentid");
        registerRelation("constituentprospectstatushistories", "constituentid");
        registerRelation("constituentattachments", "constituentid");
        registerRelation("constituentconsents", "constituentid");
        registerRelation("constituentfundraiserassignments", "constituentid");
        registerRelation("constituentsolicitcodes", "constituentid");
        registerRelation("giving", "constituentid");
        registerRelation("givingappeals", "constituentid");
        registerRelation("givingcampaigns", "constituentid");
        registerRelation("givingfunds", "constituentid");
        registerRelation("lifetimegiving", "constituentid");
        
        // Actions endpoint relations
        registerRelation("actionattachments", "actionid");
        registerRelation("actioncustomfields", "actionid");
        
        // Opportunity endpoint relations
        registerRelation("opportunityattachments", "opportunityid");
        registerRelation("opportunitiescustomfields", "opportunityid");
        registerRelation("opportunitystatushistories", "opportunityid");
        
        // Fundraiser endpoint relations
        registerRelation("fundraisergoals", "fundraiserid");
        registerRelation("fundraiserassignments", "fundraiserid"); 
        
        // Gift endpoint relations
        registerRelation("giftacknowledgements", "giftid"); 
        registerRelation("giftpayments", "giftid"); 
        registerRelation("giftreceipts", "giftid"); 
        registerRelation("giftsoftcredits", "giftid"); 
        registerRelation("giftsplits", "giftid");
        registerRelation("giftnotes", "giftid");
        registerRelation("giftattachments", "giftid");  
        registerRelation("getpledgeinstallments", "giftid");
        registerRelation("getpledgepayments", "giftid");
        registerRelation("giftfundraisers", "giftid");
        
        // Participation Endpoint relations
        registerRelation("eventparticipants", "eventid");
        registerRelation("eventparticipantoptions", "eventid");
        registerRelation("eventfees", "eventid");
        registerRelation("eventattachments", "eventid");
        registerRelation("eventparticipantguests", "eventid");
        registerRelation("eventparticipantmemberships", "eventid");
        
        // MEMBERSHIP endpoint relations
        registerRelation("membershipbenefits", "memberjunctionid");
        registerRelation("membershipcustomfields", "memberjunctionid"); 
        registerRelation("membershipdetails", "memberjunctionid"); 
        registerRelation("membershiplinkedgifts", "memberjunctionid"); 
        registerRelation("membershipsummary", "memberjunctionid"); 
        registerRelation("membershiptransactions", "memberjunctionid"); 
        registerRelation("membershipcards", "memberjunctionid"); 
        // membershipcards gets a second accepted key, so either memberjunctionid or id qualifies.
        registerRelation("membershipcards", "id"); 
        registerRelation("gifts", "id"); 
        registerRelation("gifttributes", "id"); 
        registerRelation("nameformatconfigurations", "id"); 
        
        // Participant relations
        registerRelation("participantdonations", "participantid");
        registerRelation("participantfeepayments", "participantid");
        registerRelation("participantfees", "participantid");
        registerRelation("participantoptions", "participantid");
        
        // Fund relations
        registerRelation("fundattachments", "fundid");
        
        // Campaign relations
        registerRelation("campaignattachments", "campaignid");
        
        // Misc relations
        registerRelation("membershipsubcategories", "membershipcategoryid");
        registerRelation("gifttributeacknowledgees", "gifttributeid"); 
        registerRelation("tributeacknowledgees", "tributeid"); 
        // giftaidtaxdeclarations takes one of two keys
        registerRelation("giftaidtaxdeclarations", "constituentid"); 
        registerRelation("giftaidtaxdeclarations", "declarationid"); 
        
        // queries accepts eight separate filter columns, each registered with its own call.
        registerRelation("queries", "product");
        registerRelation("queries", "module");
        registerRelation("queries", "typeid");
        registerRelation("queries", "categoryid");
        registerRelation("queries", "format");
        registerRelation("queries", "mergedqueriesonly");
        registerRelation("queries", "myqueriesonly");
        registerRelation("queries", "myfavqueriesonly");
        
        // Attachment relations
        registerRelation("appealattachments", "appealid");
        
        // List relations
        registerRelation("lists", "listtype");
    }

    /**
     * Both names pass through ConfigUtil.normalizeKey, the same normalization resolveRestriction
     * uses, so lookups match registrations; the list is created on the first registration of a
     * resource.
     */
    private static void registerRelation (String resourceName, String propertyName)
    {
    	String lresourceName = ConfigUtil.normalizeKey(resourceName);
    	ArrayList relationshipList = (ArrayList)relations.get(lresourceName);
    	if (relationshipList == null)
    	{
    		relationshipList = new ArrayList();
    		relations.put(lresourceName, relationshipList);
    	}
    	relationshipList.add(ConfigUtil.normalizeKey(propertyName));
    }
    
    @Override
    protected QueryBase createProcessor(QueryDataSource feed, TableInfo statement)
    {
        // Built from the fields execute set, so it sees that query's entity configuration and
        // test-file flag.
        pageFetcher = new QueryFilterBuilder(statement, feed, currentQuery, useHttpTestFile);
        pageFetcher.setConnection(config);
        
        return pageFetcher;
    }
    
    @Override
    protected void updateStatus(SelectQuery query)
    {
    	// Null when no fetcher was created since the last execute, which leaves columnError and
    	// the status untouched.
    	if (pageFetcher != null)
    	{
	    	if (pageFetcher.getColumnError() != null)
	    		columnError = pageFetcher.getColumnError();
	    	
	    	// Rows the fetcher says still need client-side filtering mark the result Partial.
	    	if (pageFetcher.needsClientRefilter())
	    		setStatus(CompletionStatus.Partial);
    	}
    }
    	
    @Override
    public QueryResult execute(QueryPlan feed) throws Exception
    {
    	// Cleared so that updateStatus cannot read a fetcher left over from an earlier query.
    	pageFetcher = null;
    	
    	// Load the entity configuration
        RootRequest r = feed.getStatement().getRoot();
        String entityName = r.getEntity().getName();
        
        // The path is the target source path, falling back to config.getDefaultPath() through
        // coalesce.
        if (!r.getEntity().getSource().isCustom())
        {
            if (!ReservedNames.isReserved(entityName))
            	currentQuery = ConfigParser.loadEntity(config, config.getLocation(), 
            			ConfigUtil.coalesce(r.getTarget().getSource().getPath(), config.getDefaultPath()), 
            			entityName, true, true);
        }
        
        useHttpTestFile = ConfigUtil.parseBoolean(config.getProperty("UseHTTPTestFile"), false);
        
        return super.execute(feed);
    }
        
    @Override
    protected Object resolveRestriction (ComparisonCondition node, EntityNode entityNode, String restrictedResourceName) 
    																									throws QueryException
    {
        // Returns Ultimate when the key column is registered for the entity, RestrictedIn with a
        // limit of 100 values for listsV2actions filtered on id, and otherwise None with size -1.
        // Example: giftaidtaxdeclarations restricted on declarationid finds that name in its list
        // and yields Ultimate.
        String entityName = entityNode.getName();
    	int maxRestrictionSize = -1;
    	RestrictionInfo.Kind restriction = RestrictionInfo.Kind.None;
        
        ArrayList relationshipList = (ArrayList)relations.get(ConfigUtil.normalizeKey(entityName));
        if (relationshipList != null && relationshipList.contains(ConfigUtil.normalizeKey(restrictedResourceName)))
            restriction = RestrictionInfo.Kind.Ultimate;
        else if (ConfigUtil.equalsIgnoreCase(entityName, "listsV2actions") && 
        		ConfigUtil.equalsIgnoreCase(restrictedResourceName, "id"))
        {
	        restriction = RestrictionInfo.Kind.RestrictedIn;
	        maxRestrictionSize = 100;
        }
        
        return new RestrictionInfo (restriction, maxRestrictionSize);
    }
    
    @Override
    protected boolean isPageSizeAllowed(Expression pageSize)
    {
    	try
    	{
    		// The configured pageSize defaults to 500. A requested size passes only if it is below
    		// that maximum and the maximum is at most 500. With the defaults, 499 passes and 500
    		// fails; with pageSize set to 600, every request fails.
    		int max = ConfigUtil.parseInt(config.getProperty("pageSize"), 500);
    		if (pageSize.getValue().getInt(0) >= max || max > 500)   // a configured pageSize above 500 is not allowed
    			return false;
    		return true;
    	}
    	catch (Exception e)	{}
    	
    	// Any exception while parsing the setting or reading the requested value falls through to
    	// false.
    	return false; 
    }
}
