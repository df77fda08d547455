/*
 * Fetches rows for a REST-backed table. execute reads table attributes and connection properties
 * to set the JSON path, page size, pagination and custom-field options, builds the request URL,
 * then has the response reader read either a plain list or a paged list. Each returned row goes
 * through processRow, which builds column metadata from the first row, records next-page tokens on
 * the page provider, and then does one of three things: writes the row directly, attaches custom
 * fields fetched per record and writes it, or queues it for a batch fetch. Queued rows are written
 * in groups of 20, with a final flush at the end of execute. Pagination state (offset, pageSize,
 * pageCount, nextPageDue) is shared between configurePagination and processRow.
 */
package GalnoDor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

public class ListPageFetcher extends RestTableExecutor {
    /**
     * Passed to both ConfigParser calls in processRow, which use it when building and merging
     * metadata across rows.
     */
    private final Hashtable recordIndex = new Hashtable();
    protected  HashMap resultMetadata = null;
    private boolean moreToFetch = true;
    private PageProvider pageProvider;
    protected int pageSize;
    protected String offset;
    private boolean nextPageDue = true;
    private boolean supportsPagination;
    private int pageCount = 0;
    private Statement queryMetadata;
    private boolean includeCustomFields;
    private boolean supportsCustomFields;
    /**
     * Set to 1 only when a row limit fits within one page. In configurePagination, cursor
     * pagination is checked first; after that, mode 1 sends a plain offset and limit, and any
     * other value uses the next-link offset branch.
     */
    private int paginationMode = 5;
    private boolean useCursorNextLink;
    private boolean customFieldBulk;
    /**
     * Queued copies of rows waiting for a batch custom-field fetch, keyed by their "id" value. A
     * duplicate id replaces the earlier entry.
     */
    private Hashtable parentRecordsById = new Hashtable();

    @Override
    public void execute(ConnectionProperties connection, RootRequest rootRequest, ExecutionContext context) throws QueryException {
        initialize(connection, rootRequest, context);
        xPath = ConfigUtil.orDefault(tableAttributes.getAttribute("other:relativexPath"), "/json/value");

        queryMetadata = rootRequest.getStatement();
        // The connection's PageSize is clamped to the table default. With a default of 500, a
        // PageSize of 1000, 0 or -5 all become 500, while 200 stays 200.
        int defaultPageSize = ConfigUtil.parseInt(tableAttributes.getAttribute("other:defaultpagesize"), 500);
        this.pageSize = ConfigUtil.parseInt(connection.getProperty("PageSize"), defaultPageSize);
        if (this.pageSize <= 0 || this.pageSize > defaultPageSize) {
            this.pageSize = defaultPageSize;
        }
        this.useCursorNextLink = ConfigUtil.parseBoolean(tableAttributes.getAttribute("other:iscursornextlink"), false);

        // A single-record request reads from a different JSON path and skips pagination entirely.
        boolean singleRecord = requestBuilder.isSingleRecord();
        if(singleRecord)
            xPath =  ConfigUtil.orDefault(tableAttributes.getAttribute("other:singlerelativexPath"), "/json");

        if (ConfigUtil.equalsIgnoreCase(ConfigUtil.orDefault(tableAttributes.getAttribute("other:endpointtype"), ""), "listv2")){
            String dataModel = tableAttributes.getAttribute("other:datamodel");
            if (!ConfigUtil.isNullOrEmpty(dataModel)) {
                requestBuilder.setParameter("data_model_name", dataModel);
            }
        }

        url = "https://api.sky.blackbaud.com/" + requestBuilder.getPath();
        getErrorPaths();
        this.supportsPagination = ConfigUtil.parseBoolean(tableAttributes.getAttribute("other:supportspagination"), false);
        this.includeCustomFields = ConfigUtil.parseBoolean(connection.getProperty("includeCustomFields"), false);
        this.supportsCustomFields = ConfigUtil.parseBoolean(tableAttributes.getAttribute("other:supportscustomfields"), false);
        this.customFieldBulk = false;
        // Batch fetching is chosen only when the entity lookup returns a non-empty bulk URL entry;
        // otherwise custom fields are fetched one row at a time.
        if (this.includeCustomFields && this.supportsCustomFields) {
            this.customFieldBulk = !ConfigUtil.isNullOrEmpty(RaisersEdgeHelper.lookupEntityValue(this.tableName, "customFieldBulkUrl"));
        }

        // A positive limit no larger than the page size shrinks the page to that limit and
        // switches to offset/limit mode. For example, LIMIT 50 with pageSize 500 gives pageSize 50
        // and mode 1, while LIMIT 900 leaves both unchanged.
        if (rootRequest.getLimit().getLimitExpression() != null) {
            int maxRows = rootRequest.getLimit().getLimitValue();
            if (maxRows > 0 && maxRows <= this.pageSize) {
                this.pageSize = maxRows;
                this.paginationMode = 1;
            }
        }

        // A true result means the page provider was set up with no token to send, so execute ends
        // without issuing a request.
        if(this.supportsPagination && !singleRecord)
            if(this.configurePagination(connection, resultContext))
                return;

        if (ConfigUtil.equalsIgnoreCase(ConfigUtil.orDefault(tableAttributes.getAttribute("other:endpointtype"), ""), "listv2")){
            this.prepareRequest(true);
            responseReader.setRequestData(requestBuilder.getRequestData());
            if (this.moreToFetch){
                responseReader.readPagedList();
            }
        } else {
            this.prepareRequest(false);
            if (this.moreToFetch) {
                responseReader.read();
            }
        }

        // Writes the queued rows left over after the last full group of 20.
        if (this.customFieldBulk && !this.parentRecordsById.isEmpty()) {
            this.flushParentRecords();
        }

        // Runs only if at least one row set resultMetadata in processRow.
        if (this.resultMetadata != null)
            ConfigParser.applyInternalNames(this.resultMetadata, this.columns, "other:internalname");
    }

