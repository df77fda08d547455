/*
 * Opens a JDBC connection from connection settings. The settings become a string map, and the map
 * becomes a key=value; connection string. A subclass supplies the driver handle, and the handle
 * connects using the string and the full map.
 */
package GalnoDor;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

public abstract class JdbcDriverAdapter
{
    private ConnectionSettings settings;

    public JdbcDriverAdapter(ConnectionSettings settings)
    {
        this.settings = settings;
    }

    protected abstract DriverHandle openConnection(String connectionString,
                                                   String username, HashMap<String, String> properties) throws Exception;

    public abstract String getDriverClassName();

    protected String buildConnectionString(HashMap<String, String> props) throws Exception
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : props.entrySet())
        {
            // Keys that start with an underscore stay out of the string but still reach the driver
            // through props. Pair order follows HashMap iteration, so {host: h, _k: v} yields just
            // host=h;.
            if (!e.getKey().startsWith("_"))
                sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    public Connection connect() throws Exception
    {
        HashMap<String, String> props = settings.toStringMap();
        String connectionString = buildConnectionString(props);
        DriverHandle handle = openConnection(connectionString, props.get("user"), props);
        // If a subclass returns no handle, connect returns null instead of failing.
        return handle == null ? null : handle.connect(connectionString, props);
    }
}
