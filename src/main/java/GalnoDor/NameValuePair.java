/*
 * Holds a name and value, both starting as empty strings, exposed only through getters here.
 */
package GalnoDor;

public class NameValuePair extends DataObject {
    private String name = "";
    private String value = "";

    public String getName()
    
    {
        return this.name;
    }

    public String getValue()
    
    {
        return this.value;
    }
}
