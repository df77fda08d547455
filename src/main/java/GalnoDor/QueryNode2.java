/*
 * Represents one table reference in a parsed query: a name kept as alias, schema and name plus a
 * matching path array, with optional filter, parent query, nested subquery, join type, sort,
 * grouping and limit. Nodes come only from Builder, which fills the path from the separate parts
 * or the parts from a given path, and defaults fallbackName to name. The nested-query, nested-join
 * and ofName helpers build nodes with placeholder names whose real name sits in the fallback.
 * toSqlString renders the path with optional quote characters, and getRootQuery follows parent and
 * nested links down to the underlying table.
 */
package GalnoDor;

import java.util.ArrayList;

public final class QueryNode2 implements QueryNode, QueryComponent {

    private final String alias;
    private final String schema;
    private final String name;
    /**
     * Name used by getQualifiedName when name is not valid; placeholder nodes carry their alias or
     * real name here.
     */
    private final String fallbackName;
    private final QueryTerm filter;
    private final QueryNode2 parentQuery;
    private final SelectQuery nestedQuery;
    private final FetchRequest joinType;
    private final SortSpec sortOrder;
    private final GroupSpec groupBy;
    /**
     * Holds alias, schema and name in slots 0 to 2 after build; further slots are allowed and
     * toSqlString renders them first.
     */
    private final String[] pathParts;
    /**
     * -1 when no depth was supplied to the builder.
     */
    private int depth;
    private FlagHolder limitOffset;
    private QueryNode parent;

    private QueryNode2(Builder builder){
        this.pathParts = builder.pathParts;
        this.alias = builder.alias;
        this.schema = builder.schema;
        this.name = builder.name;
        this.fallbackName = builder.fallbackName;
        this.joinType = builder.joinType;
        this.filter = builder.filter;
        this.parentQuery = builder.parentQuery;
        this.nestedQuery = builder.nestedQuery;
        this.sortOrder = builder.sortOrder;
        this.groupBy = builder.groupBy;
        this.depth = builder.depth;
        this.limitOffset = builder.limitOffset;
        this.parent = builder.parent;
    }

    //Query builder
    public static Builder builder(String name){
        return new Builder(name);
    }

    public static Builder builder(QueryNode2 qr){
        return new Builder(qr);
    }

    public static Builder builder(QueryNode2 qr, FlagHolder limitOffset){
        return new Builder(qr, limitOffset);
    }

    public static Builder builder(String alias, String schema, String name){
        return new Builder(alias, schema, name);
    }


    //nested query builder
    public static NestedQueryBuilder nestedQuery(SelectQuery nestedQuery){
        return new NestedQueryBuilder(nestedQuery);
    }

    //nested join builder
    public  static NestedJoinBuilder nestedJoin(QueryNode2 parent){
        return new NestedJoinBuilder(parent);
    }

    /**
     * Creates a root-table node: the placeholder name is what isRootTable checks, and the given
     * name is kept as the fallback.
     */
    public static QueryNode2 ofName(String name) {
        return new Builder("____")
                .fallbackName(name)
                .build();
    }

    public static final class Builder{
        /**
         * Mandatory
         */

        private String name;

        /**
         * Optional
         */

        private String fallbackName = null;
        private FetchRequest joinType = null;
        private String alias = null;
        private String schema = null;
        private QueryTerm filter = null;
        private QueryNode2 parentQuery = null;
        private SelectQuery nestedQuery = null;
        private SortSpec sortOrder = null;
        private GroupSpec groupBy = null;
        private String[] pathParts = null;
        /**
         * -1 is the default when no depth is supplied.
         */
        private int depth = -1;
        private FlagHolder limitOffset = null;
        private QueryNode parent = null;

        public Builder(String name){
            this.name = name;
        }

        public Builder(String alias, String schema, String name){
            this.alias = alias;
            this.schema = schema;
            this.name = name;
        }

        /**
         * Copies every field of an existing node, depth, parent and limit included, so build
         * yields a matching node unless setters change something first.
         */
        public Builder(QueryNode2 qr){
            this.name = qr.getName();
            this.fallbackName = qr.getFallbackName();
            this.joinType = qr.getJoinType();
            this.alias = qr.getAlias();
            this.schema = qr.getSchema();
            this.filter = qr.getFilter();
            this.parentQuery = qr.getParentQuery();
            this.nestedQuery = qr.getNestedQuery();
            this.sortOrder = qr.getSortOrder();
            this.groupBy = qr.getGroupBy();
            this.pathParts = qr.getPathParts();
            this.depth = qr.depth;
            this.parent = qr.parent;
            this.limitOffset = qr.limitOffset;
        }