    /**
     * The local pageSize copy is taken before any change. nextToken comes from the response
     * parameters, and the page provider from the response objects.
     */
    private boolean configurePagination(ConnectionProperties connection, ResultContext response) throws QueryException {
        int pageSize = this.pageSize;
        String nextToken = response.getParameters().getValue("rows@next");
        this.pageProvider = (PageProvider) response.getObject("PageProvider");
        if(ConfigUtil.parseBoolean(tableAttributes.getAttribute("other:iscursorpagination"), false)) {
            // In cursor mode, the token either becomes the whole request URL or is sent as
            // continuation_token; the limit parameter is set in both cases.
            if(!ConfigUtil.isNullOrEmpty(nextToken)) {
                if (this.useCursorNextLink)
                    this.url = nextToken;
                else
                    requestBuilder.setParameter("continuation_token", nextToken);
            }
            requestBuilder.setParameter("limit", ConfigUtil.formatInt(this.pageSize));
        } else if(this.paginationMode == 1) {
            requestBuilder.setParameter("offset", ConfigUtil.formatInt(ConfigUtil.parseInt(offset, 0)));
            requestBuilder.setParameter("limit", ConfigUtil.formatInt(pageSize) );
        } else {
            // With no next token, the offset provider is given the page size and current offset
            // plus a non-empty next-page marker, and fetching is turned off.
            if(ConfigUtil.isNullOrEmpty(nextToken)) {
                ((OffsetPageProvider) this.pageProvider).setPageSize(pageSize);
                ((OffsetPageProvider) this.pageProvider).setOffset(ConfigUtil.parseInt(offset, 0));
                this.pageProvider.setNextPage("foo");
                moreToFetch = false;
                return true;
            }

            // parseNextLink returns the offset and writes the limit into the one-element array.
            int[] limit = new int[1];
            this.offset = ConfigUtil.formatInt(OffsetPageProvider.parseNextLink(nextToken, limit));
            requestBuilder.setParameter("offset", offset);
            requestBuilder.setParameter("limit", limit[0] + "");
        }

        requestBuilder.build();
        // The URL is rebuilt from the request path unless it was already replaced by a cursor
        // next-link token.
        if (!this.useCursorNextLink || ConfigUtil.isNullOrEmpty(nextToken))
            this.url ="https://api.sky.blackbaud.com/" + requestBuilder.getPath();

        return false;
    }

    @Override
    public void processRow(ResultContext response) throws QueryException {
        // pageCount counts every row seen and is compared with pageSize below to detect a full
        // page.
        pageCount++;
        DataRow record = response.getCurrentRow();

        //initialize the metadata from the first row of the stream
        if (this.resultMetadata == null) {
            this.resultMetadata = record.getMetadata();
            ConfigParser.initializeMetadata(resultMetadata, this.columns, queryMetadata, recordIndex);
        }
        //merges the fields found in each row
        ConfigParser.mergeMetadata(this.resultMetadata, record.getFields(), recordIndex);
        if (this.pageProvider != null && this.useCursorNextLink && !ConfigUtil.isNullOrEmpty(record.getValue("nextpage")))
            pageProvider.setNextPage(record.getValue("nextpage"));
        // Checked after nextpage, so a row carrying both values leaves continuation_token as the
        // provider's next page.
        if (this.pageProvider != null && !ConfigUtil.isNullOrEmpty(record.getValue("continuation_token")))
            pageProvider.setNextPage(record.getValue("continuation_token"));

        if (this.includeCustomFields && this.supportsCustomFields) {
            if (this.customFieldBulk) {
                this.queueParentRecord(record);
                // A batch is fetched and written as soon as 20 distinct ids are queued, which caps
                // how many rows are held at once.
                if (this.parentRecordsById.size() >= 20) {
                    this.flushParentRecords();
                }
            } else {
                this.attachCustomFields(record);
                response.writeRow();
            }
        } else
            response.writeRow();

        //once a full page of rows has been read, point the page provider at the next offset
        if(this.pageProvider != null && pageCount == pageSize && this.nextPageDue && this.supportsPagination && this.offset != null){
            // this.offset is assigned only from a parsed next link. For example, offset "100" with
            // pageSize 50 sets the next page to "150", and nextPageDue makes this happen once.
            pageProvider.setNextPage(ConfigUtil.formatInt(Integer.parseInt(offset) + pageSize));
            this.nextPageDue = false;
        }
    }

