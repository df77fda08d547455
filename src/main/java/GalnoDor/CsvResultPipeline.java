package GalnoDor;

import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Builds handlers that print an execution result as UTF-8 CSV to the target's output stream: a
 * header row of column names, then every row. The handler returns the number of data rows, not
 * counting the header.
 */
public class CsvResultPipeline implements ResultPipeline
{
	public CsvResultPipeline(DataAccessAdapter owner)
	{
	}

	public ResultHandler createHandler(ExecutionResult result, EntityNode info, HeaderSet headers)
	{
		return () -> {
			CSVPrinter printer = new CSVPrinter(new OutputStreamWriter(result.target.getOutputStream(), StandardCharsets.UTF_8), CSVFormat.DEFAULT);
			printer.printRecord((Object[]) headers.names);
			for (String[] row : result.rows)
				printer.printRecord((Object[]) row);
			// Flushed but not closed, so the target's stream stays open.
			printer.flush();
			return result.rows.size();
		};
	}
}