        /**
         * Same copy, but with a replacement limit, which may be null.
         */
        public Builder(QueryNode2 qr, FlagHolder limitOffset){
            this.name = qr.getName();
            this.fallbackName = qr.getFallbackName();
            this.joinType = qr.getJoinType();
            this.alias = qr.getAlias();
            this.schema = qr.getSchema();
            this.filter = qr.getFilter();
            this.parentQuery = qr.getParentQuery();
            this.nestedQuery = qr.getNestedQuery();
            this.sortOrder = qr.getSortOrder();
            this.groupBy = qr.getGroupBy();
            this.pathParts = qr.getPathParts();
            this.depth = qr.depth;
            this.parent = qr.parent;
            this.limitOffset = limitOffset;
        }

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder fallbackName(String fallbackName){
            this.fallbackName = fallbackName;
            return this;
        }

        public Builder joinType(FetchRequest joinType){
            this.joinType = joinType;
            return this;
        }

        public Builder alias(String alias){
            this.alias = alias;
            return this;
        }

        public Builder schema(String schema){
            this.schema = schema;
            return this;
        }

        public Builder filter(QueryTerm filter){
            this.filter = filter;
            return this;
        }

        public Builder parentQuery(QueryNode2 parentQuery){
            this.parentQuery = parentQuery;
            return this;
        }

        public Builder nestedQuery(SelectQuery nestedQuery){
            this.nestedQuery = nestedQuery;
            return this;
        }

        public Builder sortOrder(SortSpec sortOrder){
            this.sortOrder = sortOrder;
            return this;
        }

        public Builder groupBy(GroupSpec groupBy){
            this.groupBy = groupBy;
            return this;
        }

        public Builder pathParts(String[] pathParts){
            this.pathParts = pathParts;
            return this;
        }

        public Builder depth(int depth){
            this.depth = depth;
            return this;
        }

        public Builder limitOffset(FlagHolder limit){
            this.limitOffset = limit;
            return this;
        }

        public Builder parent(QueryNode parent){
            this.parent = parent;
            return this;
        }


        public QueryNode2 build(){
            // Without a path, the slots hold alias, schema and name, nulls included. With a path,
            // the array is copied so the caller's array is left unchanged, alias and schema not
            // set on the builder are taken from slots 0 and 1 and written back, and slot 2 always
            // becomes name; a supplied path needs at least three slots.
            if(this.pathParts == null){
                this.pathParts = new String[]{this.alias, this.schema, this.name};
            }else{
                pathParts = pathParts.clone();
                alias = ConfigUtil.orDefault(alias, pathParts[0]);
                pathParts[0] = alias;

                schema = ConfigUtil.orDefault(schema, pathParts[1]);
                pathParts[1] = schema;

                pathParts[2] = this.name;
            }

            // A node given no fallback shares its name, so hasNameChange stays false unless a
            // different fallback was set.
            if(this.fallbackName == null){
                this.fallbackName = this.name;
            }

            return new QueryNode2(this);
        }

    }

    //nested query
    public static final class NestedQueryBuilder{
        private String alias = null;
        private final SelectQuery nestedQuery;

        public NestedQueryBuilder(SelectQuery nestedQuery){
            this.nestedQuery = nestedQuery;
        }

        public NestedQueryBuilder alias(String alias){
            this.alias = alias;
            return this;
        }

        public QueryNode2 build(){
            // The placeholder name marks a subquery source; its alias is kept as the fallback
            // name.
            return new Builder("NESTED_QUERY")
                    .fallbackName(alias)
                    .nestedQuery(nestedQuery)
                    .build();
        }
    }

    //nested join
    public static final class NestedJoinBuilder{
        private String alias = null;
        private final QueryNode2 parent;

        public NestedJoinBuilder(QueryNode2 parent){
            this.parent = parent;
        }

        public NestedJoinBuilder alias(String alias){
            this.alias = alias;
            return this;
        }

        public QueryNode2 build(){
            // Same pattern for a join over another node, which becomes the parent query.
            return new Builder("NESTED_JOIN")
                    .fallbackName(alias)
                    .parentQuery(parent)
                    .build();
        }
    }


    @Override
    public Object clone(){
       return builder(this.name)
                    .pathParts(pathParts)
                    .fallbackName(this.fallbackName)
                    .filter(this.filter != null ? (QueryTerm) this.filter.clone() : null)
                    .parentQuery(this.parentQuery != null ? (QueryNode2) this.parentQuery.clone() : null)
                    .nestedQuery(this.nestedQuery != null ? (SelectQuery) this.nestedQuery.clone() : null)
                    .joinType(this.joinType)
                    .sortOrder(this.sortOrder)
                    .groupBy(this.groupBy)
                    .limitOffset(this.limitOffset)
                    .parent(this.parent != null ? (QueryNode) this.parent.clone() : null)
                    .build();
    }