    private void queueParentRecord(DataRow record) throws QueryException {
        // The row is copied into a new temporary row so it can be kept until its batch is flushed.
        DataRow clone = resultContext.newRow();
        clone.setTemporary(true);
        ConfigUtil.copyRow(record, clone, false);
        this.parentRecordsById.put(record.getValue("id"), clone);
    }

    /**
     * Custom-field values are merged into the queued rows first; each one is then copied into the
     * current row with the shared metadata, written, and the queue cleared. Hashtable enumeration
     * does not follow insertion order, so output order may differ from arrival order.
     */
    private void flushParentRecords() throws QueryException {
        this.fetchCustomFieldValues();

        Enumeration ids = this.parentRecordsById.keys();
        while (ids.hasMoreElements()) {
            String id = (String)ids.nextElement();
            DataRow record = (DataRow)this.parentRecordsById.get(id);
            DataRow flat = resultContext.getCurrentRow();
            flat.setMetadata(this.resultMetadata);
            ConfigUtil.copyRow(record, flat, false);
            resultContext.writeRow();
        }

        this.parentRecordsById.clear();
    }

    private void fetchCustomFieldValues() throws QueryException {
        // Joins the queued ids with commas, for example ids 7, 9 and 12 become "7,9,12" in some
        // order, and sends them in one custom-field query.
        StringBuffer ids = new StringBuffer();
        Enumeration keys = this.parentRecordsById.keys();
        while (keys.hasMoreElements()) {
            String id = (String)keys.nextElement();
            if (ids.length() > 0)
                ids.append(",");
            ids.append(id);
        }

        DataRow query = resultContext.newRow();
        query.setValue("ids", ids.toString());
        query.setValue("tableName", tableName);

        DataRow[] results = null;
        try {
            results = resultContext.executeQuery(new CustomFieldQuery(), query);
        } catch (QueryException e) {
            // Errors that ErrorHelper does not mark for fallback are rethrown. Otherwise the
            // values are fetched through CustomFieldFetcher.
            if (!ErrorHelper.shouldFallback(e))
                throw e;

            CustomFieldFetcher fetcher = new CustomFieldFetcher(connectionInfo, this.resultContext);
            fetcher.fetch(new CustomFieldQuery(), query, new DataRow[0]);
            results = fetcher.getResults();
        }

        if (results != null) {
            for (int i = 0; i < results.length; i++) {
                DataRow extra = results[i];
                String parentId = extra.getValue("parent_id");
                // Each result row is merged into the queued row whose id equals its parent_id;
                // results with no matching or an empty parent_id are ignored.
                if (!ConfigUtil.isNullOrEmpty(parentId) && this.parentRecordsById.containsKey(parentId)) {
                    this.mergeCategoryValues((DataRow)this.parentRecordsById.get(parentId), new DataRow[] { extra });
                }
            }
        }
    }

    /**
     * Per-row variant that queries by this row's id and merges the results directly into the row,
     * using the same fallback on error.
     */
    private void attachCustomFields(DataRow record) throws QueryException {
        String id = record.getValue("id");
        DataRow query = resultContext.newRow();
        query.setValue("id", id);
        query.setValue("tableName", tableName);

        try {
            this.mergeCategoryValues(record, resultContext.executeQuery(new CustomFieldQuery(), query));
        } catch (QueryException e) {
            if (!ErrorHelper.shouldFallback(e))
                throw e;

            CustomFieldFetcher fetcher = new CustomFieldFetcher(connectionInfo, this.resultContext);
            fetcher.fetch(new CustomFieldQuery(), query, new DataRow[0]);
            this.mergeCategoryValues(record, fetcher.getResults());
        }
    }

    /**
     * Each extra record's value goes under the column named by its category. Repeated categories
     * are joined: "East" then "West" under Region gives "East, West".
     */
    private void mergeCategoryValues(DataRow record, DataRow[] extraRecords) throws QueryException {
        for (DataRow extraRecord : extraRecords) {
            String category = extraRecord.getValue("category");
            String value = extraRecord.getValue("value");
            if (!ConfigUtil.isNullOrEmpty(record.getValue(category)))
                record.setValue(category, record.getValue(category) + ", " + value);
            else
                record.setValue(category, value);
        }
    }
}
