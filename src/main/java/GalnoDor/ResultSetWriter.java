/*
 * Extends DataWriter with operations that write string values, flag arrays, descriptions and raw
 * byte blocks into a result set, addressing columns by index and tables by name. The interface
 * fixes only the parameters; what each call stores is left to the implementations.
 */
package GalnoDor;

public interface ResultSetWriter extends DataWriter {

    public void putString(int colIndex,  String value);

    public void putNamedString(String table, int colIndex,
        String value);

    public void appendString(int colIndex, String value);

    public void skip(int colIndex);

    public void setString(int colIndex, String value);

    public void setNamed(String table, String value);

    public void setPair(int colIndex, String table,
        String value);

    public void describe(String name, String table, String second,
        String third, String fourth, boolean flag);

    public void setFlags(String table, boolean[] flags);

    public void putEntry(String table, int colIndex, String value);

    public void reset(int colIndex);

    public void writeBlock(int colIndex, long days, int length,
        byte[] bytes);
}
