/*
 * Base for rewriting parsed SQL statements. visitNode dispatches a statement to visitSelect,
 * visitStatement or visitModifyStatement, which set the clause field before each part and hand
 * expressions, conditions, table specs and lists to the overridable visit methods. Statements and
 * select queries are changed in place through their setters and report a change as a boolean,
 * while expressions, conditions and specs come back as new objects and callers compare them by
 * identity. nodeStack holds the chain of nodes being visited, and visitNode saves and restores
 * clause and currentStatement so a nested subquery leaves the outer state as it was.
 */
package GalnoDor;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Walks statements and expressions, rebuilding a node whenever one of its children was replaced.
 * A condition visitor returning null removes that condition.
 */
public abstract class QueryRewriter {
    /**
     * Clause of the statement being visited now. Each part visitor assigns it first, so an
     * overriding visitor can read which clause an expression came from.
     */
    protected ClauseType clause = ClauseType.NONE;
    /**
     * Saved statement and clause pairs, one for each visitNode call still running; visitNode
     * pushes on entry and pops before it returns.
     */
    protected Stack<QueryState> clauseStack = new Stack<>();
    /**
     * Statement whose visit is in progress, set by visitNode and reset to the outer statement when
     * that visit returns.
     */
    protected Statement currentStatement;
    /**
     * Path from the outermost node to the one being visited, kept as a list so peekNode can read
     * the last entry; every push is matched by a pop in a finally block.
     */
    protected ArrayList<QueryNode> nodeStack = new ArrayList<>();

    protected QueryRewriter() {
    }

    /**
     * Starts a walk at the root's statement and returns whether visitNode changed anything in
     * place.
     */
    public boolean visitRoot(RootRequest root) throws Exception {
        return this.visitNode(root.getStatement());
    }

    /**
     * Hook for subclasses; the base returns its input, so visitList sees the value as unchanged.
     */
    protected ValueExpression visitValue(ValueExpression valueExpression) throws Exception {
        return valueExpression;
    }

    /**
     * Visits the wrapped select in place through visitNode and always returns the same
     * QueryExpression, since any change lands inside the query object; the boolean from visitNode
     * is not used.
     */
    protected QueryExpression visitQueryExpression(QueryExpression queryExpression) throws Exception {
        SelectQuery query = queryExpression.getQuery();
        this.pushNode(queryExpression);
        try {
            this.visitNode(query);
        } finally {
            this.popNode();
        }
        return queryExpression;
    }

    /**
     * Rebuilds a complex expression only when a child comes back as a different object, choosing
     * the branch by subtype: an argument list, a binary expression, a wrapper with one argument,
     * or a cast. Otherwise it returns the input, so callers see no change.
     */
    protected ComplexExpression visitComplexExpression(ComplexExpression complexExpression) throws Exception {
        this.pushNode(complexExpression);
        boolean changed = false;
        try {
            Expression result;
            if (complexExpression instanceof ExpressionListNode) {
                ExpressionListNode list = (ExpressionListNode)complexExpression;
                ItemList<Expression> elements = list.getArguments();
                ItemList newElements = new ItemList();
                // Every element is visited even after a change is found, so a rewrite of a later
                // element is never skipped.
                for (Expression element : elements) {
                    result = this.visitExpression(element);
                    if (result != element) {
                        changed = true;
                    }
                    newElements.add(result);
                }
                if (changed) {
                    // The alias subtype is checked first so its alias is passed to the rebuilt
                    // node; the ExpressionListNode constructor takes no alias.
                    if (complexExpression instanceof ExpressionListAlias) {
                        ExpressionListAlias l = (ExpressionListAlias)complexExpression;
                        return new ExpressionListAlias(l.getName(), l.getOwner(), newElements, l.getModifier(), l.getSuffix(), l.getAlias());
                    }
                    return new ExpressionListNode(list.getName(), list.getOwner(), newElements, list.getModifier(), list.getSuffix());
                }
                return complexExpression;
            } else if (complexExpression instanceof BinaryExpression) {
                BinaryExpression binaryExpression = (BinaryExpression)complexExpression;
                Expression left = this.visitExpression(binaryExpression.getLeft());
                Expression right = this.visitExpression(binaryExpression.getRight());
                if (left != binaryExpression.getLeft() || right != binaryExpression.getRight()) {
                    return new BinaryExpression(binaryExpression.getName(), left, right, binaryExpression.getOperator());
                }
                return binaryExpression;
            }
            // A wrapper with an argument is rebuilt as an AliasedExpression with the original
            // name, whatever its own subtype was.
            if (complexExpression.getArgument() != null) {
                result = complexExpression.getArgument();
                Expression newExpression = this.visitExpression(result);
                if (result != newExpression) {
                    return new AliasedExpression(complexExpression.getName(), newExpression);
                }
            } else if (complexExpression instanceof CastExpression) {
                CastExpression castExpression = (CastExpression)complexExpression;
                Expression expression = castExpression.getComparison();
                Expression newExpression = this.visitExpression(expression);
                // The replacement is cast to ComparisonExpression, so a visitor that rewrites a
                // cast's comparison must return that type or a ClassCastException is thrown.
                if (expression != newExpression) {
                    if (castExpression.hasOwner()) {
                        return new CastExpression(castExpression.getOwner(), (ComparisonExpression)newExpression);
                    }
                    return new CastExpression((ComparisonExpression)newExpression);
                }
            }
            return complexExpression;
        } finally {
            this.popNode();
        }
    }

