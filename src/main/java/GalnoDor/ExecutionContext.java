package GalnoDor;

public class ExecutionContext
{
}
