/*
 * Registers read-only view metadata for constituents, gifts, actions and opportunities, and for
 * each saved list of the entity types in ENTITY_NAMES. populateTables loads list entries into
 * resourceMap and adds the four fixed views. It then requests each entity type's saved lists with
 * this object as the JSON result handler, so each returned list reaches addTableFromRsd. That
 * method reads currentEntity and currentPath, which the loop sets just before each request, so it
 * only works while the loop runs. addViewDetails merges the matching list entry's properties into
 * every view before saving it.
 */
package GalnoDor;

import java.util.Enumeration;
import java.util.HashMap;

public class NxtListTableBuilder implements MetadataPopulator, RsdTableHandler {

    private MetadataBuilder metadata;
    private ConnectionProperties context;
    /**
     * Set per entity by the loop in populateTables and read by addTableFromRsd for the lists
     * returned by that entity's request.
     */
    private String currentPath = "";
    private String currentEntity = "";
    /**
     * Keyed by getKey; addViewDetails looks entries up by an entity's internal table name without
     * its ".rsd" suffix.
     */
    private HashMap<String, ListEntry> resourceMap = new HashMap<>();

    @Override
    public void populateTables(ConnectionProperties context, RootRequest root, MetadataSource repo) throws QueryException {
        this.context = context;
        metadata = repo.getMetadata();
        // Unsupported metadata leaves the catalog without any of these views.
        if (!ConfigParser.isSupported(metadata)) {
            return;
        }
        for (ListEntry listEntry : ListEntryLoader.loadEntries(this.context)) {
            resourceMap.put(listEntry.getKey(), listEntry);
        }
        addView("Constituents", "Returns a paginated list of constituents", RaisersEdgeHelper.lookupEntityValue("Constituents", "paths"), null, false, "true");
        addView("Gifts", "Returns a paginated list of gifts", RaisersEdgeHelper.lookupEntityValue("Gifts", "paths"), null, false, "true");
        addView("Actions", "Retrieves a list of actions for all constituents and for specified constituent and details of the specified action.", RaisersEdgeHelper.lookupEntityValue("Actions", "paths"), null, false, "true");
        addView("Opportunities", "Retrieves a list of opportunities.", RaisersEdgeHelper.lookupEntityValue("Opportunities", "paths"), null, false, "true");
        // Each saved list of an entity type becomes its own view through addTableFromRsd
        for (String entityName : RaisersEdgeHelper.ENTITY_NAMES) {
            currentEntity = entityName;
            currentPath = RaisersEdgeHelper.lookupEntityValue(currentEntity, "paths");
            JsonRequestBuilder jsonBuilder = new JsonRequestBuilder(metadata);
            jsonBuilder.setResultHandler(this);
            // Records under /json/value reach addTableFromRsd through the result handler set
            // above.
            jsonBuilder.setJsonPath("/json/value");
            HttpRequest request = RaisersEdgeHelper.createRequest(context, "https://api.sky.blackbaud.com/list/v1/lists?list_type=" + entityName);
            request.setErrorPaths(RaisersEdgeHelper.getErrorPaths());
            HttpExecutor executor = new HttpExecutor(request, jsonBuilder);
            executor.setCallback(executor);
            try {
                executor.execute();
                continue;
            } catch (RequestFailure e) {
                // A failed list request is marked not retryable and stops the whole population,
                // including entity types not yet requested.
                e.setRetryable(false);
                throw e;
            }
        }
    }

    private void addView(String viewName, String description, String path, String listId, boolean isSearchable, String isStandard) throws QueryException {
        addViewDetails(viewName, description, path, listId, isSearchable, "false", "false", "false", isStandard);
    }

    /**
     * The fixed properties are set first and the matching list entry's properties after them;
     * IsStandardTable and isSavedSearchTable come last. The view is read-only because addView
     * always passes "false" for insert, update and delete.
     */
    private void addViewDetails(String viewName, String description, String path, String listId, boolean isSearchable, String isInsertable, String isUpdateable, String isDeletable, String isStandard) throws QueryException {
        metadata.setProperty("BaseCatalogName", context.getCatalogName());
        metadata.setProperty("BaseSchemaName", context.getSchemaName());
        metadata.setProperty("TableName", viewName);
        metadata.setProperty("TableType", "VIEW");
        metadata.setProperty("other:get", path);
        metadata.setProperty("other:supportspagination", "true");
        metadata.setProperty("other:supportscustomfields", "true");
        metadata.setProperty("Description", description);
        metadata.setProperty("listid", listId);
        metadata.setProperty("IsInsertable", isInsertable);
        metadata.setProperty("IsUpdateable", isUpdateable);
        metadata.setProperty("IsDeletable", isDeletable);
        String resourceKey = RaisersEdgeHelper.lookupEntityValue(viewName, "internalTableName");
        // The suffix is cut so that "name.rsd" matches the resourceMap key "name".
        if (resourceKey != null && resourceKey.endsWith(".rsd")) {
            resourceKey = resourceKey.substring(0, resourceKey.length() - 4);
        }

        ListEntry entry = resourceMap.get(resourceKey);
        Enumeration entryProperties = entry.getProperties().keys();
        while (entryProperties.hasMoreElements()) {
            String key = (String) entryProperties.nextElement();
            metadata.setProperty(key, resourceMap.get(resourceKey).getProperty(key));
        }
        metadata.setProperty("IsStandardTable", isStandard);
        if (isSearchable) {
            metadata.setProperty("isSavedSearchTable", "true");
        }
        metadata.save();
    }

    @Override
    public void addTableFromRsd(MetadataBuilder builder) throws QueryException {
        RsdResource resource = builder.getResource();
        String viewName = currentEntity + "_" + ConfigUtil.replaceLiteral(resource.getAttribute("name"), " ", "_");
        String description = resource.getAttribute("description");
        String listId = resource.getAttribute("id");
        addView(viewName, description, currentPath, listId, true, "false");
    }
}
