/*
 * Contract that builds a ResultHandler from an execution result, its entity node and a header set.
 */
package GalnoDor;

public interface ResultPipeline
{
	ResultHandler createHandler(ExecutionResult result, EntityNode info, HeaderSet headers) throws Exception;
}
