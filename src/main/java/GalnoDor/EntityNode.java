package GalnoDor;

public class EntityNode
{
}
