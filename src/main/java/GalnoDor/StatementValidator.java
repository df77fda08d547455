package GalnoDor;

interface StatementValidator {
    void validateStatement(ParsedStatement stat, boolean isRootStatement)
            throws QueryException;
}
