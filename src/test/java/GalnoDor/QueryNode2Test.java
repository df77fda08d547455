/*
 * Checks how QueryNode2 builders produce quoted qualified names, how nested joins and nested
 * queries report their root table, and that cloning a FetchRequest gives it its own filter lists.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class QueryNode2Test
{
	@Test
	public void givesQualifiedNamesAndRootQuery() throws Exception
	{
		QueryNode2 table = QueryNode2.builder("cat", "dbo", "t").build();
		assertEquals("[cat].[dbo].[t]", table.toSqlString('[', ']'));
		// builder(table) works on a copy, so renaming it to u leaves the original t unchanged, as
		// the next assertion shows.
		assertEquals("[cat].[dbo].[u]", QueryNode2.builder(table).name("u").build().toSqlString('[', ']'));
		assertEquals("[cat].[dbo].[t]", table.toSqlString('[', ']'));
		// getQualifiedName gives the bare table name, without catalog or schema.
		assertEquals("t", table.getQualifiedName());
		assertEquals("t", QueryNode2.builder("t").build().toSqlString());
		assertEquals("x", QueryNode2.ofName("x").getQualifiedName());
		assertTrue(QueryNode2.ofName("x").isRootTable());
		QueryNode2 join = QueryNode2.nestedJoin(table).alias("j").build();
		assertEquals("j", join.getQualifiedName());
		// A nested join's root query is the very node it wraps, not a copy.
		assertSame(table, join.getRootQuery());
		SelectQuery select = InsertStatement2Test.parse("INSERT INTO u SELECT * FROM s").getSelectStatement();
		QueryNode2 nested = QueryNode2.nestedQuery(select).alias("n").build();
		assertEquals("s", nested.getRootQuery().getName());
		// The null catalog is left out, so only schema and table are written.
		assertEquals("[dbo].[t]", ((QueryNode2)QueryNode2.builder(null, "dbo", "t").build().clone()).toSqlString('[', ']'));
	}

	@Test
	public void fetchRequestCloneCopiesFilterLists()
	{
		ItemList<Expression> primary = new ItemList<>();
		primary.add(new Placeholder(ValueType.UNKNOWN, null));
		FetchRequest request = new FetchRequest("f", "a", primary, new ItemList<>());
		FetchRequest clone = (FetchRequest)request.clone();
		// Cloned filter lists are new objects with equal contents; a null secondary filter stays
		// null in the clone.
		assertNotSame(primary, clone.getPrimaryFilter());
		assertEquals(primary, clone.getPrimaryFilter());
		assertNotSame(request.getSecondaryFilter(), clone.getSecondaryFilter());
		assertNull(((FetchRequest)new FetchRequest("f", primary).clone()).getSecondaryFilter());
	}
}
