package GalnoDor;

public interface QueryVisitor {

    public void visit(ScriptContext statement) throws QueryException;

}
