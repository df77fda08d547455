/*
 * Plugs a fixed JDBC driver class into the JdbcDriverAdapter framework: openConnection loads that
 * class by name and getDriverClassName reports the same string, so the two literals must stay
 * identical.
 */
package GalnoDor;

import java.util.HashMap;

/**
 * Driver adapter for Google AlloyDB.
 */
public class AlloyDbDriverAdapter extends JdbcDriverAdapter
{
    public AlloyDbDriverAdapter(ConnectionSettings settings)
    {
        super(settings);
    }

    /**
     * The connection string, user name and properties are ignored here; only the driver class is
     * loaded.
     */
    @Override
    protected DriverHandle openConnection(String connectionString,
                                         String username, HashMap<String, String> properties) throws Exception
    {
        return DriverHandle.load("cdata.jdbc.alloydb.AlloyDBDriver");
    }

    @Override
    public String getDriverClassName()
    {
        return "cdata.jdbc.alloydb.AlloyDBDriver";
    }

    /**
     * True for a non-empty URL that ConfigUtil.isMatch pairs with either the keyword alloydb or
     * the full driver class name.
     */
    public static boolean acceptsUrl(String url)
    {
        return !ConfigUtil.isNullOrEmpty(url) &&
                (ConfigUtil.isMatch(url, "alloydb") ||
                        ConfigUtil.isMatch(url, "cdata.jdbc.alloydb.AlloyDBDriver"));
    }
}
