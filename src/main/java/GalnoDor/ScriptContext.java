package GalnoDor;

public class ScriptContext
{
}
