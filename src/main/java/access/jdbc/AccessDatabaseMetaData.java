/*
 * Answers JDBC metadata questions for one connection from three sources: constants written into
 * the methods, single bytes of the header array given to the constructor, and queries or command
 * strings sent through a statement created from the settings object. Header-backed methods read
 * one byte each and mask it with 0xff, so limits run from 0 to 255 and a flag counts as set only
 * when its byte equals 1. The query-backed methods, getUserName and getURL all read settings, so
 * setSettings must run before any of them. Several transaction and table answers depend on the
 * static Driver.engineType instead.
 */
package access.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Statement;

public class AccessDatabaseMetaData implements DatabaseMetaData {
    /**
     * Prepended to each log line and followed by the method name in brackets, which gives for
     * example [DatabaseMetaData][getURL].
     */
    private String logPrefix = "[DatabaseMetaData]";
    /**
     * Set only by the two-argument constructor; the header-only constructor leaves it null.
     */
    AccessConnection connection;
    /**
     * Supplies createStatement for every query-backed method, plus the user name, host, port, url
     * and driverVersion read by getUserName and getURL; it stays null until setSettings is called.
     */
    protected JdbcConnection settings;
    // Capability flags and limits reported by the server; bytes 19.. hold the product name, its length at 18
    protected byte[] header;

    /**
     * Получаем максимальное количество запросов на сервере
     */

    public int getMaxStatements() {
        Driver.log(logPrefix+"[getMaxStatements]");
        // A fixed 64, not read from the header, so it does not vary with the server.
        return 0x40;
    }

    public int getMaxColumnsInSelect() {
        Driver.log(logPrefix+"[getMaxColumnsInSelect]");
        // A fixed 255, the same ceiling that the header-backed limits can reach after masking.
        return 0xff;
    }

    public boolean supportsCoreSQLGrammar() {
        return true;
    }

    /**
     * Получаем список числовых функций сервера, перечисленных через запятую
     */
    
    public String getNumericFunctions() {
        // A constant, comma-separated with no spaces, and not fetched from the server.
        return "ABS,ACOS,ALL,AND,ANY,ASCII,ASIN,ATAN,ATN2,AVG,CAST,CEILING,CONVERT,COS,COT,COUNT,DEGREES,EXP,FLOOR,LOG,LOG10,PI,POWER,RADIANS,RAND,ROUND,SIGN,SIN,SQRT,SQUARE,TAN";
    }

    public boolean usesLocalFiles() throws SQLException {
        return false;
    }

    public boolean supportsUnionAll() throws SQLException {
        return true;
    }

    public boolean supportsUnion() throws SQLException {
        return true;
    }

