package GalnoDor;

public interface Feature
{
}
