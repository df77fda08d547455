/*
 * Base class for building a REST request from SQL filters. Subclasses decide in addOperatorFilter
 * and addSortOrder which terms they accept, and build runs their prepareQuery. setParameter stores
 * equality filters in the filters table, which buildSelection reads to fill the {key} parts of a
 * path template. buildSelection can also append the leftover filters as query-string pairs, and it
 * records whether the chosen path names a single record.
 */
package GalnoDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Matcher;

public abstract class QueryBase
{
	protected Hashtable<String, FilterCondition> filters = new Hashtable<String, FilterCondition>();
	protected SchemaObject tableDefinition;
	protected String selection;
	protected Hashtable<String, String> queryOptions = new Hashtable<String, String>();
	protected TableInfo columnCatalog;
	protected ConnectionProperties connection;
	private boolean singleRecord;

	public QueryBase(TableInfo table, QueryDataSource dataSource)
	{
		columnCatalog = table;
	}

	public void setConnection(ConnectionProperties connection)
	{
		this.connection = connection;
	}

	protected abstract void prepareQuery() throws QueryException;

	public abstract boolean addOperatorFilter(FilterOperator operator, ValueBase left, ValueBase right, boolean skip) throws QueryException;

	public abstract boolean addSortOrder(OrderByItem orderByItem);

	public abstract String getRequestData() throws QueryException;

	// a comparison of a column with a literal or a list of literals
	public boolean addFilterSafely(Expression filterExp, ArrayList<FilterCondition> queryFilterList, boolean stopAtFirstAddedExpression) throws QueryException
	{
		// Only a comparison whose left side is a column reference is handled; anything else
		// returns false, and the caller treats the term as not pushed.
		if (!(filterExp instanceof ComparisonCondition) || !(((ComparisonCondition) filterExp).getLeft() instanceof ComplexExpression))
			return false;
		ComparisonCondition cond = (ComparisonCondition) filterExp;
		ColumnDefinition column = columnCatalog.findColumn(((ComplexExpression) cond.getLeft()).getName());
		FilterOperator operator = ConfigParser.parseOperator(cond.getOperator());
		ValueBase right;
		// An IN-style list becomes a ValueBase holding an array of texts and no single text; a
		// single value is stored the other way round.
		if (cond.getRight() instanceof ExpressionArray)
		{
			Expression[] items = ((ExpressionArray) cond.getRight()).getItems();
			String[] values = new String[items.length];
			for (int i = 0; i < items.length; i++)
				values[i] = text(items[i]);
			right = new ValueBase(column, null, values);
		}
		else
			right = new ValueBase(column, text(cond.getRight()), null);
		// An unknown operator, or a refusal from the subclass, returns false before anything is
		// recorded; the left side carries only the column.
		if (operator == null || !addOperatorFilter(operator, new ValueBase(column, null, null), right, false))
			return false;
		queryFilterList.add(new FilterCondition(column.getName(), right.text, operator, column));
		return true;
	}

	private static String text(Expression e)
	{
		// Reads the expression's literal as a string, or null when the expression has no value, so
		// a null literal gives a null entry.
		return e.getValue() == null ? null : e.getValue().getString(null);
	}

	// the path with the most {key} parts that the filters all bind; the other filters become the query
	protected String buildSelection(Hashtable<String, FilterCondition> filters, String[] paths, boolean b1, boolean b2, boolean addQuery, boolean b3, boolean b4, Hashtable<String, String> options) throws QueryException
	{
		String best = null;
		// Starting below zero lets a path with no keys win when it is the only one that binds.
		int bestKeys = -1;
		String missing = null;
		for (String path : paths)
		{
			Matcher m = SchemaObject.PATH_KEY.matcher(path);
			int keys = 0;
			String unbound = null;
			while (m.find())
			{
				keys++;
				// A key counts as bound only when an EQUAL filter has a name that matches it,
				// ignoring case.
				if (findFilter(m.group(1)) == null)
					unbound = m.group(1);
			}
			// The comparison is strict, so among paths tied on key count the first one listed
			// wins.
			if (unbound == null && keys > bestKeys)
			{
				best = path;
				bestKeys = keys;
			}
			// Holds the unbound key of the path checked last; it is used only to name a column in
			// the error below.
			missing = unbound;
		}
		if (best == null)
			throw ErrorFactory.create(393218, ErrorCode.SQL, "Column {0} is required", missing);
		// Works on a copy, so removing the bound filters leaves only the rest for the query string
		// and does not change the table passed in.
		Hashtable<String, FilterCondition> rest = new Hashtable<String, FilterCondition>(filters);
		Matcher m = SchemaObject.PATH_KEY.matcher(best);
		StringBuffer path = new StringBuffer();
		while (m.find())
		{
			String key = findFilter(m.group(1));
			// Each {key} is replaced with the URL-encoded value of its filter, and that filter is
			// taken out of rest. Example: with paths /items and /items/{id} and the filter id=7,
			// both paths bind fully, with 0 and 1 keys, so the result is /items/7.
			m.appendReplacement(path, encode(rest.remove(key).getValue()));
		}
		m.appendTail(path);
		String separator = "?";
		for (Enumeration<String> e = rest.keys(); e.hasMoreElements(); )
		{
			FilterCondition cond = rest.get(e.nextElement());
			// When addQuery is false the leftover filters are left out of the path; when it is
			// true each becomes name=value, the first after ? and the rest after &, in Hashtable
			// order, which is not fixed.
			if (addQuery)
			{
				path.append(separator).append(encode(cond.getName())).append('=').append(encode(cond.getValue()));
				separator = "&";
			}
		}
		// A path that ends in a {key} part addresses one record: /items/{id} does,
		// /items/{id}/notes does not.
		singleRecord = best.endsWith("}");
		return path.toString();
	}

	/**
	 * Scans every filter name in turn; the first EQUAL filter whose name matches ignoring case
	 * wins, and filters with other operators are skipped.
	 */
	private String findFilter(String key)
	{
		for (Enumeration<String> e = filters.keys(); e.hasMoreElements(); )
		{
			String name = e.nextElement();
			if (name.equalsIgnoreCase(key) && filters.get(name).getOperator() == FilterOperator.EQUAL)
				return name;
		}
		return null;
	}

	private static String encode(String s)
	{
		// URLEncoder turns spaces into +, and replacing + with %20 gives path-style encoding; a
		// literal + in the input is already %2B at this point, so it is not affected.
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	public void setParameter(String name, String value)
	{
		// Adds or replaces an EQUAL filter under the exact name given, with no column; findFilter
		// matches it later ignoring case.
		filters.put(name, new FilterCondition(name, value, FilterOperator.EQUAL, null));
	}

	public String getPath()
	{
		// This class never assigns selection, so it stays null until a subclass sets it.
		return selection;
	}

	public boolean isSingleRecord()
	{
		// Reflects the most recent buildSelection call, and is false before any call.
		return singleRecord;
	}

	public void build() throws QueryException
	{
		// QueryProcessorBase calls build again before each fetch when the parent-key parameter
		// changes.
		prepareQuery();
	}
}