    /**
     * Visits every primary filter expression and, when present, every secondary one, then builds a
     * new FetchRequest from both lists only if some element came back as another object. A missing
     * secondary filter stays null.
     */
    protected FetchRequest visitPartitionSpec(FetchRequest partitionSpec) throws Exception {
        ItemList<Expression> primaryFilter = partitionSpec.getPrimaryFilter();
        ItemList newPrimaryFilter = new ItemList();
        boolean changed = false;
        this.pushNode(partitionSpec);
        try {
            for (Expression element : primaryFilter) {
                Expression result = this.visitExpression(element);
                if (result != element) {
                    changed = true;
                }
                newPrimaryFilter.add(result);
            }
            ItemList newSecondaryFilter = null;
            if (partitionSpec.getSecondaryFilter() != null) {
                ItemList<Expression> secondaryFilter = partitionSpec.getSecondaryFilter();
                newSecondaryFilter = new ItemList();
                for (Expression element : secondaryFilter) {
                    Expression result = this.visitExpression(element);
                    if (result != element) {
                        changed = true;
                    }
                    newSecondaryFilter.add(result);
                }
            }
            if (!changed) {
                return partitionSpec;
            }
            return new FetchRequest(partitionSpec.getName(), partitionSpec.getAlias(), newPrimaryFilter, newSecondaryFilter);
        } finally {
            this.popNode();
        }
    }

    /**
     * Null in gives null out. The nested query is visited in place and is not counted as a change.
     * The parent chain, the filter term and the join spec are visited in that order, and a change
     * to any of the three rebuilds the spec through the builder, copying every other field.
     */
    protected QueryNode2 visitQuerySpec(QueryNode2 queryNode) throws Exception {
        if (queryNode == null) {
            return null;
        }
        this.pushNode(queryNode);
        try {
            boolean changed = false;
            if (queryNode.hasNestedQuery()) {
                // visitNode changes the nested query in place, so the builder below can pass the
                // same object and still carry the rewrite.
                this.visitNode(queryNode.getNestedQuery());
            }
            QueryNode2 parentQuery = queryNode.getParentQuery();
            if (queryNode.hasParentQuery()) {
                // The recursion walks the whole parent chain; a rebuilt ancestor makes this spec
                // rebuilt too.
                parentQuery = this.visitQuerySpec(parentQuery);
                if (parentQuery != queryNode.getParentQuery()) {
                    changed = true;
                }
            }
            QueryTerm filter = queryNode.getFilter();
            if (queryNode.hasFilter()) {
                filter = this.visitQueryTerm(filter);
                if (filter != queryNode.getFilter()) {
                    changed = true;
                }
            }
            FetchRequest partitionSpec = queryNode.getJoinType();
            if (queryNode.getJoinType() != null) {
                partitionSpec = this.visitPartitionSpec(partitionSpec);
                if (partitionSpec != queryNode.getJoinType()) {
                    changed = true;
                }
            }
            if (!changed) return queryNode;
            return QueryNode2.builder(queryNode.getAlias(), queryNode.getSchema(), queryNode.getName()).fallbackName(queryNode.getFallbackName()).filter(filter).parentQuery(parentQuery).nestedQuery(queryNode.getNestedQuery()).joinType(partitionSpec).sortOrder(queryNode.getSortOrder()).groupBy(queryNode.getGroupBy()).build();
        } finally {
            this.popNode();
        }
    }

