/*
 * Registers one instance of this driver with DriverManager when the class loads, then turns each
 * URL it accepts into a JdbcConnection. The text after the prefix is cut at its first two ':' into
 * host and port. The remainder is the database, which may carry a ';' and a driver version.
 * Settings come from the Properties passed in, with defaults where one is missing. Any bad number
 * in the URL or the properties surfaces as an SQLException.
 */
package access.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The driver that DriverManager calls. A URL is the form that AccessDatabaseMetaData.getURL
 * builds: the prefix, then host:port:database and an optional ;driverVersion. The database part
 * may hold ':' itself, so only the first two ':' after the prefix split it.
 */
public class Driver implements java.sql.Driver {
    static final String URL_PREFIX = "jdbc:acmesoft:";
    /**
     * The engine type the server reported at the last login: 171 for .accdb, 170 for .mdb.
     */
    static int engineType;

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            // A failed registration aborts class loading, so the driver is never left loaded but
            // unregistered.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Both trace and log write through DriverManager.println, which prints only when a log writer
     * has been set on DriverManager.
     */
    static void trace(String message) {
        DriverManager.println(message);
    }

    static void log(String message) {
        DriverManager.println(message);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        // Returning null rather than throwing is the JDBC contract that lets DriverManager go on
        // to other registered drivers.
        if (!acceptsURL(url)) return null;
        String rest = url.substring(URL_PREFIX.length());
        // Example: rest "localhost:5000:C:\db\a.accdb;2" gives hostEnd 9 and portEnd 14. The
        // database becomes "C:\db\a.accdb" and the version "2".
        int hostEnd = rest.indexOf(':');
        int portEnd = rest.indexOf(':', hostEnd + 1);
        // A URL with no ':' at all gives -1 for both indexes, so one check covers it.
        if (hostEnd < 0 || portEnd < 0) throw new SQLException("Invalid URL: " + url);
        String database = rest.substring(portEnd + 1);
        String driverVersion = null;
        // Everything after the first ';' is the version, so a ';' can never be part of the
        // database name.
        int versionStart = database.indexOf(';');
        if (versionStart >= 0) {
            driverVersion = database.substring(versionStart + 1);
            database = database.substring(0, versionStart);
        }
        try {
            // Missing numeric properties fall back as follows: the login timeout takes
            // DriverManager's global value, and the other three take 0. The charset defaults to
            // UTF-8.
            return new JdbcConnection(rest.substring(0, hostEnd), Integer.parseInt(rest.substring(hostEnd + 1, portEnd)),
                    database, driverVersion, info.getProperty("applicationName"), info.getProperty("clientInfo"),
                    info.getProperty("charset", "UTF-8"), info.getProperty("password"), info.getProperty("user"),
                    info.getProperty("serverName"), info.getProperty("databaseName"), info.getProperty("sessionKey"),
                    Integer.parseInt(info.getProperty("loginTimeout", "" + DriverManager.getLoginTimeout())),
                    Integer.parseInt(info.getProperty("queryTimeout", "0")),
                    Integer.parseInt(info.getProperty("fetchSize", "0")),
                    Integer.parseInt(info.getProperty("maxRows", "0")));
        } catch (NumberFormatException e) {
            // A NumberFormatException from the port or any numeric property is rewrapped, so
            // callers only ever see SQLException.
            throw new SQLException("Invalid URL or property value: " + e.getMessage());
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(URL_PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // An empty array gives tools no property hints.
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 1;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // No Logger is offered, and diagnostics go through DriverManager's log writer instead.
        throw new SQLFeatureNotSupportedException("Driver object does not support this function !");
    }
}
