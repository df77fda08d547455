package GalnoDor;

interface StatementValidator {
    void validateStatement(ScriptContext stat, boolean isRootStatement)
            throws QueryException;
}
