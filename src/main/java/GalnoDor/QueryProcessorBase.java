/*
 * Runs a SELECT against a REST source. execute splits the WHERE clause into its AND terms and
 * offers each term and each ORDER BY item to a request builder from createProcessor; anything the
 * builder refuses sets the status to Partial. Custom-field joins can add fixed parameters, or make
 * the child query run once for each row of a parent table, which a fresh instance of the same
 * subclass fetches. The status field is reset on every execute, so one instance must not run two
 * queries at once.
 */
package GalnoDor;

import java.util.ArrayList;
import java.util.Vector;

public abstract class QueryProcessorBase
{
	protected ConnectionProperties config;
	protected QueryException columnError;
	private CompletionStatus status;

	public void setConfig(ConnectionProperties config)
	{
		this.config = config;
	}

	protected abstract QueryBase createProcessor(QueryDataSource feed, TableInfo statement);

	protected abstract void updateStatus(SelectQuery query);

	protected abstract Object resolveRestriction(ComparisonCondition node, EntityNode entityNode, String restrictedResourceName) throws QueryException;

	protected abstract boolean isPageSizeAllowed(Expression pageSize);

	protected void setStatus(CompletionStatus status)
	{
		this.status = status;
	}

	// runs a SELECT: the terms and the order the builder takes go to the API, the rest leaves the result Partial
	public QueryResult execute(QueryPlan plan) throws Exception
	{
		SelectQuery query = (SelectQuery) plan.getStatement();
		RootRequest root = query.getRoot();
		String name = root.getEntity().getName();
		// Reset before terms are pushed; refusals and the subclass's updateStatus can change it
		// afterwards.
		status = CompletionStatus.Complete;
		// Works on a clone, so removing the limit below changes only the fetched query, while the
		// original limit still decides the final trim.
		SelectQuery fetched = (SelectQuery) query.clone();
		ResultContext results = new ResultContext(config);
		QueryDataSource feed = new QueryDataSource(fetched.getRoot(), results);
		QueryBase builder = createProcessor(feed, new TableInfo(name,
			ConfigParser.loadEntity(config, config.getLocation(), config.getDefaultPath(), name, true, true)));
		// Example: a = 1 AND (b = 2 OR c = 3) yields two terms; the OR term is not a comparison,
		// so push refuses it and the result becomes Partial.
		for (Expression term : terms(query.getCondition(), new ArrayList<Expression>()))
		{
			if (!push(builder, term, root.getEntity()))
				setStatus(CompletionStatus.Partial);
		}
		for (OrderByItem item : query.getOrderBy())
		{
			if (!builder.addSortOrder(item))
				setStatus(CompletionStatus.Partial);
		}
		updateStatus(query);
		// The fetched query drops its limit when the result is Partial or the page size is not
		// allowed, so rows are not cut off before all filtering is done.
		if (query.getLimit() != null && (status == CompletionStatus.Partial || !isPageSizeAllowed(query.getLimit())))
			fetched.setLimit(null);

		QueryConnection criteria = new QueryConnection(root);
		JoinResolver.Join parent = null;
		// A join with a condition adds its comparisons as builder parameters; a join on a column
		// that the WHERE clause does not test becomes the parent, and the last such join wins.
		for (JoinResolver.Join join : new CustomFieldJoinResolver(new ProviderConnection(), criteria).getJoins(name))
		{
			if (join.condition != null)
			{
				// Each term of a join condition must compare a column with a literal, or the casts
				// on the next line throw.
				for (Expression term : terms(SqlParser.parseSelect(new QueryCursorWrapper("SELECT * FROM t " + join.condition), null).getCondition(), new ArrayList<Expression>()))
					builder.setParameter(((ComplexExpression) ((ComparisonCondition) term).getLeft()).getName(), ((ComparisonCondition) term).getRight().getValue().getString(null));
			}
			else if (!criteria.getCriteriaColumns().contains(ConfigUtil.normalizeKey(join.column)))
				parent = join;
		}
		// Without a parent join the query builds once and fetches once.
		if (parent == null)
		{
			builder.build();
			feed.fetch(builder);
		}
		else
		{
			// the child once for each key the parent table gives
			QueryProcessorBase parentQuery = getClass().getDeclaredConstructor().newInstance();
			parentQuery.setConfig(config);
			SelectQuery parentSelect = SqlParser.parseSelect(new QueryCursorWrapper("SELECT * FROM " + parent.parentTable), null);
			// The parent query runs recursively with the same config; each parent row sets the
			// child's key parameter, then rebuilds and fetches, so all child rows collect in one
			// result.
			for (DataRow row : parentQuery.execute(new QueryPlan(parentSelect)).getRows())
			{
				builder.setParameter(parent.column, row.getValue(ConfigUtil.normalizeKey(parent.parentColumn)));
				builder.build();
				feed.fetch(builder);
			}
		}
		Vector<DataRow> rows = results.getRows();
		// Trimming happens only when the result is Complete. Example: a limit of 10 with 25 rows
		// fetched keeps the first 10.
		if (query.getLimit() != null && status == CompletionStatus.Complete)
			rows.setSize(Math.min(rows.size(), root.getLimit().getLimitValue()));
		// columnError is null unless a subclass sets it.
		return new QueryResult(results.getColumns(), rows, status, columnError);
	}

	private boolean push(QueryBase builder, Expression term, EntityNode entity) throws QueryException
	{
		// Uses the same shape test as addFilterSafely; any other term cannot be pushed.
		if (!(term instanceof ComparisonCondition) || !(((ComparisonCondition) term).getLeft() instanceof ComplexExpression))
			return false;
		ComparisonCondition cond = (ComparisonCondition) term;
		RestrictionInfo restriction = (RestrictionInfo) resolveRestriction(cond, entity, ((ComplexExpression) cond.getLeft()).getName());
		// Example: for RestrictedIn with a maximum size of 50, an IN list of 51 values is refused,
		// while 50 values go on to the builder.
		if (restriction.getKind() == RestrictionInfo.Kind.RestrictedIn && cond.getRight() instanceof ExpressionArray
			&& ((ExpressionArray) cond.getRight()).getItems().length > restriction.getMaxSize())
			return false;
		// A fresh list receives the recorded filter and is then dropped, so only the true or false
		// result matters here.
		return builder.addFilterSafely(term, new ArrayList<FilterCondition>(), true);
	}

	private static ArrayList<Expression> terms(Expression e, ArrayList<Expression> out)
	{
		// Only AND splits a condition; an OR node stays whole as one term, and a null condition
		// yields no terms.
		if (e instanceof BinaryCondition && ((BinaryCondition) e).getOperator() == LogicalOperator.And)
		{
			terms(((BinaryCondition) e).getLeft(), out);
			terms(((BinaryCondition) e).getRight(), out);
		}
		else if (e != null)
			out.add(e);
		return out;
	}
}