    public boolean supportsTransactions() throws SQLException {
        // Transactions are always reported; which isolation levels apply is decided by the method
        // below.
        return true;
    }

    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        // Accepts only NONE, READ_UNCOMMITTED and READ_COMMITTED, so REPEATABLE_READ and
        // SERIALIZABLE give false. The level reported by getDefaultTransactionIsolation is inside
        // this set.
        return level==Connection.TRANSACTION_NONE||level==Connection.TRANSACTION_READ_UNCOMMITTED||level==Connection.TRANSACTION_READ_COMMITTED;
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        return true;
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        return true;
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        return true;
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
        return true;
    }

    public boolean supportsSubqueriesInComparisons() throws SQLException {
        return true;
    }

    public boolean supportsStoredProcedures() throws SQLException {
        // Byte 0 is a flag. Only the exact value 1 means supported, so 2 or 0xFF both read as
        // false.
        return (header[0]&0xff)==1;
    }

    public boolean supportsSelectForUpdate() throws SQLException {
        return false;
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        return false;
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsSchemasInDataManipulation() throws SQLException {
        return false;
    }

    public boolean supportsPositionedUpdate() throws SQLException {
        return false;
    }

    public boolean supportsPositionedDelete() throws SQLException {
        return true;
    }

    public boolean supportsOuterJoins() throws SQLException {
        return true;
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
        return false;
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        return true;
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        return true;
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        return false;
    }

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        return false;
    }

    public boolean supportsNonNullableColumns() throws SQLException {
        // Bytes 10, 9 and 8 (this method and the next two) follow the same rule: the flag is set
        // only when the byte equals 1.
        return (header[10]&0xff)==1;
    }

    public boolean supportsMultipleTransactions() throws SQLException {
        return (header[9]&0xff)==1;
    }

    public boolean supportsMultipleResultSets() throws SQLException {
        return (header[8]&0xff)==1;
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        return true;
    }

    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        return true;
    }

    public boolean supportsMinimumSQLGrammar() throws SQLException {
        return true;
    }

    public boolean supportsLimitedOuterJoins() throws SQLException {
        return true;
    }

    public boolean supportsLikeEscapeClause() throws SQLException {
        return true;
    }

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        return true;
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
        return true;
    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
        return true;
    }

    public boolean supportsGroupBy() throws SQLException {
        return true;
    }

    public boolean supportsFullOuterJoins() throws SQLException {
        return true;
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
        return true;
    }

    public boolean supportsExpressionsInOrderBy() throws SQLException {
        return true;
    }

    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        return true;
    }

    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        return true;
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        return true;
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
        return true;
    }

    public boolean supportsConvert(int fromType, int toType) throws SQLException {
        return false;
    }

    /**
     * Both overloads answer false, whatever fromType and toType codes are passed.
     */
    public boolean supportsConvert() throws SQLException {
        return false;
    }

    public boolean supportsColumnAliasing() throws SQLException {
        return true;
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        return false;
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        return false;
    }

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        return false;
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        return false;
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
        return false;
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        // Only the entry level of ANSI-92 is claimed; the intermediate and full levels both report
        // false.
        return true;
    }

    /**
     * Поддерживает ли сервер выражение alter в части drop column
     */
    
    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        return true;
    }

    /**
     * Поддерживает ли сервер выражение alter в части add column
     */
    
    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        return true;
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        // Each of the six stores...Identifiers methods answers false.
        return false;
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        return false;
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        return false;
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        return false;
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        return false;
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        return false;
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        return false;
    }

    /**
     * Nulls sort low: first in ascending order, last in descending order.
     */
    public boolean nullsAreSortedLow() throws SQLException {
        return true;
    }

    public boolean nullsAreSortedHigh() throws SQLException {
        return false;
    }

    public boolean nullsAreSortedAtStart() throws SQLException {
        return false;
    }

    public boolean nullsAreSortedAtEnd() throws SQLException {
        return false;
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        return true;
    }

    public boolean isReadOnly() throws SQLException {
        // Byte 7 is the read-only flag, and only the value 1 makes the database report as
        // read-only.
        return (header[7]&0xff)==1;
    }

    public boolean isCatalogAtStart() throws SQLException {
        return true;
    }

    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        Driver.log(logPrefix+"[getVersionColumns]");
        // Returns null instead of an empty ResultSet, as the other unimplemented lookups here do,
        // so callers must test for null before iterating.
        return null;
    }

    public String getUserName() throws SQLException {
        Driver.log(logPrefix+"[getUserName]");
        // Read from settings, so this throws NullPointerException if setSettings has not run yet.
        return this.settings.userName;
    }

    public String getURL() throws SQLException {
        Driver.log(logPrefix+"[getURL]");
        // A null driverVersion adds nothing. A present one is appended after a semicolon, so
        // driverVersion v2 ends the URL with ;v2.
        String driverVersionSuffix = this.settings.driverVersion == null ? "" : ";"+this.settings.driverVersion;
        // Host, port and url are joined with colons after the fixed scheme prefix. With host h,
        // port 1234, url u and no driverVersion, the result ends in h:1234:u.
        return "jdbc:acmesoft:" + this.settings.hostName + ":" + this.settings.port + ":" + this.settings.url + driverVersionSuffix;
    }

    public ResultSet getTypeInfo() throws SQLException {
        Driver.log(logPrefix+"[getTypeInfo]");
        // Each call opens a new statement, and the caller gets only its ResultSet, which is read
        // whole, so the statement is closed here.
        Statement stmt = settings.createStatement();
        // The command string goes to executeQuery exactly as written; the statement and server
        // interpret it, not this class.
        ResultSet rs = stmt.executeQuery("GETTYPEINF_22#");
        stmt.close();
        return rs;
    }

    public String getTimeDateFunctions() throws SQLException {
        Driver.log(logPrefix+"[getTimeDateFunctions]");
        // An empty string tells JDBC clients that no time and date functions are listed.
        return "";
    }

    public ResultSet getTableTypes() throws SQLException {
        Driver.log(logPrefix+"[getTableTypes]");
        return null;
    }

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        Driver.log(logPrefix+"[getTables]");
        // A null pattern becomes %, which matches every name. An empty string is kept as it is,
        // unlike in getColumns.
        if (tableNamePattern==null)
            tableNamePattern = "%";
        // Double quotes inside the quoted literal are doubled so the pattern cannot end it
        String query = "SELECT 'DEFAULT' as TABLE_CAT " +
                ",'DEFAULT' as TABLE_SCHEM" +
                ",MSysObjects.Name as TABLE_NAME" +
                ", 'TABLE' as TABLE_TYPE " +
                ",'' as REMARKS" +
                " FROM MsysObjects" +
                " WHERE (Left$([Name],1)<>\"~\") " +
                "AND (Left$([Name],4) <> \"Msys\") " +
                "AND (MSysObjects.Type)=1 " +
                "AND (MSysObjects.Name) LIKE \""+tableNamePattern.replace("\"", "\"\"")+"\"" +
                " ORDER BY MSysObjects.Name";
        // Catalog, schemaPattern and types are ignored. Every row carries DEFAULT as catalog and
        // schema and TABLE as type, and the WHERE clause keeps only objects of Type 1 whose names
        // start with neither ~ nor Msys.
        Statement stmt = settings.createStatement();
        ResultSet rs = stmt.executeQuery(query);
        stmt.close();
        return rs;
    }

    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        Driver.log(logPrefix+"[getTablePrivileges]");
        return null;
    }

    public String getSystemFunctions() throws SQLException {
        Driver.log(logPrefix+"[getSystemFunctions]");
        return "";
    }

    public String getStringFunctions() throws SQLException {
        Driver.log(logPrefix+"[getStringFunctions]");
        // A fixed comma-separated list, like getNumericFunctions.
        return "ASC,CHR,LEFT,LEN,LCASE,LTRIM,MID,NCHAR,RIGHT,RTRIM,SPACE,STR,UCASE";
    }

    public String getSQLKeywords() throws SQLException {
        Driver.log(logPrefix+"[getSQLKeywords]");
        // A fixed keyword list built from concatenated pieces. Each piece ends with a space, so
        // the last word of one piece does not run into the first word of the next.
        return "ALL ALTER AND ANY AS ASC AVG BETWEEN " +
                "BINARY BY BYTE CHAR COLUMN COMMIT CONTAINS " +
                "COUNT CREATE DATE DELETE DESC DISTINCT DOUBLE " +
                "DROP EXEC EXECUTE FROM GOTO GROUP GUID HAVING IDENTITY IN INDEX " +
                "INNER INSERT INT INTEGER JOIN KEY LEFT LIKE LONG MAX MEMO MIN " +
                "NOT NULL NUMERIC OFF ON OR ORDER OUTER PRIMARY PROC PROCEDURE " +
                "RESTORE RIGHT SELECT SET SINGLE SMALLINT STRING " +
                "SUM TABLE TEXT TIME TIMESTAMP TO TOP UNION UNIQUE " +
                "UPDATE VALUES VARBINARY VARCHAR WHERE WITH YESNO";
    }

    public String getSearchStringEscape() throws SQLException {
        Driver.log(logPrefix+"[getSearchStringEscape]");
        // An empty escape string means no escape character is offered for search patterns.
        return "";
    }

    public String getSchemaTerm() throws SQLException {
        Driver.log(logPrefix+"[getSchemaTerm]");
        // An empty term, consistent with every supportsSchemasIn... method above answering false.
        return "";
    }

    public ResultSet getSchemas() throws SQLException {
        Driver.log(logPrefix+"[getSchemas]");
        Statement stmt = settings.createStatement();
        // TOP 1 limits the result to at most one row, whose TABLE_SCHEM is DEFAULT, the same value
        // getTables puts in its TABLE_SCHEM column.
        ResultSet rs = stmt.executeQuery("SELECT top 1 'DEFAULT' as TABLE_SCHEM FROM MsysObjects");
        stmt.close();
        return rs;
    }

    public String getProcedureTerm() throws SQLException {
        Driver.log(logPrefix+"[getProcedureTerm]");
        return "Stored Procedure";
    }

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        Driver.log(logPrefix+"[getProcedures]");
        return null;
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        Driver.log(logPrefix+"[getProcedureColumns]");
        return null;
    }

    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        Driver.log(logPrefix+"[getPrimaryKeys]");
        // The table name is appended after the # without quoting. For table Orders the command is
        // GETPRIMARY_28#Orders, and a null table appends the text null.
        String procedure = "GETPRIMARY_28#"+table;
        // The cast is needed because getLastResultSet is not part of Statement, so createStatement
        // must return an AccessStatement here or a ClassCastException follows.
        AccessStatement stmt = (AccessStatement)settings.createStatement();
        // This lookup uses execute and then reads the rows through getLastResultSet, unlike the
        // other lookups here, which use executeQuery.
        stmt.execute(procedure);
        ResultSet rs = stmt.getLastResultSet();
        stmt.close();
        return rs;
    }

    public int getMaxUserNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxUserNameLength]");
        // Bytes 11 to 17 hold name-length and count limits. Masking with 0xff turns a stored byte
        // such as 0xC8, which Java reads as -56, into 200.
        return header[17]&0xff;
    }

    public int getMaxTablesInSelect() throws SQLException {
        Driver.log(logPrefix+"[getMaxTablesInSelect]");
        return header[16]&0xff;
    }

    public int getMaxTableNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxTableNameLength]");
        return header[15]&0xff;
    }

    public int getMaxStatementLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxStatementLength]");
        // Under JDBC, 0 means no limit or unknown; the header holds no statement length.
        return 0;
    }

    public int getMaxSchemaNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxSchemaNameLength]");
        return header[14]&0xff;
    }

    public int getMaxRowSize() throws SQLException {
        Driver.log(logPrefix+"[getMaxRowSize]");
        // 0 means no limit or unknown, as in getMaxStatementLength; no header byte holds a row
        // size.
        return 0;
    }

    public int getMaxProcedureNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxProcedureNameLength]");
        return header[12]&0xff;
    }

    public int getMaxIndexLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxIndexLength]");
        return header[6]&0xff;
    }

    public int getMaxCursorNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxCursorNameLength]");
        return header[5]&0xff;
    }

    public int getMaxConnections() throws SQLException {
        Driver.log(logPrefix+"[getMaxConnections]");
        // Bytes 2 to 6 carry further limits. Under JDBC a byte value of 0 here means no known
        // limit.
        return header[4]&0xff;
    }

    public int getMaxColumnsInTable() throws SQLException {
        Driver.log(logPrefix+"[getMaxColumnsInTable]");
        return header[3]&0xff;
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
        Driver.log(logPrefix+"[getMaxColumnsInOrderBy]");
        // A fixed 0 (no known limit); unlike the GROUP BY limit, the header carries no ORDER BY
        // column limit.
        return 0;
    }

    public int getMaxColumnsInIndex() throws SQLException {
        Driver.log(logPrefix+"[getMaxColumnsInIndex]");
        return 0;
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
        Driver.log(logPrefix+"[getMaxColumnsInGroupBy]");
        return header[2]&0xff;
    }

    public int getMaxColumnNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxColumnNameLength]");
        return header[11]&0xff;
    }

    public int getMaxCharLiteralLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxCharLiteralLength]");
        return 0;
    }

    public int getMaxCatalogNameLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxCatalogNameLength]");
        return header[13]&0xff;
    }

    public int getMaxBinaryLiteralLength() throws SQLException {
        Driver.log(logPrefix+"[getMaxBinaryLiteralLength]");
        return 0;
    }

    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
        Driver.log(logPrefix+"[getIndexInfo]");
        // unique and approximate are not sent. The command holds only the table name after the #,
        // for example GETINDEXES_12#Orders.
        String procedure = "GETINDEXES_12#"+table;
        Statement stmt = settings.createStatement();
        ResultSet rs = stmt.executeQuery(procedure);
        stmt.close();
        return rs;
    }

    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
        Driver.log(logPrefix+"[getImportedKeys]");
        return null;
    }

    public String getIdentifierQuoteString() throws SQLException {
        Driver.log(logPrefix+"[getIdentifierQuoteString]");
        return "";
    }

    public String getExtraNameCharacters() throws SQLException {
        Driver.log(logPrefix+"[getExtraNameCharacters]");
        return "";
    }

    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
        Driver.log(logPrefix+"[getExportedKeys]");
        // A null table becomes an empty string, so the command ends right after the #, as in
        // GETFOREIGN_27#.
        if (table==null)
            table = "";
        Statement stmt = settings.createStatement();
        ResultSet rs = stmt.executeQuery("GETFOREIGN_27#" + table);
        stmt.close();
        return rs;
    }

    public String getDriverVersion() throws SQLException {
        Driver.log(logPrefix+"[getDriverVersion]");
        // The text form of the version; the numeric major and minor versions below both return 1.
        return "Version 1.1";
    }

    public String getDriverName() throws SQLException {
        Driver.log(logPrefix+"[getDriverName]");
        return "Acmesoft JDBC Driver";
    }

    public int getDriverMinorVersion() {
        Driver.log(logPrefix+"[getDriverMinorVersion]");
        return 1;
    }

    public int getDriverMajorVersion() {
        Driver.log(logPrefix+"[getDriverMajorVersion]");
        return 1;
    }

    public int getDefaultTransactionIsolation() throws SQLException {
        Driver.log(logPrefix+"[getDefaultTransactionIsolation]");
        // READ_COMMITTED is one of the three levels that supportsTransactionIsolationLevel
        // accepts.
        return Connection.TRANSACTION_READ_COMMITTED;
    }

    public String getDatabaseProductName() throws SQLException {
        Driver.log(logPrefix+"[getDatabaseProductName]");
        // Byte 18 gives the length and the name starts at byte 19. With header[18] equal to 5,
        // bytes 19 to 23 are decoded in the platform default charset. The header must hold at
        // least 19 plus that length bytes, or the String constructor throws.
        return new String(header, 19, header[18]&0xff);
    }

    public String getDatabaseProductVersion() {
        Driver.log(logPrefix+"[getDatabaseProductVersion]");
        return "";
    }

    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
        Driver.log(logPrefix+"[getCrossReference]");
        return null;
    }

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        Driver.log(logPrefix+"[getColumns]");
        // Null and empty table patterns both widen to %.
        if (tableNamePattern==null||"".equals(tableNamePattern))
            tableNamePattern = "%";
        // A missing, empty or % column pattern becomes *, so the table part and the column part of
        // one command use different wildcard characters.
        if (columnNamePattern==null||"".equals(columnNamePattern)||"%".equals(columnNamePattern))
            columnNamePattern = "*";
        Statement stmt = settings.createStatement();
        // The parts are joined with #, so getColumns(null, null, "Orders", null) sends
        // GETCOLUMNS_04#Orders#*.
        ResultSet rs = stmt.executeQuery("GETCOLUMNS_04#"+tableNamePattern+"#"+columnNamePattern);
        stmt.close();
        return rs;
    }

    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
        Driver.log(logPrefix+"[getColumnPrivileges]");
        // Always throws, so callers get an SQLException rather than a null or empty result.
        throw new SQLException("[Exception][getColumnPrivileges]");
    }

    public String getCatalogTerm() throws SQLException {
        Driver.log(logPrefix+"[getCatalogTerm]");
        return "";
    }

    public String getCatalogSeparator() throws SQLException {
        Driver.log(logPrefix+"[getCatalogSeparator]");
        return "";
    }

    public ResultSet getCatalogs() throws SQLException {
        Driver.log(logPrefix+"[getCatalogs]");
        Statement stmt = settings.createStatement();
        // Same single-row DEFAULT pattern as getSchemas, matching the TABLE_CAT values that
        // getTables returns.
        ResultSet rs = stmt.executeQuery("SELECT TOP 1 'DEFAULT' as TABLE_CAT FROM MsysObjects");
        stmt.close();
        return rs;
    }

    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
        Driver.log(logPrefix+"[getBestRowIdentifier]");
        // Always throws, whatever the scope and nullable arguments are.
        throw new SQLException("[Exception][getBestRowIdentifier]");
    }
    
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        return true;
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        // Only engine type 171 reports that DDL is ignored inside transactions; every other value,
        // 170 included, reports false.
        switch (Driver.engineType) {
            case 171:
                return true;

            default:
                return false;
        }
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        // Both listed cases and the default return false, so the answer is false whatever
        // engineType holds.
        switch (Driver.engineType) {
            case 171:
            case 170:
                return false;

            default:
                return false;
        }
    }

    public boolean allTablesAreSelectable() throws SQLException {
        // True only for engine types 170 and 171.
        switch (Driver.engineType) {
            case 171:
            case 170:
                return true;

            default:
                return false;
        }
    }

    public boolean allProceduresAreCallable() throws SQLException {
        // As in dataDefinitionCausesTransactionCommit, every branch returns false.
        switch (Driver.engineType) {
            case 171:
            case 170:
                return false;

            default:
                return false;
        }
    }

    public AccessDatabaseMetaData(AccessConnection connection, byte[] header) {
        // Stores the array reference without copying it, so later writes to that array by its
        // owner change every header-backed answer.
        this.header = header;
        this.connection = connection;
    }

    public AccessDatabaseMetaData(byte[] header) {
        // Leaves connection null, and settings must still be supplied through setSettings.
        this.header = header;
    }

    public void setSettings(JdbcConnection jdbcConnection) {
        // Must be called before getUserName, getURL or any method that creates a statement.
        settings = jdbcConnection;
    }

    public Connection getConnection() throws SQLException {
        return null;
    }

    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException  {
        return null;
    }

    public boolean supportsBatchUpdates() throws SQLException {
        return false;
    }

    public boolean supportsResultSetType(int type) throws SQLException {
        // Every result set type is reported as unsupported. The visibility and detection methods
        // below also answer false for any type passed in.
        return false;
    }

    public boolean ownUpdatesAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean ownDeletesAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean ownInsertsAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean othersUpdatesAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean othersDeletesAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean othersInsertsAreVisible(int type) throws SQLException {
        return false;
    }

    public boolean updatesAreDetected(int type) throws SQLException {
        return false;
    }

    public boolean deletesAreDetected(int type) throws SQLException {
        return false;
    }

    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
        return false;
    }

    public boolean insertsAreDetected(int type) throws SQLException {
        return false;
    }

    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return false;
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
        return false;
    }

    public boolean locatorsUpdateCopy() throws SQLException {
        return false;
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
        return false;
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
        return false;
    }

    public boolean supportsNamedParameters() throws SQLException {
        return false;
    }

    public boolean supportsResultSetHoldability(int holdability) throws SQLException {
        return false;
    }

    public boolean supportsSavepoints() throws SQLException {
        return false;
    }

    public boolean supportsStatementPooling() throws SQLException {
        return false;
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return false;
    }

    public int getDatabaseMajorVersion() throws SQLException {
        return 0;
    }

    public int getDatabaseMinorVersion() throws SQLException {
        return 0;
    }

    public int getJDBCMajorVersion() throws SQLException {
        // 0 for both JDBC version parts, as for the database version methods above.
        return 0;
    }

    public int getJDBCMinorVersion() throws SQLException {
        return 0;
    }

    public int getResultSetHoldability() throws SQLException {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    public int getSQLStateType() throws SQLException {
        // sqlStateSQL is the constant inherited from DatabaseMetaData and declares SQL-standard
        // SQLSTATE codes.
        return sqlStateSQL;
    }

    public RowIdLifetime getRowIdLifetime() throws SQLException {
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        // This two-argument overload returns null, while the no-argument getSchemas runs a query.
        return null;
    }

    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getClientInfoProperties() throws SQLException {
        return null;
    }

    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        return null;
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
        return null;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Always throws, whatever interface is passed; isWrapperFor answers false to match.
        throw new SQLException("DatabaseMetaData object does not support this function !");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }
}