    /**
     * Visits the condition, then the query spec. Either may be null, since visitCondition returns
     * null for null and visitQuerySpec does the same. A new term is built only if either one
     * changed identity.
     */
    protected QueryTerm visitQueryTerm(QueryTerm queryTerm) throws Exception {
        Condition condition = queryTerm.getCondition();
        QueryNode2 queryNode = queryTerm.getQueryNode();
        this.pushNode(queryTerm);
        try {
            Condition newCondition = this.visitCondition(condition);
            QueryNode2 newQueryNode = this.visitQuerySpec(queryNode);
            if (condition != newCondition || queryNode != newQueryNode) {
                return new QueryTerm(queryTerm.getKind(), newQueryNode, newCondition, queryTerm.getOptions(), queryTerm.getFlags());
            }
            return queryTerm;
        } finally {
            this.popNode();
        }
    }

    /**
     * Dispatches on type. Complex expressions and conditions go to their own methods before
     * pushNode, because those methods push themselves and a push here would leave the node on the
     * stack twice. Comparisons, arrays and unary expressions are rebuilt when a child changes, and
     * a subquery is rewritten in place. A null expression matches no type and comes back as null.
     */
    protected Expression visitExpression(Expression expression) throws Exception {
        if (expression instanceof ComplexExpression) {
            return this.visitComplexExpression((ComplexExpression)expression);
        }
        if (expression instanceof Condition) {
            return this.visitCondition((Condition)expression);
        }
        this.pushNode(expression);
        try {
            Expression result;
            if (expression instanceof ComparisonExpression) {
                ComparisonExpression ce = (ComparisonExpression)expression;
                Expression left = this.visitExpression(ce.getLeft());
                Expression right = this.visitExpression(ce.getRight());
                if (left != ce.getLeft() || right != ce.getRight()) {
                    return new ComparisonExpression(ce.getOperator(), left, right);
                }
            } else if (expression instanceof ExpressionArray) {
                ExpressionArray ae = (ExpressionArray)expression;
                // Children are written back by position so the new array keeps the original order;
                // items [a, b] with b replaced by c give [a, c].
                Expression[] children = new Expression[ae.getItems().length];
                int i = 0;
                boolean changed = false;
                for (Expression element : ae.getItems()) {
                    result = this.visitExpression(element);
                    if (result != element) {
                        changed = true;
                    }
                    children[i++] = result;
                }
                if (changed) {
                    return new ExpressionArray(children);
                }
            } else {
                if (expression instanceof UnaryExpression) {
                    UnaryExpression unaryExpression = (UnaryExpression)expression;
                    Expression child = unaryExpression.getOperand();
                    Expression newChild = this.visitExpression(child);
                    if (child != newChild) {
                        return new UnaryExpression(unaryExpression.getOperator(), newChild, unaryExpression.getSuffix(), unaryExpression.getKind());
                    }
                    return expression;
                }
                if (expression instanceof SubqueryExpression) {
                    SubqueryExpression sub = (SubqueryExpression)expression;
                    // The subquery statement is changed in place, so the same SubqueryExpression
                    // is returned and callers see no change at this level.
                    this.visitNode(sub.getStatement());
                }
            }
            return expression;
        } finally {
            this.popNode();
        }
    }

    /**
     * Null passes through. Otherwise the item is rebuilt with its direction, null order and
     * collation only when its expression is replaced.
     */
    protected OrderByItem visitOrderByItem(OrderByItem orderByItem) throws Exception {
        if (null == orderByItem) return orderByItem;
        Expression expression = orderByItem.getExpression();
        this.pushNode(orderByItem);
        try {
            Expression newExpression = this.visitExpression(expression);
            if (expression == newExpression) return orderByItem;
            return new OrderByItem(newExpression, orderByItem.getDirection(), orderByItem.getNullOrder(), orderByItem.getCollation());
        } finally {
            this.popNode();
        }
    }

