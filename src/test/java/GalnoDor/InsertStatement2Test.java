/*
 * Parses INSERT statements with InsertStatement2, each with a new QueryContext, and checks the
 * parsed parts. The cases cover VALUES rows with parameters, a SELECT source with AND and OR,
 * DEFAULT VALUES, an EXEC source and clone, parse errors, and the table names a visitor is shown.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

public class InsertStatement2Test
{
	static InsertStatement2 parse(String sql) throws Exception
	{
		return new InsertStatement2(new QueryCursorWrapper(sql), new QueryContext());
	}

	@Test
	public void parsesValuesRowsWithParameters() throws Exception
	{
		// The table name is qualified, and getName gives only its last part.
		InsertStatement2 insert = parse("INSERT INTO cat.dbo.t (a, b) VALUES (?, 'x'), (@p, -3);");
		assertEquals("t", insert.getTable().getName());
		assertEquals(2, insert.getValueSets().size());
		Expression[] row = insert.getValueSets().get(0);
		assertTrue(row[0] instanceof Placeholder);
		// Both a positional ? and a named @p become placeholders, and the negative literal parses
		// as the number -3.
		assertEquals("x", row[1].getValue().getString(null));
		assertEquals(-3, insert.getValueSets().get(1)[1].getValue().getInt(0));
		// A positional placeholder has no name, while a named one keeps its @ prefix.
		assertNull(insert.getPlaceholders().get(0).getName());
		assertEquals("@p", insert.getPlaceholders().get(1).getName());
		// Placeholders are collected across all rows, in the order they appear.
		assertEquals(2, insert.getPlaceholders().size());
		assertEquals("a", insert.getColumns().get(0).getName());
	}

	@Test
	public void parsesSelectSource() throws Exception
	{
		InsertStatement2 insert = parse("INSERT INTO t (a, b) SELECT x, y AS z FROM s WHERE x = 1 OR y > 2 AND y < 5");
		SimpleSelect select = (SimpleSelect)insert.getSelectStatement();
		assertEquals(2, select.getColumns().size());
		assertEquals("z", select.getColumns().get(1).getName());
		assertEquals("s", select.getSourceTable().getName());
		// OR binds looser than AND, so the AND of the two y tests ends up as the right side of the
		// OR.
		BinaryCondition or = (BinaryCondition)select.getCondition();
		assertEquals(LogicalOperator.Or, or.getOperator());
		assertEquals(LogicalOperator.And, ((BinaryCondition)or.getRight()).getOperator());
		// A SELECT in parentheses with * is also accepted as the source.
		assertTrue(parse("INSERT INTO t (SELECT * FROM s)").getSelectStatement().isSelectAll());
	}

	@Test
	public void parsesDefaultValuesAndExec() throws Exception
	{
		InsertStatement2 insert = parse("INSERT INTO t DEFAULT VALUES");
		// DEFAULT VALUES leaves both the column list and the value rows empty.
		assertTrue(insert.isDefaultValues());
		assertTrue(insert.getColumns().isEmpty());
		assertTrue(insert.getValueSets().isEmpty());

		insert = parse("INSERT INTO t EXEC dbo.getRows (1, 'a')");
		ExecStatement exec = (ExecStatement)insert.getSelectStatement();
		// The procedure name keeps its schema part and is quoted with the character passed in.
		assertEquals("\"dbo\".\"getRows\"", exec.getTable().toSqlString('"'));
		assertEquals(2, exec.getArguments().size());
		// The clone copies its EXEC source too, not only the outer statement.
		InsertStatement2 clone = (InsertStatement2)insert.clone();
		assertNotSame(insert, clone);
		assertTrue(clone.getSelectStatement() instanceof ExecStatement);
		assertNotSame(exec, clone.getSelectStatement());
	}

	@Test
	public void reportsParseErrors()
	{
		// Each case pairs a statement with the start of the message it must raise.
		String[][] cases = {
			{ "INSERT INTO t (a, b) SELECT x FROM s", "SQL column count does not match." },
			{ "INSERT INTO t (a, b) VALUES (1)", "VALUES clause does not match with columns list." },
			{ "INSERT INTO t (a) VALUES (1, 2)", "VALUES clause does not match with columns list." },
			{ "INSERT INTO", "Expected table name but statement ended prematurely." },
			{ "INSERT INTO t (a) SELEC 1", "Expected 'VALUES'. Found: SELEC" },
			{ "INSERT INTO t VALUES (1) x", "Unexpected token: x" },
			{ "INSERT INTO t VALUES (1 = 2)", "Expected ')'. Found: =" },
		};
		for (String[] c : cases)
		{
			// The statement is passed as the assertion message, so a failure shows which case
			// broke.
			QueryException e = assertThrows(QueryException.class, () -> parse(c[0]), c[0]);
			assertTrue(e.getMessage().startsWith(c[1]), e.getMessage());
			// Every parse error carries the code "Parse".
			assertEquals("Parse", e.getCode());
		}
	}

	@Test
	public void visitorSeesEveryTable() throws Exception
	{
		List<String> tables = new ArrayList<>();
		// visit does nothing here; only the table names are recorded.
		parse("INSERT INTO t (a) SELECT x FROM s").accept(new StatementVisitor()
		{
			public void visit(QueryNode node)
			{
			}

			public void visitTable(String tableName)
			{
				tables.add(tableName);
			}
		});
		// The target table is visited before the source table.
		assertEquals(List.of("t", "s"), tables);
	}
}
