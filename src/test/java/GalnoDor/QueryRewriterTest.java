/*
 * Exercises QueryRewriter through a subclass that overrides three visit hooks, running it on
 * parsed INSERT statements and a MergeStatement. The tests check which nodes are replaced or
 * dropped and that visitRoot returns true only when something changed.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class QueryRewriterTest
{
	/**
	 * Each placeholder becomes the number 7, any comparison whose left side is column b is dropped
	 * by returning null, and a table named t becomes dbo.t2; everything else goes to the base
	 * visitor.
	 */
	static class Rewriter extends QueryRewriter
	{
		@Override
		protected Expression visitExpression(Expression expression) throws Exception
		{
			if (expression instanceof Placeholder)
				return new ValueExpression(new CellValue(ValueType.NUMBER, "7"));
			return super.visitExpression(expression);
		}

		@Override
		protected Condition visitCondition(Condition condition) throws Exception
		{
			if (condition instanceof ComparisonCondition && "b".equals(((AliasedExpression)((ComparisonCondition)condition).getLeft()).getName()))
				return null;
			return super.visitCondition(condition);
		}

		@Override
		protected QueryNode2 visitQuerySpec(QueryNode2 queryNode) throws Exception
		{
			if ("t".equals(queryNode.getName()))
				return QueryNode2.builder(null, "dbo", "t2").build();
			return super.visitQuerySpec(queryNode);
		}
	}

	@Test
	public void replacesValuesRemovesConditionsAndRenamesTables() throws Exception
	{
		InsertStatement2 insert = InsertStatement2Test.parse("INSERT INTO t (a, b) VALUES (?, 'x')");
		assertTrue(new Rewriter().visitRoot(new RootRequest(insert)));
		Expression[] row = insert.getValueSets().get(0);
		assertEquals(7, row[0].getValue().getInt(0));
		assertEquals("x", row[1].getValue().getString(null));
		// The placeholder in the column argument is replaced too, and the statement's placeholder
		// list ends up empty.
		assertEquals(7, insert.getColumns().get(0).getArgument().getValue().getInt(0));
		assertTrue(insert.getPlaceholders().isEmpty());
		// A single quote character wraps both sides of each name part.
		assertEquals("\"dbo\".\"t2\"", insert.getTable().toSqlString('"'));
		MergeStatement merge = new MergeStatement(null);
		merge.setTable(QueryNode2.builder("t").build());
		// A MergeStatement's target table goes through visitQuerySpec as well.
		assertTrue(new Rewriter().visitRoot(new RootRequest(merge)));
		assertEquals("t2", merge.getTable().getName());

		insert = InsertStatement2Test.parse("INSERT INTO u SELECT * FROM s WHERE b = 2 AND a = ? AND b = 3");
		assertTrue(new Rewriter().visitRoot(new RootRequest(insert)));
		// Dropping both b comparisons from b = 2 AND a = ? AND b = 3 leaves a = 7 as the whole
		// condition, with no AND left around it.
		ComparisonCondition left = (ComparisonCondition)insert.getSelectStatement().getCondition();
		assertEquals("a", ((AliasedExpression)left.getLeft()).getName());
		assertEquals(7, left.getRight().getValue().getInt(0));
	}

	@Test
	public void reportsNoChangeWhenNothingIsReplaced() throws Exception
	{
		InsertStatement2 insert = InsertStatement2Test.parse("INSERT INTO u (a) SELECT x FROM s WHERE x = 1");
		QueryNode2 table = insert.getTable();
		Condition where = insert.getSelectStatement().getCondition();
		// x = 1 has no placeholder, no column b and no table t, so visitRoot returns false and the
		// table and condition objects stay the same.
		assertFalse(new Rewriter().visitRoot(new RootRequest(insert)));
		assertSame(table, insert.getTable());
		assertSame(where, insert.getSelectStatement().getCondition());
	}
}