    /**
     * Returns the condition unchanged, a rebuilt copy, or null to drop it. Comparisons whose
     * result is already known are settled without visiting their operands. Other types, and null,
     * are returned as given.
     */
    protected Condition visitCondition(Condition condition) throws Exception {
        this.pushNode(condition);
        try {
            if (condition instanceof BinaryCondition) {
                BinaryCondition binaryCondition = (BinaryCondition)condition;
                Expression left = this.visitExpression(binaryCondition.getLeft());
                // Both sides are visited before anything is decided, so a visitor sees every
                // operand even when one side is then dropped.
                Expression right = this.visitExpression(binaryCondition.getRight());
                // a removed side leaves only the other one
                if (left != null) {
                    if (right == null) {
                        // The remaining side replaces the pair only when it is a Condition;
                        // otherwise the whole condition is dropped. The operator is not consulted:
                        // for a = 1 AND b with b returned as null, the result is the a = 1
                        // condition alone.
                        if (left instanceof Condition) {
                            return (Condition)left;
                        }
                        return null;
                    }
                    if (left != binaryCondition.getLeft() || right != binaryCondition.getRight()) {
                        return new BinaryCondition(left, binaryCondition.getOperator(), right);
                    }
                    return condition;
                }
                if (right instanceof Condition) {
                    return (Condition)right;
                }
                return null;
            }
            if (condition instanceof NotCondition) {
                NotCondition not = (NotCondition)condition;
                Expression operand = this.visitExpression(not.getOperand());
                // Dropping the operand drops the negation with it.
                if (operand == null) {
                    return null;
                }
                if (operand != not.getOperand()) {
                    return new NotCondition(operand);
                }
                return condition;
            }
            if (condition instanceof InCondition) {
                InCondition ic = (InCondition)condition;
                Expression left = this.visitExpression(ic.getLeft());
                // An IN condition cannot lose its left side, so a null left side from the visitor
                // is reported as an error, not treated as a removal.
                if (left == null) throw new Exception(Messages.get("Deleting the left or right expression of SqlCondition is not supported."));
                // visitNode comes first in the || so the subquery is always visited. The rebuilt
                // condition reuses that same subquery object, which already holds the in-place
                // changes.
                if (this.visitNode(ic.getSubquery()) || left != ic.getLeft()) {
                    return new InCondition(left, ic.getSubquery(), ic.getOperator(), ic.getModifier());
                }
                return condition;
            }
            if (condition instanceof ExistsCondition) {
                ExistsCondition ec = (ExistsCondition)condition;
                // Rebuilt around the same subquery, now changed in place, so the parent sees a new
                // identity and records the change.
                if (this.visitNode(ec.getSubquery())) {
                    return new ExistsCondition(ec.getSubquery());
                }
                return condition;
            }
            if (!(condition instanceof ComparisonCondition)) return condition;
            ComparisonCondition cc = (ComparisonCondition)condition;
            // A known false result is kept as it is, and a known true result is returned as null
            // so the caller removes it; neither visits the operands.
            if (cc.getKnownResult() == BooleanValue.FALSE) {
                return condition;
            }
            if (cc.getKnownResult() == BooleanValue.TRUE) {
                return null;
            }
            Expression left = this.visitExpression(cc.getLeft());
            // With no right operand only the left is visited, and the third operand is copied
            // unchanged.
            if (cc.getRight() == null) {
                if (left == null) throw new Exception(Messages.get("Deleting the left or right expression of SqlCondition is not supported."));
                if (left != cc.getLeft()) {
                    return new ComparisonCondition(left, cc.getKnownResult(), cc.getOperator(), null, cc.getThirdOperand());
                }
                return condition;
            }
            Expression right = this.visitExpression(cc.getRight());
            // A null third operand passes through visitExpression as null, so it never counts as a
            // change.
            Expression third = this.visitExpression(cc.getThirdOperand());
            // These checks run only after all three operands have been visited.
            if (left == null) throw new Exception(Messages.get("Deleting the left or right expression of SqlCondition is not supported."));
            if (right == null) throw new Exception(Messages.get("Deleting the left or right expression of SqlCondition is not supported."));
            if (left != cc.getLeft() || right != cc.getRight() || third != cc.getThirdOperand()) {
                return new ComparisonCondition(left, cc.getKnownResult(), cc.getOperator(), right, third);
            }
            return condition;
        } finally {
            this.popNode();
        }
    }

