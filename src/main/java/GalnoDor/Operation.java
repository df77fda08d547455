package GalnoDor;

public abstract class Operation {
    public abstract void execute() throws Exception;

    public void apply(Item item) throws QueryException {
        try {
            execute();
        } catch (Exception e) {
            throw new QueryException("operation", e.getMessage());
        }
    }
}
