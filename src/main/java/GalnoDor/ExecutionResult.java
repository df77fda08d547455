/*
 * Holds an output target and its string rows, both fixed at construction.
 */
package GalnoDor;

import java.util.List;

public class ExecutionResult
{
	public final OutputTarget target;
	public final List<String[]> rows;

	public ExecutionResult(OutputTarget target, List<String[]> rows)
	{
		this.target = target;
		this.rows = rows;
	}
}
