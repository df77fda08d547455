/*
 * Callback for visiting a script context, which may fail with a QueryException.
 */
package GalnoDor;

public interface QueryVisitor {

    public void visit(ScriptContext context) throws QueryException;

}
