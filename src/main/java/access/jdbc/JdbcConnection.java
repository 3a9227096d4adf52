/*
 * Manages a JDBC session as a set of AccessConnection protocol objects. The constructor logs in
 * through a main protocol with the full parameter set. Each createStatement, prepareStatement or
 * prepareCall opens a further AccessConnection with the main protocol's connectionKey and copies
 * the current autoCommit and isolation level onto it. Transactions go through the main protocol
 * alone: turning autocommit off sends BEGINTRANS, turning it on sends ENDTRANS, and commit and
 * rollback send COMMIT and ROLLBACK only while autocommit is off. Most methods throw 'Invalid
 * Connection object !' once closed is set, and many optional JDBC features either throw the
 * unsupported message or return null.
 */
package access.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

public class JdbcConnection implements Connection {
    /**
     * Login settings kept from the constructor so that acquireProtocol can open further
     * connections with the same values.
     */
    protected String hostName;
    protected int port;
    protected String url;
    protected String driverVersion;
    protected String applicationName;
    protected String clientInfo;
    protected String charset;
    protected String password;
    protected String userName;
    protected String serverName;
    protected String databaseName;
    protected String sessionKey;
    protected int loginTimeout;
    protected int queryTimeout;
    protected int fetchSize;
    protected int maxRows;

    private String catalogName;
    /**
     * autoCommit and isolationLevel are copied onto each protocol when it is created; closed
     * starts true and becomes false only after the constructor's connect succeeds.
     */
    private boolean autoCommit = true;
    private boolean closed = true;
    /**
     * False until acquireProtocol first hands out mainProtocol.
     */
    private boolean protocolInUse = false;
    private int isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
    /**
     * Holds the protocols opened with a full login: the constructor's main one and any that
     * acquireProtocol adds; statement protocols from getFreeProtocol are not added.
     */
    private Vector protocols = new Vector();
    private boolean readOnly = false;
    private String connectionName = "Connection";
    private String unsupported = "Connection object does not support this function !";
    /**
     * Obtained once from the main protocol in the constructor and refreshed by getMetaData on each
     * call.
     */
    private AccessDatabaseMetaData metaData;
    private AccessConnection mainProtocol;
    /**
     * Raised on every acquireProtocol call and given to each new statement by createStatement;
     * close resets it to 0.
     */
    int protocolIndex;


    /**
     * Size limit for the protocols list; once it is reached, acquireProtocol reuses the entries in
     * turn.
     */
    static final int MAX_PROTOCOLS = 15;

    /**
     * Opens a fresh AccessConnection with the host, port and given key, and gives it this
     * connection's current autoCommit and isolation level. Because the 'Cannot establish'
     * exception is thrown inside the try, the catch wraps it as well, so a refused key surfaces as
     * 'Error finding a free protocol object. Cannot establish connection.[getFreeProtocol]'.
     */
    private AccessConnection getFreeProtocol(int key) throws SQLException {
        AccessConnection tempProt = null;

        try {
            tempProt = new AccessConnection();
            if (tempProt.connectWithKey(hostName, port, key) == true) {
                tempProt.autoCommit = this.autoCommit;
                tempProt.isolationLevel = this.isolationLevel;
                return tempProt;
            } else {
                throw new SQLException("Cannot establish connection.[getFreeProtocol]");
            }
        } catch (Exception e) {
            throw new SQLException("Error finding a free protocol object. " + e.getMessage());
        }
    }


