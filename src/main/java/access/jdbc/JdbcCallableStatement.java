package access.jdbc;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

class JdbcCallableStatement extends AccessPreparedStatement implements CallableStatement {
    AccessConnection protocol;
    String sql;
    Vector params;
    private String noOutputMessage = "No output parameters";

    /**
     * Turns "{call proc(...)}" or "{? = call proc(...)}" into "exec proc(...)". Text not starting
     * with '{' is only trimmed. A brace form without a matching closing brace, or without "call"
     * followed by a space, is rejected.
     */
    public static String normalizeCallSyntax(String sql) throws SQLException {
        String errorMsg = "Incorrect syntax for procedure call";
        String normCommand = sql.trim();
        int len = normCommand.length();
        if (len > 0 && normCommand.charAt(0) == '{') {
            if (normCommand.charAt(len - 1) != '}') {
                throw new SQLException(errorMsg);
            }
            normCommand = normCommand.substring(1, len - 1).trim();
            // len is the length before the braces were removed, so this test does not guard
            // against an empty body inside the braces.
            if (len - 2 > 0 && normCommand.charAt(0) == '?') {
                normCommand = normCommand.substring(1, normCommand.length()).trim();
                if (len - 2 > 0 && normCommand.charAt(0) == '=') {
                    normCommand = normCommand.substring(1, normCommand.length());
                } else {
                    throw new SQLException(errorMsg);
                }
            }
            if ((normCommand.length() > 4) && normCommand.charAt(4) == ' ') {
                if (normCommand.substring(0, 4).toLowerCase().equals("call")) {
                    // Skips "call" and the single space after it. Extra spaces stay in place after
                    // "exec ".
                    normCommand = "exec " + normCommand.substring(5, normCommand.length());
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
     * Output parameters are not supported, so every getter throws, and registerOutParameter is
     * refused.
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


    @Override
    public boolean wasNull() throws SQLException {
        // With no output parameters, every value is reported as null.
        return true;
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
        throw new SQLException("Output parameters not allowed.");
    }

    @Override
    public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
        throw new SQLException("Output parameters not allowed.");

    }


    public BigDecimal getScaledBigDecimal(int parameterIndex) {
        return null;
    }

    public void setBigDecimal(int parameterIndex, BigDecimal bigDecimal) {
    }

    public Date getDate2(int parameterIndex, Calendar calendar) {
        return null;
    }

    public void setNull2(int parameterIndex, int sqlType, String typeName) {
    }

    public Time getTime2(int parameterIndex, Calendar calendar) {
        return null;
    }

    public Timestamp getTimestamp2(int parameterIndex, Calendar calendar) {
        return null;
    }


    public JdbcCallableStatement(AccessConnection protocol, String sql, JdbcConnection con) throws SQLException {
        super(protocol, sql, con);
        this.sql = sql;
        this.protocol = protocol;
    }

}
