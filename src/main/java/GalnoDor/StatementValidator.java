/*
 * Declares a statement check that may throw QueryException and is told whether the statement is
 * the root.
 */
package GalnoDor;

interface StatementValidator {
    void validateStatement(ScriptContext context, boolean isRootStatement)
            throws QueryException;
}