    /**
     * setTransactionIsolation
     * Sets transaction isolation level to be used for all new queries.
     *
     * @param level transaction isolation level
     * @return void
     */
    public void setTransactionIsolation(int level) throws SQLException {

        Driver.trace(connectionName + "[setTransactionIsolation]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // Rejects anything other than the four standard levels, TRANSACTION_NONE included, with
        // 'Invalid arguement value'.
        if (!(level == Connection.TRANSACTION_READ_UNCOMMITTED) && !(level == Connection.TRANSACTION_READ_COMMITTED) && !(level == Connection.TRANSACTION_REPEATABLE_READ) && !(level == Connection.TRANSACTION_SERIALIZABLE)) {
            throw new SQLException("Invalid arguement value. ");
        }
        //the driver supports neither the REPEATABLE_READ nor the SERIALIZABLE isolation level
        if ((level == Connection.TRANSACTION_REPEATABLE_READ) || (level == Connection.TRANSACTION_SERIALIZABLE)) {
            throw new SQLException("Neither the isolation level or a strengthening of it can be supported. ");
        }

        // The level is stored and then pushed to every protocol in the list; protocols opened by
        // getFreeProtocol copy it only when they are created.
        this.isolationLevel = level;

        for (Enumeration e = protocols.elements(); e.hasMoreElements();) {
            ((AccessConnection) e.nextElement()).isolationLevel = this.isolationLevel;
        }

    }


    /**
     * setReadOnly
     * Set read-only property.
     *
     * @return void
     */
    public void setReadOnly(boolean enabled) throws SQLException {

        Driver.trace(connectionName + "[setReadOnly]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // Only stored for isReadOnly; no command is sent.
        readOnly = enabled;
    }


    /**
     * setCatalog
     * Set catalog name property.
     * This feature not implemented in this driver.
     *
     * @return void
     */
    public void setCatalog(String catalog) throws SQLException {

        Driver.trace(connectionName + "[setCatalog]");
        throw new SQLException("Connection object does not support this function !");
    }


    /**
     * setAutoCommit
     * Set autocommit property
     *
     * @return void
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {

        Driver.trace(connectionName + "[setAutoCommit]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // Acts only on a change, so calling setAutoCommit(false) twice sends BEGINTRANS once. The
        // main protocol's own copies of both settings are updated before the command goes out.
        if (this.autoCommit != autoCommit) {
            this.autoCommit = autoCommit;
            mainProtocol.autoCommit = this.autoCommit;
            mainProtocol.isolationLevel = this.isolationLevel;
            if (autoCommit == false) {
                mainProtocol.sendCommand("BEGINTRANS");
            } else {
                mainProtocol.sendCommand("ENDTRANS");
            }
        }
    }


    /**
     * rollback
     * rollback the transaction and ends transaction block
     *
     * @return void
     */
    public void rollback() throws SQLException {

        Driver.trace(connectionName + "[rollback]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // While autocommit is on, BEGINTRANS has not been sent, so rollback sends nothing.
        if (autoCommit == false) {
            mainProtocol.sendCommand("ROLLBACK");
        }
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {

        Driver.trace(connectionName + "[prepareStatement]");
        if (closed == true) {
            throw new SQLException("Invalid Connection object !");
        }
        // Every failure, including getFreeProtocol's message, is replaced by 'Create prepared
        // statement failed'.
        try {
            AccessConnection acc = getFreeProtocol(mainProtocol.connectionKey);
            return new AccessPreparedStatement(acc, sql, this);
        } catch (Exception e) {
            throw new SQLException("Create prepared statement failed");
        }

    }


    public CallableStatement prepareCall(String sql) throws SQLException {

        Driver.trace(connectionName + "[prepareCall]");
        AccessConnection acc = null;
        if (closed == true) throw new SQLException("Invalid Connection object !");

        // The call text is checked and rewritten before any protocol is opened, so malformed
        // syntax throws without opening a connection.
        String normCommand = JdbcCallableStatement.normalizeCallSyntax(sql);
        acc = getFreeProtocol(mainProtocol.connectionKey);
        return new JdbcCallableStatement(acc, normCommand, this);

    }


    /**
     * nativeSQL
     * Gets the callers sql command.  The JDBC driver does not support any escapes. Simply
     * return the sql string given to this command.
     *
     * @return String sql passed to this method
     */
    public String nativeSQL(String sql) throws SQLException {

        Driver.trace(connectionName + "[nativeSQL]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        return sql;
    }

    public boolean isReadOnly() throws SQLException {

        Driver.trace(connectionName + "[isReadOnly]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        return readOnly;
    }

    public boolean isClosed() throws SQLException {

        return closed;

    }


    /**
     * getWarnings
     * This call returns the top layer of warnings for this connection object.
     *
     * @return SQLWarning
     */
    public SQLWarning getWarnings() throws SQLException {

        Driver.trace(connectionName + "[getWarnings]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        //driver will not generate any warnings
        return null;
    }


    /**
     * getTransactionIsolation
     * Returns transaction isolation level set for this Connection
     *
     * @return int isolation level
     */
    public int getTransactionIsolation() throws SQLException {
        Driver.trace(connectionName + "[getTransactionIsolation]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // While autocommit is on this reports TRANSACTION_NONE whatever level is stored, so after
        // setTransactionIsolation(TRANSACTION_READ_UNCOMMITTED) with autocommit on it still
        // returns NONE.
        if (autoCommit == true) {
            return Connection.TRANSACTION_NONE;
        }
        return this.isolationLevel;
    }

    /**
     * getMetaData
     * Get metadata object for this Connection
     *
     * @return DatabaseMetaData for the connection
     */
    public DatabaseMetaData getMetaData() throws SQLException {

        Driver.trace(connectionName + "[getMetaData]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // The same object is returned each time; setSettings reloads it from this connection
        // first.
        metaData.setSettings(this);
        return metaData;
    }


    /**
     * getCatalog
     * Return current catalog name.  The actual catalog name is always the URL of the
     * current connected server
     *
     * @return catalog
     */
    public String getCatalog() throws SQLException {

        if (closed == true) throw new SQLException("Invalid Connection object !");
        return catalogName;
    }

    /**
     * getAutoCommit
     * Return boolean for autocommit property
     *
     * @return boolean auto commit value
     */
    public boolean getAutoCommit() throws SQLException {
        Driver.trace(connectionName + "[getAutoCommit]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        return autoCommit;
    }


    /**
     * createStatement
     * Create a new statement object.
     *
     * @return Statement
     */
    public Statement createStatement() throws SQLException {
        Driver.trace(connectionName + "[createStatement]");
        if (closed) throw new SQLException("Invalid Connection object ! ");
        AccessConnection acc = null;
        // An InterruptedException from the sleep, or any failure while building the statement,
        // ends in the outer catch as 'Create statement failed!'.
        try {
            try {
                acc = getFreeProtocol(mainProtocol.connectionKey);
            } catch (SQLException facqex) {
                //do nothing, the acc will be null
            }
            AccessStatement stmt = new AccessStatement(acc, this);
            // The statement gets the current protocolIndex, which only acquireProtocol and close
            // change.
            stmt.setProtocolIndex(this.protocolIndex);
            Thread.sleep(5);
            return stmt;


        } catch (Exception e) {
            throw new SQLException("Create statement failed! " + e.getMessage());
        }
    }


    /**
     * Hands out a protocol in one of three ways. The first call returns mainProtocol and marks it
     * in use. Once the list holds MAX_PROTOCOLS entries, entries are reused in turn by the index
     * modulo 15. Otherwise a new full-login connection is opened, added to the list and made the
     * new mainProtocol, so later commit, rollback and setAutoCommit go to it. For example, with 15
     * entries and protocolIndex 16, the index becomes 17 and entry 2 is returned.
     */
    private AccessConnection acquireProtocol() throws SQLException {
        if (this.protocolInUse == false) {
            this.protocolInUse = true;
            this.protocolIndex++;
            return this.mainProtocol;
        } else if (protocols.size() >= MAX_PROTOCOLS) {
            this.protocolIndex++;
            return (AccessConnection) protocols.elementAt(this.protocolIndex % MAX_PROTOCOLS);
        } else {
            try {
                this.mainProtocol = null;
                this.mainProtocol = new AccessConnection();
                if (this.mainProtocol.connect(hostName, port, url, driverVersion, applicationName, clientInfo, charset, password,
                        userName, serverName, databaseName, sessionKey, loginTimeout, queryTimeout, fetchSize, maxRows)) {
                    this.mainProtocol.autoCommit = this.autoCommit;
                    this.mainProtocol.isolationLevel = this.isolationLevel;
                    this.protocols.addElement(this.mainProtocol);
                    this.protocolIndex++;
                    return (this.mainProtocol);
                } else {
                    throw new SQLException("Cannot establish connection.[getFreeProtocol]");
                }
            } catch (Exception e) {
                throw new SQLException("Error finding a free protocol object. " + e.getMessage());
            }
        }
    }

    public void commit() throws SQLException {

        Driver.trace(connectionName + "[commit]");
        if (closed == true) throw new SQLException("Invalid Connection object !");
        // As with rollback, commit sends nothing while autocommit is on.
        if (autoCommit == false) {
            mainProtocol.sendCommand("COMMIT");
        }

    }


    public void close() throws SQLException {

        Driver.trace(connectionName + "[close]");
        // A second close does nothing.
        if (closed == true) return;
        mainProtocol.disconnect();
        mainProtocol = null;
        this.protocols.removeAllElements();
        this.protocolIndex = 0;
        catalogName = null;
        // After this, methods guarded by the closed flag throw 'Invalid Connection object !',
        // while isClosed and isValid keep answering.
        closed = true;
    }


    public void clearWarnings() throws SQLException {

        Driver.trace(connectionName + "[clearWarnings]");
        if (closed == true) throw new SQLException("Invalid Connection object !");

    }


    /**
     * Stores every login value for later reconnects in acquireProtocol, then opens the main
     * protocol. On success the connection is marked open, the catalog is the url and the metadata
     * comes from the main protocol; on failure it stays closed and throws.
     */
    public JdbcConnection(String hostName, int port, String url, String driverVersion, String applicationName,
                          String clientInfo, String charset, String password, String userName, String serverName,
                          String databaseName, String sessionKey, int loginTimeout, int queryTimeout, int fetchSize,
                          int maxRows) throws SQLException {
        this.hostName = hostName;
        this.port = port;
        this.url = url;
        this.driverVersion = driverVersion;
        this.applicationName = applicationName;
        this.clientInfo = clientInfo;
        this.charset = charset;
        this.password = password;
        this.userName = userName;
        this.serverName = serverName;
        this.databaseName = databaseName;
        this.sessionKey = sessionKey;
        this.loginTimeout = loginTimeout;
        this.queryTimeout = queryTimeout;
        this.fetchSize = fetchSize;
        this.maxRows = maxRows;
        mainProtocol = new AccessConnection();
        if (mainProtocol.connect(hostName, port, url, driverVersion, applicationName, clientInfo, charset, password,
                userName, serverName, databaseName, sessionKey, loginTimeout, queryTimeout, fetchSize, maxRows)) {

            closed = false;
            catalogName = url;
            protocolInUse = false;
            metaData = (AccessDatabaseMetaData) mainProtocol.getMetaData();
            protocols.addElement(mainProtocol);
        } else {
            this.closed = true;
            catalogName = "";
            throw new SQLException("Attempt to connect to database failed");
        }
    }

    /**
     * These three overloads return null instead of a statement, so the caller gets neither a
     * statement nor an error.
     */
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) {
        return null;
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) {
        return null;
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) {
        return null;
    }

    /**
     * Ignores the timeout and reports only the local closed flag; nothing is sent over the
     * connection.
     */
    public boolean isValid(int timeout) throws SQLException {
        return !closed;
    }

    /**
     * Fixed value; setHoldability below is refused.
     */
    public int getHoldability() throws SQLException {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public void setHoldability(int holdability) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * In JDBC terms 0 means no network timeout; setNetworkTimeout is refused.
     */
    public int getNetworkTimeout() throws SQLException {
        return 0;
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Client info is not kept here, so both getters return null and both setters throw
     * SQLClientInfoException.
     */
    public String getClientInfo(String name) throws SQLException {
        return null;
    }

    public Properties getClientInfo() throws SQLException {
        return null;
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        throw new SQLClientInfoException(unsupported, null);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        throw new SQLClientInfoException(unsupported, null);
    }

    public String getSchema() throws SQLException {
        return null;
    }

    public void setSchema(String schema) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return null;
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * The holdability, generated-key and column-list variants of statement creation all throw,
     * unlike the two-argument overloads above, which return null.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw new SQLException(unsupported);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw new SQLException(unsupported);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        throw new SQLException(unsupported);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        throw new SQLException(unsupported);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        throw new SQLException(unsupported);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Savepoints are not supported: setting one, rolling back to one or releasing one all throw.
     */
    public Savepoint setSavepoint() throws SQLException {
        throw new SQLException(unsupported);
    }

    public Savepoint setSavepoint(String name) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * There are no LOB, SQLXML, array or struct factories; each one throws.
     */
    public Clob createClob() throws SQLException {
        throw new SQLException(unsupported);
    }

    public Blob createBlob() throws SQLException {
        throw new SQLException(unsupported);
    }

    public NClob createNClob() throws SQLException {
        throw new SQLException(unsupported);
    }

    public SQLXML createSQLXML() throws SQLException {
        throw new SQLException(unsupported);
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void abort(Executor executor) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * unwrap throws, and isWrapperFor returns false for every interface, Connection included.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
