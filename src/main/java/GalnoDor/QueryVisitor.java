package GalnoDor;

public interface QueryVisitor {

    public void visit(QueryStatement statement) throws QueryException;

}