    /**
     * Visits each item through visitObject and drops items that come back null. Returns the same
     * list instance when no item changed identity, which callers use as their change test. Any
     * replacement or removal gives a new list; [a, b, c] with b removed gives a new [a, c].
     */
    protected <T> ItemList<T> visitList(ItemList<T> items) throws Exception {
        ItemList<T> result = new ItemList<>();
        boolean changed = false;
        for (T item : items) {
            T newItem = this.visitObject(item);
            if (item != newItem) {
                changed = true;
            }
            if (newItem == null) continue;
            result.add(newItem);
        }
        if (!changed) return items;
        return result;
    }

    /**
     * Changes the select in place through its setters, setting clause before each part. A simple
     * select visits columns, tables, criteria, group by and having; a set operation visits both
     * sides. Either kind then visits the with list, order by, limit and offset. Returns true if
     * any part was replaced.
     */
    private boolean visitSelect(SelectQuery select) throws Exception {
        boolean changed = false;
        this.pushNode(select);
        try {
            if (select instanceof SimpleSelect) {
                SimpleSelect simpleSelect = (SimpleSelect)select;
                if (this.visitColumns(select)) {
                    changed = true;
                }
                if (this.visitTable(select)) {
                    changed = true;
                }
                if (this.visitCriteria(select)) {
                    changed = true;
                }
                this.clause = ClauseType.GROUPBY;
                ItemList groupByList = simpleSelect.getGroupBy();
                ItemList newGroupByList = this.visitList(groupByList);
                if (newGroupByList != groupByList) {
                    simpleSelect.setGroupBy(newGroupByList, simpleSelect.getGroupByModifier());
                    changed = true;
                }
                this.clause = ClauseType.HAVING;
                Condition having = simpleSelect.getHaving();
                // A select without having passes null here, and visitCondition returns null, so
                // the test below sees no change.
                Condition newHaving = this.visitCondition(having);
                if (newHaving != having) {
                    simpleSelect.setHaving(newHaving);
                    changed = true;
                }
            } else if (select instanceof SetOperationQuery) {
                SetOperationQuery setOperationQuery = (SetOperationQuery)select;
                SelectQuery left = setOperationQuery.getLeft();
                SelectQuery right = setOperationQuery.getRight();
                // Both sides are visited into separate variables before they are combined, so a
                // change on the left does not skip the right, as a short-circuit || would.
                boolean leftFlag = this.visitNode(left);
                boolean rightFlag = this.visitNode(right);
                changed = leftFlag || rightFlag;
            }
            if (select.getWithList() != null) {
                this.clause = ClauseType.WITH;
                ItemList subList = select.getWithList();
                ItemList newSubList = this.visitList(subList);
                if (newSubList != subList) {
                    select.setWithList(newSubList);
                    changed = true;
                }
            }
            // Order by is always visited, while the with list, limit and offset are visited only
            // when present.
            this.clause = ClauseType.ORDERBY;
            ItemList subList = select.getOrderBy();
            ItemList newSubList = this.visitList(subList);
            if (newSubList != subList) {
                select.setOrderBy(newSubList);
                changed = true;
            }
            if (select.getLimit() != null) {
                this.clause = ClauseType.LIMIT;
                Expression subExpression = select.getLimit();
                Expression newSubExpression = this.visitExpression(subExpression);
                if (newSubExpression != subExpression) {
                    select.setLimit(newSubExpression);
                    changed = true;
                }
            }
            if (select.getOffset() != null) {
                this.clause = ClauseType.OFFSET;
                Expression subExpression = select.getOffset();
                Expression newSubExpression = this.visitExpression(subExpression);
                if (newSubExpression != subExpression) {
                    select.setOffset(newSubExpression);
                    changed = true;
                }
            }
        } finally {
            this.popNode();
        }
        return changed;
    }

    /**
     * Handles statements that are neither selects nor updates or deletes, such as inserts, table
     * references, merges and upserts. It visits columns, insert values, table, criteria and then a
     * nested query, all changed in place.
     */
    protected boolean visitStatement(Statement statement) throws Exception {
        boolean changed = false;
        this.pushNode(statement);
        try {
            if (this.visitColumns(statement)) {
                changed = true;
            }
            if (statement instanceof InsertStatement2) {
                InsertStatement2 insertStatement = (InsertStatement2)statement;
                // Literal value rows are visited only when the insert has no select; an insert's
                // select is visited through visitNestedQuery instead.
                if (insertStatement.getSelectStatement() == null && this.visitValues(insertStatement)) {
                    changed = true;
                }
            }
            if (this.visitTable(statement)) {
                changed = true;
            }
            if (this.visitCriteria(statement)) {
                changed = true;
            }
            if (this.visitNestedQuery(statement)) {
                changed = true;
            }
        } finally {
            this.popNode();
        }
        return changed;
    }

