/*
 * Provides callable statements that accept input parameters only, built on the inherited
 * prepared-statement behaviour. normalizeCallSyntax is static so the connection can check and
 * rewrite the call text, for example '{call p(?)}' into 'exec p(?)', before any statement exists;
 * its result is the sql the constructor passes on. Every registerOutParameter overload throws, so
 * the statement never holds output values: most getters throw the 'No output parameters' error,
 * four overloads return null, and wasNull answers true. Setters keyed by parameter name all throw,
 * which leaves index-based binding through the superclass as the way to pass arguments.
 */
package access.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;

class JdbcCallableStatement extends AccessPreparedStatement implements CallableStatement {
    AccessConnection protocol;
    String sql;
    Vector params;
    /**
     * Shared by every throwing output getter, so all of them fail with the same text.
     */
    private String noOutputMessage = "No output parameters";

    /**
     * Rewrites a JDBC call escape into an exec command. For '{? = call p(1)}', the braces are
     * removed, then the leading '?' and '=', and 'call ' becomes 'exec ', giving 'exec p(1)'. The
     * return marker is dropped, not bound. Text that does not start with '{' comes back only
     * trimmed, so 'exec p' passes through as is.
     */
    public static String normalizeCallSyntax(String sql) throws SQLException {
        String errorMsg = "Incorrect syntax for procedure call";
        // A null sql fails here with NullPointerException from trim.
        String normCommand = sql.trim();
        int len = normCommand.length();
        if (len > 0 && normCommand.charAt(0) == '{') {
            if (normCommand.charAt(len - 1) != '}') {
                throw new SQLException(errorMsg);
            }
            normCommand = normCommand.substring(1, len - 1).trim();
            // A leading '?' is accepted only when an '=' follows it, so '{? call p}' throws.
            if (normCommand.length() > 0 && normCommand.charAt(0) == '?') {
                normCommand = normCommand.substring(1).trim();
                if (normCommand.length() > 0 && normCommand.charAt(0) == '=') {
                    normCommand = normCommand.substring(1).trim();
                } else {
                    throw new SQLException(errorMsg);
                }
            }
            // The keyword must be four letters with a single space at index 4, compared without
            // regard to case: '{CALL p}' works, while '{call}' (too short) and '{call\tp}' throw.
            if ((normCommand.length() > 4) && normCommand.charAt(4) == ' ') {
                if (normCommand.substring(0, 4).toLowerCase().equals("call")) {
                    // substring(5) skips the keyword and that one space; any further spaces stay
                    // in the result.
                    normCommand = "exec " + normCommand.substring(5);
                } else {
                    throw new SQLException(errorMsg);
                }
            } else {
                throw new SQLException(errorMsg);
            }
        }
        return normCommand;
    }

