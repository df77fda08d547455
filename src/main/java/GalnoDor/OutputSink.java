/*
 * Receives result entries one at a time; a write that fails reports a QueryException.
 */
package GalnoDor;

public interface OutputSink {
    void write(ResultEntry entry) throws QueryException;
}