    /**
     * Updates visit their table, then their assignments. Deletes visit their table, then either a
     * subquery spec or a list of key values. Merge and upsert fall through to visitStatement.
     * Parts are replaced through setters, and the result tells whether any part was replaced.
     */
    protected boolean visitModifyStatement(Statement statement) throws Exception {
        boolean changed = false;
        this.pushNode(statement);
        try {
            if (statement instanceof UpdateStatement) {
                if (this.visitTable(statement)) {
                    changed = true;
                }
                UpdateStatement us = (UpdateStatement)statement;
                ItemList originalAssignments = us.getAssignments();
                ItemList newAssignments = this.visitList(originalAssignments);
                if (newAssignments != originalAssignments) {
                    us.setAssignments(newAssignments);
                    changed = true;
                }
            } else if (statement instanceof DeleteStatement) {
                if (this.visitTable(statement)) {
                    changed = true;
                }
                Modification m = ((DeleteStatement)statement).getModification();
                if (m instanceof SubqueryModification) {
                    SubqueryModification sub = (SubqueryModification)m;
                    QueryNode2 oldSubQueryNode = sub.getSubquery();
                    QueryNode2 newSubQueryNode = this.visitQuerySpec(oldSubQueryNode);
                    if (newSubQueryNode != oldSubQueryNode) {
                        sub.setSubquery(newSubQueryNode);
                        changed = true;
                    }
                } else {
                    ItemList originalKeyValuesList = m.getKeyValues();
                    ItemList newKeyValuesList = this.visitList(originalKeyValuesList);
                    if (newKeyValuesList != originalKeyValuesList) {
                        m.setKeyValues(newKeyValuesList);
                        changed = true;
                    }
                }
            } else if (this.visitStatement(statement)) {
                changed = true;
            }
        } finally {
            this.popNode();
        }
        return changed;
    }

    /**
     * Visits the column list with clause set to COLUMNS and stores the new list only when
     * visitList returned another instance.
     */
    private boolean visitColumns(Statement statement) throws Exception {
        boolean changed = false;
        this.clause = ClauseType.COLUMNS;
        ItemList columns = statement.getColumns();
        ItemList newList = this.visitList(columns);
        if (newList != columns) {
            statement.setColumns(newList);
            changed = true;
        }
        return changed;
    }

    /**
     * Visits every value of every row and writes replacements back into the row arrays in place,
     * so setValueSets receives the same list it read.
     */
    private boolean visitValues(InsertStatement2 statement) throws Exception {
        boolean changed = false;
        this.clause = ClauseType.VALUES;
        ItemList placeholders = statement.getPlaceholders();
        ItemList values = statement.getValueSets();
        if (values != null) {
            Expression value;
            for (int i = 0; i < values.size(); ++i) {
                Expression[] subValues = (Expression[])values.get(i);
                for (int j = 0; j < subValues.length; ++j) {
                    value = subValues[j];
                    Expression newValue = this.visitExpression(value);
                    if (value != newValue) {
                        changed = true;
                        // keep the placeholder list in step with the replaced value
                        if (placeholders != null && value instanceof Placeholder) {
                            // A placeholder replaced by another placeholder takes over its slot,
                            // and one replaced by anything else is removed. A row (P1, 5) with P1
                            // rewritten to a literal leaves P1 out of the list. A placeholder not
                            // in the list (index -1) changes nothing.
                            int index = placeholders.indexOf(value);
                            if (index > -1) {
                                if (newValue instanceof Placeholder) {
                                    placeholders.set(index, (Placeholder)newValue);
                                } else {
                                    placeholders.removeAt(index);
                                }
                            }
                        }
                        subValues[j] = newValue;
                    }
                }
            }
            if (changed) {
                statement.setValueSets(values);
            }
        }
        return changed;
    }