    /**
     * Getters by index throw the shared message, because registerOutParameter never succeeds and
     * so no output value can exist.
     */
    @Override
    public Object getObject(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);

    }


    public Timestamp getTimestamp(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Time getTime(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Date getDate(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public byte[] getBytes(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    /**
     * This scale overload throws, while getBigDecimal(int) below returns null instead.
     */
    public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }


    @Override
    public double getDouble(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    @Override
    public float getFloat(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    @Override
    public long getLong(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    @Override
    public int getInt(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    @Override
    public short getShort(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);

    }

    @Override
    public byte getByte(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    @Override
    public boolean getBoolean(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);

    }

    @Override
    public String getString(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);

    }


    /**
     * Reports null for every read, as the statement never holds an output value.
     */
    @Override
    public boolean wasNull() throws SQLException {
        return true;
    }

    /**
     * Both index overloads refuse registration, which is what leaves every getter with nothing to
     * return.
     */
    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        throw new SQLException("Output parameters not allowed.");

    }


    /**
     * Returns null rather than throwing, like the Calendar overloads of getDate, getTime and
     * getTimestamp below.
     */
    public BigDecimal getBigDecimal(int parameterIndex) {
        return null;
    }

    /**
     * Delegates unchanged to the superclass's index-based binding.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal bigDecimal) throws SQLException {
        super.setBigDecimal(parameterIndex, bigDecimal);
    }

    public Date getDate(int parameterIndex, Calendar calendar) {
        return null;
    }

    /**
     * Returns without storing anything, so the parameter list stays as it was.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) {
    }

    public Time getTime(int parameterIndex, Calendar calendar) {
        return null;
    }

    public Timestamp getTimestamp(int parameterIndex, Calendar calendar) {
        return null;
    }


    /**
     * Passes the connection and sql to the superclass and also keeps its own copies in protocol
     * and sql; when JdbcConnection.prepareCall builds the statement, the sql has already been
     * through normalizeCallSyntax.
     */
    public JdbcCallableStatement(AccessConnection protocol, String sql, JdbcConnection con) throws SQLException {
        super(protocol, sql, con);
        this.sql = sql;
        this.protocol = protocol;
    }

    /**
     * Generic typed getters and every getter by parameter name throw the same message.
     */
    public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public boolean getBoolean(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public byte getByte(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public byte[] getBytes(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public double getDouble(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public float getFloat(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public int getInt(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    /**
     * Stream getters throw too, so no Reader is ever handed out.
     */
    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Reader getCharacterStream(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Reader getNCharacterStream(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Object getObject(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public String getNString(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public String getNString(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public String getString(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public BigDecimal getBigDecimal(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public URL getURL(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public URL getURL(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Array getArray(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Array getArray(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Blob getBlob(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Blob getBlob(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Clob getClob(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Clob getClob(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    /**
     * Date, time and timestamp getters by name throw even when given a Calendar, unlike the
     * index-based Calendar overloads, which return null.
     */
    public Date getDate(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Date getDate(String parameterName, Calendar cal) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public NClob getNClob(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public NClob getNClob(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Ref getRef(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Ref getRef(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public RowId getRowId(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public RowId getRowId(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public SQLXML getSQLXML(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Time getTime(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Time getTime(String parameterName, Calendar cal) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Timestamp getTimestamp(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public long getLong(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    public short getShort(String parameterName) throws SQLException {
        throw new SQLException(this.noOutputMessage);
    }

    /**
     * The name-keyed and type-name registration overloads are refused in the same way as the index
     * ones.
     */
    public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    /**
     * Every setter keyed by parameter name throws the unsupported message inherited from the
     * superclass, so binding works by index only.
     */
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * setBigDecimal by name throws, whereas the index form above delegates to the superclass.
     */
    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(String parameterName, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(String parameterName, InputStream x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBlob(String parameterName, Blob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBoolean(String parameterName, boolean x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setByte(String parameterName, byte x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setBytes(String parameterName, byte[] x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(String parameterName, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(String parameterName, Reader x, int length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setCharacterStream(String parameterName, Reader x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(String parameterName, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(String parameterName, Reader x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setClob(String parameterName, Clob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setDate(String parameterName, Date x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setDouble(String parameterName, double x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setFloat(String parameterName, float x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setInt(String parameterName, int x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setLong(String parameterName, long x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNCharacterStream(String parameterName, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNCharacterStream(String parameterName, Reader x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(String parameterName, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(String parameterName, Reader x, long length) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNClob(String parameterName, NClob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNString(String parameterName, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * setNull by name throws, unlike setNull(int, int, String), which returns without effect.
     */
    public void setNull(String parameterName, int sqlType) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * setObject by name is refused in all three forms, so untyped binding also needs an index.
     */
    public void setObject(String parameterName, Object x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setRowId(String parameterName, RowId x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setSQLXML(String parameterName, SQLXML x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setShort(String parameterName, short x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setString(String parameterName, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTime(String parameterName, Time x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setURL(String parameterName, URL x) throws SQLException {
        throw new SQLException(unsupported);
    }
}
