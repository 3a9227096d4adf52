/*
 * Builds the final SQL text on the client: every setter turns its value into a literal string
 * stored by 1-based index, and the execute methods splice those literals into the statement text
 * before handing the finished string to the inherited AccessStatement string overloads. No
 * parameter values travel to the server separately, so the quoting and formatting done here decide
 * what the database sees. Setters may be called in any order and repeated; the last value for an
 * index wins and stays in place across executes until clearParameters. A marker with no value set
 * makes execution fail before anything is sent.
 */
package access.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

/**
 * A statement with '?' parameters. Each parameter is kept as an Access literal, and at execute
 * time every '?' outside quotes is replaced by its literal in turn.
 */
public class AccessPreparedStatement extends AccessStatement implements PreparedStatement {
    /**
     * Kept unchanged, markers included, so the statement can be run again with new values.
     */
    String sql;
    /**
     * Element i holds the literal for parameter i+1, already in SQL form such as 'Apple' or NULL;
     * a null element means that index was never set.
     */
    Vector params = new Vector();

    public AccessPreparedStatement(AccessConnection protocol, String sql, JdbcConnection con) {
        super(protocol, con);
        this.sql = sql;
    }

    /**
     * parameterIndex is 1-based. The vector grows on demand: a first setInt(3, 7) on an empty list
     * gives size 3, slots 0 and 1 null and slot 2 "7".
     */
    private void set(int parameterIndex, String literal) {
        if (params.size() < parameterIndex) params.setSize(parameterIndex);
        params.setElementAt(literal, parameterIndex - 1);
    }

    /**
     * Single pass over the original text; quote holds the opening quote character while inside a
     * quoted run, so markers there stay literal. Tracing 'it''s ?': the first quote opens, the
     * doubled quote closes and reopens, the ? is copied as is, the last quote closes. Parameters
     * beyond the number of markers are ignored.
     */
    private String fillParameters() throws SQLException {
        StringBuilder filled = new StringBuilder();
        char quote = 0;
        int index = 0;
        for (char c : sql.toCharArray()) {
            // The literal is appended and not rescanned, so a ? inside a bound string value is
            // never taken as a marker.
            if (quote == 0 && c == '?') {
                Object literal = index < params.size() ? params.elementAt(index) : null;
                if (literal == null) throw new SQLException("Parameter " + (index + 1) + " is not set.");
                filled.append(literal);
                index++;
                continue;
            }
            // Only the same character closes a run, so a double quote inside '...' does not end
            // it.
            if (c == quote) {
                quote = 0;
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
            }
            filled.append(c);
        }
        return filled.toString();
    }

    /**
     * The three execute forms fill first; a missing parameter throws here and nothing reaches the
     * server.
     */
    public boolean execute() throws SQLException {
        return execute(fillParameters());
    }

    public ResultSet executeQuery() throws SQLException {
        return executeQuery(fillParameters());
    }

    public int executeUpdate() throws SQLException {
        return executeUpdate(fillParameters());
    }

    /**
     * Empties the vector, so every marker must be set again before the next execute.
     */
    public void clearParameters() throws SQLException {
        params.removeAllElements();
    }

    /**
     * sqlType is ignored and an untyped NULL literal is spliced in; the typeName overload below
     * ignores its extra argument too.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        set(parameterIndex, "NULL");
    }

    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        setNull(parameterIndex, sqlType);
    }

    /**
     * Booleans become the words True and False rather than 1 and 0.
     */
    public void setBoolean(int parameterIndex, boolean x) throws SQLException {
        set(parameterIndex, x ? "True" : "False");
    }

    /**
     * The integral and floating setters here splice String.valueOf output directly, e.g.
     * setDouble(1, 0.5) gives 0.5 and setInt(1, -3) gives -3.
     */
    public void setByte(int parameterIndex, byte x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    public void setShort(int parameterIndex, short x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    public void setInt(int parameterIndex, int x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    public void setLong(int parameterIndex, long x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    public void setFloat(int parameterIndex, float x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    public void setDouble(int parameterIndex, double x) throws SQLException {
        set(parameterIndex, String.valueOf(x));
    }

    /**
     * toPlainString avoids exponent notation: new BigDecimal("1E+3") is written as 1000.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
        set(parameterIndex, x == null ? "NULL" : x.toPlainString());
    }

    /**
     * Single quotes are doubled inside the quoted literal, so O'Brien becomes 'O''Brien'; double
     * quotes pass through unchanged.
     */
    public void setString(int parameterIndex, String x) throws SQLException {
        set(parameterIndex, x == null ? "NULL" : "'" + x.replace("'", "''") + "'");
    }

    /**
     * Dates and times are wrapped in # signs using their toString form, yyyy-mm-dd for Date and
     * hh:mm:ss for Time, both in the JVM's default zone.
     */
    public void setDate(int parameterIndex, Date x) throws SQLException {
        set(parameterIndex, x == null ? "NULL" : "#" + x + "#");
    }

    public void setTime(int parameterIndex, Time x) throws SQLException {
        set(parameterIndex, x == null ? "NULL" : "#" + x + "#");
    }

    /**
     * Formatted only to whole seconds, so 12:30:05.750 is sent as 12:30:05 and the fraction is
     * dropped; a new formatter is made on each call.
     */
    public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
        set(parameterIndex, x == null ? "NULL" : "#" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(x) + "#");
    }

    /**
     * Dispatch goes by runtime class. BigDecimal is tested before Number so it keeps the
     * plain-string form, other Number types use toString, and java.sql.Date, Time and Timestamp
     * are separate classes, so their order here does not matter. Anything else, such as a
     * Character or a plain java.util.Date, throws.
     */
    public void setObject(int parameterIndex, Object x) throws SQLException {
        if (x == null) {
            set(parameterIndex, "NULL");
        } else if (x instanceof String) {
            setString(parameterIndex, (String) x);
        } else if (x instanceof Boolean) {
            setBoolean(parameterIndex, (Boolean) x);
        } else if (x instanceof BigDecimal) {
            setBigDecimal(parameterIndex, (BigDecimal) x);
        } else if (x instanceof Number) {
            set(parameterIndex, x.toString());
        } else if (x instanceof Date) {
            setDate(parameterIndex, (Date) x);
        } else if (x instanceof Time) {
            setTime(parameterIndex, (Time) x);
        } else if (x instanceof Timestamp) {
            setTimestamp(parameterIndex, (Timestamp) x);
        } else {
            throw new SQLException(unsupported);
        }
    }

    /**
     * targetSqlType is ignored and the literal follows the value's class, so setObject(1, "5",
     * Types.INTEGER) still sends the quoted '5'.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
        setObject(parameterIndex, x);
    }

    /**
     * scaleOrLength is ignored as well; a BigDecimal is not rescaled.
     */
    public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
        setObject(parameterIndex, x);
    }

    /**
     * Gets the same quoting as setString.
     */
    public void setNString(int parameterIndex, String value) throws SQLException {
        setString(parameterIndex, value);
    }

    /**
     * Each method from here to the end of the class throws SQLException with the inherited
     * unsupported message: byte arrays, streams, LOBs, arrays, URLs, RowIds, SQLXML, batching and
     * metadata cannot be used, so values must be bound through the setters above.
     */
    public void setBytes(int parameterIndex, byte[] x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void addBatch() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(int parameterIndex, Clob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setArray(int parameterIndex, Array x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * The Calendar forms throw; callers must use the plain setDate, setTime and setTimestamp,
     * which format in the default zone.
     */
    public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setURL(int parameterIndex, URL x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public ParameterMetaData getParameterMetaData() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        throw new SQLException(unsupported);
    }
}
