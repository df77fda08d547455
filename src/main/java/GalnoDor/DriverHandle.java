/*
 * Loads a JDBC Driver class by name through its public no-argument constructor and opens
 * connections with it. Each connection copies a string map into the Properties object the driver
 * expects. Failures while loading, such as an unknown class name, surface as exceptions from load.
 */
package GalnoDor;

import java.sql.Connection;
import java.sql.Driver;
import java.util.HashMap;
import java.util.Properties;

public class DriverHandle
{
    private Driver driver;

    private DriverHandle(Driver driver)
    {
        this.driver = driver;
    }

    public static DriverHandle load(String className) throws Exception
    {
        return new DriverHandle((Driver) Class.forName(className).getDeclaredConstructor().newInstance());
    }

    public Connection connect(String connectionString, HashMap<String, String> props) throws Exception
    {
        Properties info = new Properties();
        info.putAll(props);
        // Under the JDBC Driver contract, this returns null when the driver does not accept the
        // connection string.
        return driver.connect(connectionString, info);
    }
}
