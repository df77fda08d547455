/*
 * Declares flushing, string and int binding, and a count of parameters.
 */
package GalnoDor;

public interface ParameterBinder {
    public void flush();

    public void bindString(int index, String value);

    public void bindInt(int value);

    public int getParameterCount();
}
