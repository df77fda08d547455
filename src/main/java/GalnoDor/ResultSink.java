/*
 * Callback that receives status codes, row values and text messages.
 */
package GalnoDor;

public interface ResultSink {

    void reportCode(int code, String text);

    void reportRows(String source, String target, String value, String[] values);

    void reportMessage(String message);
}
