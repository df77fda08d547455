package GalnoDor;

public class Token
{
}
