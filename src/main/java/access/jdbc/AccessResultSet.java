/*
 * Serves the rows an execute reply decoded into memory, so walking them makes no further network
 * reads. A 1-based cursor starts at 0 before the first row; next moves it forward one step, never
 * past one beyond the last row, and every getter reads the current row through value, which also
 * records wasNull for that read. Numeric, boolean, date and text getters convert the stored object
 * on each call by its class rather than by the column's declared type, so one column can be read
 * several ways. Label lookups resolve to an index first, and close drops the rows so later reads
 * and cursor moves fail.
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
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.util.Vector;
import javax.sql.rowset.RowSetMetaDataImpl;

/**
 * The rows of one reply, read whole and walked forward only. Each row is an Object[] of the
 * decoded values; the getters convert them to the type asked for.
 */
public class AccessResultSet implements ResultSet {
    /**
     * Column names in reply order; entry i names column i+1, read by findColumn and getMetaData.
     */
    private String[] names;
    /**
     * java.sql.Types codes parallel to names; only getMetaData reports them, while the getters
     * convert by the stored value's class.
     */
    private int[] types;
    /**
     * One Object[] per row in reply order; set to null by close, and that null is how the closed
     * state is tracked.
     */
    private Vector rows;
    /**
     * 1-based cursor: 0 before the first next and size+1 once past the end. With two rows, next
     * gives 1 true, 2 true, 3 false, and further calls stay at 3 and return false.
     */
    private int row;
    /**
     * Overwritten by every value read, so it describes only the most recent getter call.
     */
    private boolean wasNull;
    /**
     * Shared message for every operation this class rejects.
     */
    private String unsupported = "ResultSet object does not support this function !";

    /**
     * names and types are expected to be parallel arrays; AccessConnection.execute builds both
     * with the same column count and each row array with that many entries.
     */
    AccessResultSet(String[] names, int[] types, Vector rows) {
        this.names = names;
        this.types = types;
        this.rows = rows;
    }

    public boolean next() throws SQLException {
        if (rows == null) throw new SQLException("Invalid ResultSet object !");
        // The guard stops the cursor at size+1 so repeated calls after the end do not keep growing
        // it; on an empty set the first call moves 0 to 1 and returns false.
        if (row <= rows.size()) row++;
        return row <= rows.size();
    }

    /**
     * Only the rows are dropped: findColumn and getMetaData still work afterwards, while next and
     * every value getter throw.
     */
    public void close() throws SQLException {
        rows = null;
    }

    public boolean isClosed() throws SQLException {
        return rows == null;
    }

    /**
     * False until a value has been read.
     */
    public boolean wasNull() throws SQLException {
        return wasNull;
    }

    /**
     * Translates the 1-based cursor and column to 0-based indexes. Reading before the first next
     * (row 0), after the end (row size+1), or with a column out of range raises
     * ArrayIndexOutOfBoundsException, which is turned into an SQLException naming the row and
     * column.
     */
    private Object value(int columnIndex) throws SQLException {
        if (rows == null) throw new SQLException("Invalid ResultSet object !");
        try {
            Object value = ((Object[]) rows.elementAt(row - 1))[columnIndex - 1];
            wasNull = value == null;
            return value;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new SQLException("No value at row " + row + ", column " + columnIndex + ".");
        }
    }

