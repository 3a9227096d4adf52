/*
 * Frames each request as an int opcode followed by DataOutputStream fields (modified UTF-8 strings
 * and big-endian ints), flushes, then reads the reply in the same fixed order, so every read here
 * must match the server's write order exactly. A link has to be opened by connect or
 * connectWithKey before any other method, because those set up the socket and streams the others
 * use. A query reply is decoded into an AccessResultSet whose rows are held wholly in memory, each
 * value decoded by its JDBC type through BinaryDecoder using the ColumnWidths sizes. The login
 * charset is kept for text columns, and the engine type goes into a static Driver field shared by
 * all connections.
 */
package access.jdbc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * One TCP link to the database server. A login link opens a session and gets its connectionKey;
 * further links attach to that session with the key. Requests start with their code from
 * ProtocolCodes, and every reply starts with a status, 0 when the server accepted it.
 */
class AccessConnection implements ColumnWidths {
    /**
     * Stays 0 until a successful connect (taken from the reply) or connectWithKey (the key passed
     * in).
     */
    int connectionKey;
    boolean autoCommit = true;
    int isolationLevel;
    /**
     * The row count of the last execute that gave no result set.
     */
    int updateCount = -1;
    /**
     * connect replaces this with the login charset; a link opened through connectWithKey keeps
     * UTF-8 for decoding text columns.
     */
    private String charset = "UTF-8";
    /**
     * Raw bytes from the login reply, passed to each AccessDatabaseMetaData; a link opened through
     * connectWithKey never fills it, so it stays null there.
     */
    private byte[] header;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    private void open(String hostName, int port, int loginTimeout) throws IOException {
        socket = new Socket();
        // loginTimeout is in seconds and converted to milliseconds, e.g. 5 gives 5000; 0 makes
        // Socket.connect wait without limit.
        socket.connect(new InetSocketAddress(hostName, port), loginTimeout * 1000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /**
     * writeUTF throws NullPointerException on null, so absent login fields go out as empty
     * strings.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads the status of a reply. A refusal is followed by the server's message, which is handed
     * back; null means the request was accepted.
     */
    private String readStatus() throws IOException {
        return in.readInt() == 0 ? null : in.readUTF();
    }

    boolean connect(String hostName, int port, String url, String driverVersion, String applicationName,
                    String clientInfo, String charset, String password, String userName, String serverName,
                    String databaseName, String sessionKey, int loginTimeout, int queryTimeout, int fetchSize,
                    int maxRows) throws SQLException {
        try {
            open(hostName, port, loginTimeout);
            this.charset = charset;
            // The login frame is positional: opcode, these ten strings, then four ints; any change
            // of order must be matched on the server. A string over 65535 encoded bytes makes
            // writeUTF fail, which surfaces as the SQLException below.
            out.writeInt(ProtocolCodes.OPCODE_1);
            for (String value : new String[] {url, driverVersion, applicationName, clientInfo, charset, password,
                    userName, serverName, databaseName, sessionKey}) {
                out.writeUTF(text(value));
            }
            out.writeInt(loginTimeout);
            out.writeInt(queryTimeout);
            out.writeInt(fetchSize);
            out.writeInt(maxRows);
            out.flush();
            String refusal = readStatus();
            // A refused login is not an exception: the message is only logged, the socket closed,
            // and the caller sees false.
            if (refusal != null) {
                Driver.log("[AccessConnection][connect] " + refusal);
                socket.close();
                return false;
            }
            connectionKey = in.readInt();
            // Static, so the last successful login overwrites the engine type seen by every
            // connection.
            Driver.engineType = in.readInt();
            // The header is length-prefixed; readFully blocks until that many bytes arrive or
            // throws EOFException if the stream ends first.
            header = new byte[in.readInt()];
            in.readFully(header);
            return true;
        } catch (IOException e) {
            throw new SQLException("Cannot reach the database server: " + e.getMessage());
        }
    }

    /**
     * Unlike connect, no connect timeout is used and IOException reaches the caller unwrapped.
     */
    boolean connectWithKey(String hostName, int port, int key) throws IOException {
        open(hostName, port, 0);
        out.writeInt(ProtocolCodes.OPCODE_2);
        out.writeInt(key);
        out.flush();
        if (readStatus() != null) {
            socket.close();
            return false;
        }
        connectionKey = key;
        return true;
    }

    void sendCommand(String command) throws SQLException {
        try {
            out.writeInt(ProtocolCodes.OPCODE_3);
            out.writeUTF(command);
            out.flush();
            // Only a status comes back for a command; a refusal's server message becomes the
            // SQLException text.
            String refusal = readStatus();
            if (refusal != null) throw new SQLException(refusal);
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Runs one statement on the server. Gives back its rows, read whole, or null when it gave a
     * row count, which is then in updateCount.
     */
    AccessResultSet execute(String sql, int maxRows) throws SQLException {
        try {
            out.writeInt(ProtocolCodes.OPCODE_4);
            out.writeUTF(sql);
            out.writeInt(maxRows);
            out.flush();
            String refusal = readStatus();
            if (refusal != null) throw new SQLException(refusal);
            int columnCount = in.readInt();
            // A column count of 0 marks a row-count reply, whose only payload is that count.
            if (columnCount == 0) {
                updateCount = in.readInt();
                return null;
            }
            String[] names = new String[columnCount];
            int[] types = new int[columnCount];
            for (int i = 0; i < columnCount; i++) {
                names[i] = in.readUTF();
                types[i] = in.readInt();
            }
            Vector rows = new Vector();
            // Each row is preceded by a marker byte of 1 and any other byte ends the set; within a
            // row each value has a flag byte, 0 meaning SQL NULL with no value bytes. E.g. one row
            // of two columns with the second null reads 1, 1, value, 0, then the end byte.
            while (in.readByte() == 1) {
                Object[] row = new Object[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    row[i] = in.readByte() == 0 ? null : readValue(types[i]);
                }
                rows.addElement(row);
            }
            // Reset so a count from an earlier update is not reported after a query.
            updateCount = -1;
            return new AccessResultSet(names, types, rows);
        } catch (IOException e) {
            throw new SQLException(e.getMessage());
        }
    }

    private byte[] read(int width) throws IOException {
        byte[] data = new byte[width];
        in.readFully(data);
        return data;
    }

    private Object readValue(int type) throws IOException {
        switch (type) {
            case Types.BIT:
            case Types.BOOLEAN:
                return in.readByte() != 0;
            case Types.TINYINT:
                // readByte is signed, so a TINYINT byte 0xFF comes back as -1.
                return (int) in.readByte();
            case Types.SMALLINT:
                return BinaryDecoder.decodeShort(read(DOUBLE_BYTE_WIDTH));
            case Types.INTEGER:
                return BinaryDecoder.decodeInt(read(QUAD_WIDTH));
            case Types.REAL:
                return BinaryDecoder.decodeFloat(read(QUAD_WIDTH));
            case Types.DOUBLE:
            case Types.FLOAT:
                return BinaryDecoder.decodeDouble(read(DOUBLE_WIDTH));
            case Types.DECIMAL:
            case Types.NUMERIC:
                return BinaryDecoder.decodeNumeric(read(DOUBLE_WIDTH));
            case Types.DATE:
                // Rewrapped as java.sql.Date so getObject yields the SQL date type.
                return new java.sql.Date(BinaryDecoder.decodeDate(read(QUAD_WIDTH)).getTime());
            case Types.TIMESTAMP:
                return BinaryDecoder.decodeTimestamp(read(DOUBLE_WIDTH));
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                // Binary columns carry an int length prefix and are returned as the raw byte
                // array.
                return read(in.readInt());
            default:
                // Every other type code, text included, is length-prefixed bytes decoded with the
                // link's charset; an unknown charset name fails as an IOException and so as
                // SQLException.
                return new String(read(in.readInt()), charset);
        }
    }

    void disconnect() {
        try {
            // No status is awaited after the close request; an IO failure is only logged, so
            // disconnect never throws.
            out.writeInt(ProtocolCodes.OPCODE_5);
            out.flush();
            socket.close();
        } catch (IOException e) {
            Driver.log("[AccessConnection][disconnect] " + e.getMessage());
        }
    }

    DatabaseMetaData getMetaData() {
        return new AccessDatabaseMetaData(this, header);
    }
}