    /**
     * Visits the where condition; a visitor may return null to remove it, and that null is stored
     * through setCondition.
     */
    private boolean visitCriteria(Statement statement) throws Exception {
        boolean changed = false;
        this.clause = ClauseType.CRITERIA;
        Condition where = statement.getCondition();
        Condition newWhere = this.visitCondition(where);
        if (newWhere != where) {
            statement.setCondition(newWhere);
            changed = true;
        }
        return changed;
    }

    /**
     * A simple select holds a list of tables, visited through visitList. Any other statement has
     * at most one table spec, which is skipped when null.
     */
    protected boolean visitTable(Statement statement) throws Exception {
        boolean changed = false;
        this.clause = ClauseType.TABLE;
        if (statement instanceof SimpleSelect) {
            SimpleSelect select = (SimpleSelect)statement;
            ItemList tables = select.getTables();
            ItemList newTables = this.visitList(tables);
            if (newTables != tables) {
                select.setTables(newTables);
                changed = true;
            }
        } else {
            QueryNode2 table = statement.getTable();
            if (table != null) {
                table = this.visitQuerySpec(table);
                if (table != statement.getTable()) {
                    statement.setTable(table);
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Finds the select held by an insert, a subquery table reference or a common table reference
     * and visits it with visitNode. Other statements, or a missing select, return false.
     */
    private boolean visitNestedQuery(Statement statement) throws Exception {
        this.clause = ClauseType.NESTED_QUERY;
        SelectQuery selectQuery = null;
        if (statement instanceof InsertStatement2) {
            selectQuery = ((InsertStatement2)statement).getSelectStatement();
        } else if (statement instanceof SubqueryTableRef) {
            selectQuery = ((SubqueryTableRef)statement).getQuery();
        } else if (statement instanceof CommonTableRef) {
            selectQuery = ((CommonTableRef)statement).getQuery();
        }
        boolean changed = false;
        if (selectQuery == null) return changed;
        changed = this.visitNode(selectQuery);
        return changed;
    }

    /**
     * Saves the current statement and clause, makes the given statement current, dispatches by
     * kind and then restores both. A subquery visited from inside the criteria therefore leaves
     * clause set to CRITERIA for the parts that follow.
     */
    protected boolean visitNode(Statement statement) throws Exception {
        boolean changed = false;
        this.clauseStack.push(new QueryState(this.currentStatement, this.clause));
        this.currentStatement = statement;
        if (statement instanceof SelectQuery) {
            changed = this.visitSelect((SelectQuery)statement);
        } else if (!(statement instanceof UpdateStatement || statement instanceof DeleteStatement || statement instanceof MergeStatement || statement instanceof UpsertStatement)) {
            changed = this.visitStatement(statement);
        } else {
            changed = this.visitModifyStatement(statement);
        }
        QueryState status = this.clauseStack.pop();
        this.clause = status.clause;
        this.currentStatement = status.statement;
        return changed;
    }

    /**
     * Routes a list item to the visit method for its type. ComplexExpression is checked first so
     * it goes straight to visitComplexExpression. Items of any other type, including null, come
     * back unchanged.
     */
    protected <T> T visitObject(T element) throws Exception {
        if (element instanceof ComplexExpression) {
            return (T)this.visitComplexExpression((ComplexExpression)element);
        }
        if (element instanceof QueryNode2) {
            return (T)this.visitQuerySpec((QueryNode2)element);
        }
        if (element instanceof Expression) {
            return (T)this.visitExpression((Expression)element);
        }
        if (element instanceof OrderByItem) {
            return (T)this.visitOrderByItem((OrderByItem)element);
        }
        if (element instanceof ValueExpression) {
            return (T)this.visitValue((ValueExpression)element);
        }
        if (!(element instanceof QueryExpression)) return element;
        return (T)this.visitQueryExpression((QueryExpression)element);
    }

    protected void pushNode(QueryNode node) {
        this.nodeStack.add(node);
    }

    /**
     * Returns the innermost node being visited, or null when the stack is empty, as it is outside
     * any visit.
     */
    protected QueryNode peekNode() {
        int count = this.nodeStack.size();
        if (count != 0) return this.nodeStack.get(count - 1);
        return null;
    }

    /**
     * Removes the innermost node. Each call pairs with a pushNode through a finally block; on an
     * empty stack ArrayList.remove throws.
     */
    protected void popNode() {
        this.nodeStack.remove(this.nodeStack.size() - 1);
    }
}