    /**
     * Null becomes 0, so primitive getters return 0 and wasNull reports true. Numbers pass
     * through, Booleans become 1 or 0, and anything else is parsed from its trimmed text: " 42 "
     * gives 42, while "abc" throws.
     */
    private Number number(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        if (value == null) return 0;
        if (value instanceof Number) return (Number) value;
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw new SQLException("Cannot convert " + value + " to a number.");
        }
    }

    /**
     * Null and any java.util.Date subtype, such as Timestamp or java.sql.Date, pass through; other
     * values are parsed from trimmed text by Timestamp.valueOf, which needs the yyyy-[m]m-[d]d
     * hh:mm:ss[.f...] form, so text without a time part throws.
     */
    private java.util.Date date(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        if (value == null || value instanceof java.util.Date) return (java.util.Date) value;
        try {
            return Timestamp.valueOf(value.toString().trim());
        } catch (IllegalArgumentException e) {
            throw new SQLException("Cannot convert " + value + " to a date.");
        }
    }

    /**
     * Returns the object as decoded: Boolean for bit columns, Integer for TINYINT, byte[] for
     * binary, java.sql.Date for DATE, String for text, and whatever BinaryDecoder produced for the
     * rest.
     */
    public Object getObject(int columnIndex) throws SQLException {
        return value(columnIndex);
    }

    /**
     * Uses the stored object's toString, so a Boolean reads as true or false and a java.sql.Date
     * as yyyy-mm-dd.
     */
    public String getString(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        return value == null ? null : value.toString();
    }

    /**
     * Any nonzero number is true: "0.0" gives false, "2" gives true, null gives false, while the
     * text "true" fails to parse as a number and throws.
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        return number(columnIndex).doubleValue() != 0;
    }

    /**
     * The integral getters narrow with Number's conversions: 300 read as a byte gives 44, and a
     * BigDecimal 12.9 read with getInt gives 12, since the fraction is dropped.
     */
    public byte getByte(int columnIndex) throws SQLException {
        return number(columnIndex).byteValue();
    }

    public short getShort(int columnIndex) throws SQLException {
        return number(columnIndex).shortValue();
    }

    public int getInt(int columnIndex) throws SQLException {
        return number(columnIndex).intValue();
    }

    public long getLong(int columnIndex) throws SQLException {
        return number(columnIndex).longValue();
    }

    /**
     * Floating reads go through the same number conversion, so a Boolean reads as 1.0 or 0.0.
     */
    public float getFloat(int columnIndex) throws SQLException {
        return number(columnIndex).floatValue();
    }

    public double getDouble(int columnIndex) throws SQLException {
        return number(columnIndex).doubleValue();
    }

    /**
     * A stored BigDecimal is returned as is; other values go through number and its text form,
     * e.g. a Double 0.1 gives 0.1 and a Boolean true gives 1.
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        if (value == null || value instanceof BigDecimal) return (BigDecimal) value;
        return new BigDecimal(number(columnIndex).toString());
    }

    /**
     * A byte[] is returned as stored; anything else is encoded from its toString in the platform
     * default charset, so an Integer 7 yields the single character '7'.
     */
    public byte[] getBytes(int columnIndex) throws SQLException {
        Object value = value(columnIndex);
        return value == null || value instanceof byte[] ? (byte[]) value : value.toString().getBytes();
    }

    /**
     * The date getters share date() and rewrap the same millisecond count, so getDate on a
     * timestamp column keeps the time-of-day inside the Date object even though its toString shows
     * only the day.
     */
    public Date getDate(int columnIndex) throws SQLException {
        java.util.Date value = date(columnIndex);
        return value == null ? null : new Date(value.getTime());
    }

    public Time getTime(int columnIndex) throws SQLException {
        java.util.Date value = date(columnIndex);
        return value == null ? null : new Time(value.getTime());
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        java.util.Date value = date(columnIndex);
        return value == null ? null : new Timestamp(value.getTime());
    }

    /**
     * Case-insensitive linear scan from the first column, so with two columns named ID the first
     * always wins; an unknown label throws before any value is read, leaving wasNull unchanged.
     */
    public int findColumn(String columnLabel) throws SQLException {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(columnLabel)) return i + 1;
        }
        throw new SQLException("Column " + columnLabel + " not found.");
    }

    /**
     * Built fresh on each call; setColumnCount must come first because RowSetMetaDataImpl checks
     * every later column index against it. Only name, label and type are filled, and the other
     * column properties keep that class's defaults.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        RowSetMetaDataImpl metaData = new RowSetMetaDataImpl();
        metaData.setColumnCount(names.length);
        for (int i = 0; i < names.length; i++) {
            metaData.setColumnName(i + 1, names[i]);
            metaData.setColumnLabel(i + 1, names[i]);
            metaData.setColumnType(i + 1, types[i]);
        }
        return metaData;
    }

    /**
     * Reports 0 both before the first row and once past the end, since the cursor is then 0 or
     * size+1.
     */
    public int getRow() throws SQLException {
        return row <= rows.size() ? row : 0;
    }

    /**
     * False on an empty set, as is isAfterLast, so neither can be true when there are no rows.
     */
    public boolean isBeforeFirst() throws SQLException {
        return row == 0 && rows.size() > 0;
    }

    public boolean isAfterLast() throws SQLException {
        return row > rows.size() && rows.size() > 0;
    }

    /**
     * True only while the cursor is on row 1 of a non-empty set.
     */
    public boolean isFirst() throws SQLException {
        return row == 1 && rows.size() > 0;
    }

    /**
     * True when the cursor sits on the last row; on an empty set row stays above 0 only at 1,
     * which is not equal to size 0, so it is false.
     */
    public boolean isLast() throws SQLException {
        return row == rows.size() && row > 0;
    }

    /**
     * Warnings are never collected, and clearWarnings below does nothing.
     */
    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    public void clearWarnings() throws SQLException {
    }

    /**
     * Fixed answers that match the behaviour here: forward-only movement and no updates.
     */
    public int getType() throws SQLException {
        return TYPE_FORWARD_ONLY;
    }

    public int getConcurrency() throws SQLException {
        return CONCUR_READ_ONLY;
    }

    public int getFetchDirection() throws SQLException {
        return FETCH_FORWARD;
    }

    /**
     * All rows are already in memory, so there is no fetch size to report.
     */
    public int getFetchSize() throws SQLException {
        return 0;
    }

    public int getHoldability() throws SQLException {
        return CLOSE_CURSORS_AT_COMMIT;
    }

    /**
     * The set keeps no link to the statement that produced it, so null is returned.
     */
    public Statement getStatement() throws SQLException {
        return null;
    }

    /**
     * Reports that no interface can be unwrapped.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    /**
     * Each label overload resolves the column with findColumn on every call and then delegates to
     * the matching index getter.
     */
    public Object getObject(String columnLabel) throws SQLException {
        return getObject(findColumn(columnLabel));
    }

    public String getString(String columnLabel) throws SQLException {
        return getString(findColumn(columnLabel));
    }

    public boolean getBoolean(String columnLabel) throws SQLException {
        return getBoolean(findColumn(columnLabel));
    }

    public byte getByte(String columnLabel) throws SQLException {
        return getByte(findColumn(columnLabel));
    }

    public short getShort(String columnLabel) throws SQLException {
        return getShort(findColumn(columnLabel));
    }

    public int getInt(String columnLabel) throws SQLException {
        return getInt(findColumn(columnLabel));
    }

    public long getLong(String columnLabel) throws SQLException {
        return getLong(findColumn(columnLabel));
    }

    public float getFloat(String columnLabel) throws SQLException {
        return getFloat(findColumn(columnLabel));
    }

    public double getDouble(String columnLabel) throws SQLException {
        return getDouble(findColumn(columnLabel));
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        return getBigDecimal(findColumn(columnLabel));
    }

    public byte[] getBytes(String columnLabel) throws SQLException {
        return getBytes(findColumn(columnLabel));
    }

    public Date getDate(String columnLabel) throws SQLException {
        return getDate(findColumn(columnLabel));
    }

    public Time getTime(String columnLabel) throws SQLException {
        return getTime(findColumn(columnLabel));
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return getTimestamp(findColumn(columnLabel));
    }

    /**
     * From here to the end of the class every method throws SQLException with the unsupported
     * message. For this scaled getBigDecimal, callers can use getBigDecimal(int) and apply
     * setScale themselves.
     */
    public BigDecimal getBigDecimal(int columnIndex, int x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Stream getters throw; whole values are available through getString and getBytes, since the
     * rows are in memory.
     */
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public BigDecimal getBigDecimal(String columnLabel, int x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Cursor names are not supported.
     */
    public String getCursorName() throws SQLException {
        throw new SQLException(unsupported);
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Every positioning call other than next throws, matching the forward-only type reported by
     * getType.
     */
    public void beforeFirst() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void afterLast() throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean first() throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean last() throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean absolute(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean relative(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean previous() throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Setting fetch direction or size throws, even with the FETCH_FORWARD value that
     * getFetchDirection reports.
     */
    public void setFetchDirection(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void setFetchSize(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Row-change queries throw, since the set cannot be changed.
     */
    public boolean rowUpdated() throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean rowInserted() throws SQLException {
        throw new SQLException(unsupported);
    }

    public boolean rowDeleted() throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Every update method throws, matching the read-only concurrency reported by getConcurrency.
     */
    public void updateNull(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateByte(int columnIndex, byte x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateShort(int columnIndex, short x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateInt(int columnIndex, int x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateLong(int columnIndex, long x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateFloat(int columnIndex, float x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateDouble(int columnIndex, double x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateString(int columnIndex, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateDate(int columnIndex, Date x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateTime(int columnIndex, Time x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(int columnIndex, InputStream x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(int columnIndex, Reader x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateObject(int columnIndex, Object x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateObject(int columnIndex, Object x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNull(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateByte(String columnLabel, byte x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateShort(String columnLabel, short x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateInt(String columnLabel, int x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateLong(String columnLabel, long x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateFloat(String columnLabel, float x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateDouble(String columnLabel, double x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateString(String columnLabel, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateDate(String columnLabel, Date x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateTime(String columnLabel, Time x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(String columnLabel, InputStream x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(String columnLabel, InputStream x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(String columnLabel, Reader x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateObject(String columnLabel, Object x, int y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateObject(String columnLabel, Object x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Insert-row and refresh operations throw as well.
     */
    public void insertRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void deleteRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void refreshRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void cancelRowUpdates() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void moveToInsertRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    public void moveToCurrentRow() throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Type-mapped reads throw; getObject(int) returns the decoded value instead.
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Ref getRef(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Blob getBlob(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Clob getClob(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Array getArray(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Ref getRef(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Clob getClob(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Array getArray(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * The Calendar forms throw; the plain date getters rewrap the stored milliseconds without any
     * zone conversion.
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * URL values cannot be read.
     */
    public URL getURL(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public URL getURL(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateRef(int columnIndex, Ref x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateRef(String columnLabel, Ref x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(int columnIndex, Clob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(String columnLabel, Clob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateArray(int columnIndex, Array x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateArray(String columnLabel, Array x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * RowId reads and updates throw.
     */
    public RowId getRowId(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public RowId getRowId(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNString(int columnIndex, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNString(String columnLabel, String x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(int columnIndex, NClob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(String columnLabel, NClob x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * NClob reads throw, like the other LOB getters.
     */
    public NClob getNClob(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public NClob getNClob(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * getNString throws even though getString reads the same text columns.
     */
    public String getNString(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public String getNString(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw new SQLException(unsupported);
    }

    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNCharacterStream(int columnIndex, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNCharacterStream(String columnLabel, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(int columnIndex, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(int columnIndex, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(int columnIndex, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(String columnLabel, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(String columnLabel, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(String columnLabel, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(int columnIndex, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(String columnLabel, InputStream x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(int columnIndex, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(String columnLabel, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(int columnIndex, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(String columnLabel, Reader x, long y) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(int columnIndex, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateBlob(String columnLabel, InputStream x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(int columnIndex, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateClob(String columnLabel, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(int columnIndex, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    public void updateNClob(String columnLabel, Reader x) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Typed getObject throws; callers cast the result of getObject(int) instead.
     */
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        throw new SQLException(unsupported);
    }

    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        throw new SQLException(unsupported);
    }

    /**
     * Consistent with isWrapperFor returning false.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new SQLException(unsupported);
    }
}
