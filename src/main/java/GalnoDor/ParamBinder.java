/*
 * Declares callbacks that bind a positional string, a text field by identifier, or binary blob
 * data.
 */
package GalnoDor;

public interface ParamBinder{
	void bindString(int position, String val);
    void bindText(String server, String database, String textUNID, String fieldname);
    void bindBlob(String server, String database, String blobUNID, byte[] data);
}
