package GalnoDor;

public class SchemaObject
{
}
