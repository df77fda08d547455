package GalnoDor;

public class RootRequest
{
}