    public String getAlias() {
        return alias;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public QueryTerm getFilter() {
        return filter;
    }

    public QueryNode2 getParentQuery() {
        return parentQuery;
    }

    public SelectQuery getNestedQuery() {
        return nestedQuery;
    }

    public FetchRequest getJoinType() {
        return joinType;
    }

    public String toSqlString() {
        return toSqlString('\0');
    }

    public String toSqlString(char anEncChar) {
        return toSqlString(anEncChar, anEncChar);
    }

    /**
     * Example: path {null, "dbo", "T"} with '[' and ']' gives "[dbo].[T]"; null slots are dropped,
     * while empty ones still add an empty segment between the dots.
     */
    public String toSqlString(char aBeginEncChar, char anEndEncChar) {

        // An unqualified node renders only its name, quoted when a begin character is given.
        if ((alias == null) && (schema == null)) {
            return quoteName(aBeginEncChar, anEndEncChar);
        }

        // Partially qualified name like something.tablename
        //
        ArrayList list = new ArrayList();
        for (int i = 0; i < pathParts.length; i++) {
            if (pathParts[i] == null) {
                continue;
            }

            StringBuilder sb = new StringBuilder();
            if (!ConfigUtil.isEmpty(pathParts[i])) {
                if (aBeginEncChar != '\0') {
                    sb.append(aBeginEncChar);
                }

                sb.append(pathParts[i]);

                if (anEndEncChar != '\0') {
                    sb.append(anEndEncChar);
                }
            }

            // Slots past the third are inserted at the front in their own order, so {a,b,c,d}
            // renders as d.a.b.c.
            if (i < 3) {
                list.add(sb.toString());
            } else {
                list.add((i - 3), sb.toString());
            }
        }

        return ConfigUtil.join(".", list);
    }


    private String quoteName(char aBeginEncChar, char anEndEncChar) {
        if (aBeginEncChar != '\0') {
            return (aBeginEncChar + name + anEndEncChar);
        }

        return name;
    }

    /**
     * Uses name when NameUtil accepts it, otherwise the fallback if one is set.
     */
    public String getQualifiedName() {
        String qualName = getName();
        if (!NameUtil.isValid(qualName) && (fallbackName != null)) {
            qualName = fallbackName;
        }
        return qualName;
    }

    public String[] getPathParts() {
        return pathParts;
    }

    /**
     * Follows the parent query first, then a nested query's source table, recursively, and returns
     * the first node with no such link to follow.
     */
    public QueryNode2 getRootQuery() {
        if (parentQuery != null) {
            return parentQuery.getRootQuery();
        }

        if (nestedQuery != null) {
            QueryNode2 query = nestedQuery.getSourceTable();
            if (query != null) {
                return query.getRootQuery();
            }
        }

        return this;
    }

    public SortSpec getSortOrder() {
        return sortOrder;
    }

    public GroupSpec getGroupBy() {
        return groupBy;
    }

    public FlagHolder getLimitOffset() {
        return limitOffset;
    }

    public void accept(NodeVisitor v) throws Exception {
        v.visit(this);
    }

    public boolean hasNestedQuery() {
        return nestedQuery != null;
    }

    public boolean hasParentQuery() {
        return parentQuery != null;
    }

    public boolean hasJoinType() {
        return joinType != null;
    }

    /**
     * A node with a nested query, parent query or filter is not root level; sort, join and
     * grouping do not count.
     */
    public boolean isRootLevel() {
        return !hasNestedQuery() && !hasParentQuery() && !hasFilter();
    }

    public boolean isRootTable() {
        return ConfigUtil.isIdentical(name, "____");
    }

    public boolean hasFilter() {
        return getFilter() != null;
    }

    public boolean hasSortOrder() {
        return sortOrder != null;
    }

    /**
     * True when a fallback is set and name is either null or different from it.
     */
    public boolean hasNameChange() {
        if (getName() == null && getFallbackName() != null) {
            return true;
        }

        if (getName() != null && getFallbackName() != null && !getName().equals(
            getFallbackName())) {
            return true;
        }

        return false;
    }

    public boolean isCustom() {
        return hasNestedQuery();
    }

    /**
     * The path reported here is the schema alone.
     */
    public String getPath() {
        return schema;
    }
}
