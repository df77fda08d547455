/*
 * Exercises a CsvDataAccessConnection over a two-row CSV file written into a fresh temporary
 * directory before each test. open points the csv_filePath property at that file and calls
 * initialize and then start before any query runs. The tests cover the metadata calls, a query
 * planned with executeQuery and run with executeWithOptions, the row cap from setMaxRows, and
 * refusal of unknown names.
 */
package GalnoDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvDataAccessConnectionTest {

	CsvDataAccessConnection c;

	@BeforeEach
	void open(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("people.csv");
		// The second data row quotes a value containing a comma, so both reading and writing must
		// handle CSV quoting.
		Files.writeString(file, "id,name\n1,Ann\n2,\"Bob, Jr.\"\n");
		Hashtable props = new Hashtable();
		props.put("csv_filePath", file.toString());
		// The raw Hashtable carries the connection options; csv_filePath is the only one set.
		c = new CsvDataAccessConnection(new ConnectionSettings(), props);
		c.initialize();
		c.start();
	}

	@Test
	void readsTableColumnsAndRows() throws Exception {
		assertTrue(CsvDataAccessConnection.acceptsUrl("CSVRealDbDataAccess"));
		// The table takes its name from the file name without the .csv extension.
		assertEquals("people", c.getTables()[0].getName());
		assertEquals("name", c.getColumns("people")[1].name);
		QueryPlan plan = c.executeQuery(new QueryRequest("people", new String[] { "name" }));
		assertEquals("name", c.describeResult(plan).columns[0].name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Rows are streamed into the byte buffer wrapped by OutputTarget; the last argument is 0
		// here.
		ExecutionResult r = c.executeWithOptions(plan, new OutputTarget(out), 0);
		// write returns the number of data rows written: 2, with the header line not counted.
		assertEquals(2, c.createResultHandler(r, null, new HeaderSet(new String[] { "name" })).write());
		// The output ends each line with CRLF and quotes the comma value again.
		assertEquals("name\r\nAnn\r\n\"Bob, Jr.\"\r\n", out.toString());
	}

	@Test
	void maxRowsCapsTheRows() throws Exception {
		c.setMaxRows(1);
		// A null column list selects every column, so the first row is the id and the name.
		QueryPlan plan = c.executeQuery(new QueryRequest("people", null));
		assertArrayEquals(new String[] { "1", "Ann" }, c.executeWithOptions(plan, null, 0).rows.get(0));
		// Running the same plan a second time still yields one row, so the cap applies on each
		// execution.
		assertEquals(1, c.executeWithOptions(plan, null, 0).rows.size());
	}

	@Test
	void unknownTableOrColumnIsRefused() throws Exception {
		// An unknown table gives an empty column array rather than an error; only planning a query
		// against it throws.
		assertEquals(0, c.getColumns("other").length);
		assertThrows(QueryException.class, () -> c.executeQuery(new QueryRequest("other", null)));
		QueryException e = assertThrows(QueryException.class, () -> c.executeQuery(new QueryRequest("people", new String[] { "age" })));
		assertEquals("Unrecognized Column: age.", e.getMessage());
	}
}
