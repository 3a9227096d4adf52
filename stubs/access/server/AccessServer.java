/*
 * Stand-in for the Access database server that the access.jdbc driver talks to, which cannot be
 * had here. It speaks the driver's wire protocol on a TCP port of this machine and hands the SQL
 * to UCanAccess, which opens the .accdb and .mdb files of one folder. It is not part of the driver.
 */
package access.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import net.ucanaccess.jdbc.UcanaccessConnection;

public class AccessServer {
    private final int port;
    private final File folder;
    private final String user;
    private final String password;
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicInteger lastKey = new AtomicInteger();

    /** One login: its UCanAccess connection, shared by every link that attaches to it. */
    private static class Session {
        Connection connection;
        String charset;
    }

    public AccessServer(int port, File folder, String user, String password) {
        this.port = port;
        this.folder = folder;
        this.user = user;
        this.password = password;
    }

    /** Listens on the loopback address and gives back the port, a free one when port is 0. */
    public int start() throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return server.getLocalPort();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args[1]);
        folder.mkdirs();
        int port = new AccessServer(Integer.parseInt(args[0]), folder, args[2], args[3]).start();
        System.out.println("Access stand-in server on localhost:" + port + ", databases in " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }

    private void serve(Socket socket) {
        Session session = null;
        Integer ownKey = null;
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int operation = in.readInt();
                if (operation == 5) return;
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                DataOutputStream reply = new DataOutputStream(buffer);
                try {
                    if (operation == 1) {
                        String[] fields = new String[10];
                        for (int i = 0; i < fields.length; i++) fields[i] = in.readUTF();
                        for (int i = 0; i < 4; i++) in.readInt();
                        if (!user.equals(fields[6]) || !password.equals(fields[5])) {
                            throw new SQLException("Login failed for user " + fields[6]);
                        }
                        session = login(fields[0], fields[4]);
                        ownKey = lastKey.incrementAndGet();
                        sessions.put(ownKey, session);
                        reply.writeInt(ownKey);
                        reply.writeInt(fields[0].toLowerCase().endsWith(".mdb") ? 170 : 171);
                        byte[] header = header(session.connection.getMetaData());
                        reply.writeInt(header.length);
                        reply.write(header);
                    } else if (operation == 2) {
                        int key = in.readInt();
                        session = sessions.get(key);
                        if (session == null) throw new SQLException("No session with key " + key);
                    } else if (operation == 3) {
                        command(session, in.readUTF());
                    } else if (operation == 4) {
                        String sql = in.readUTF();
                        int maxRows = in.readInt();
                        if (session == null) throw new SQLException("Not logged in");
                        synchronized (session) {
                            execute(session, sql, maxRows, reply);
                        }
                    } else {
                        throw new SQLException("Unknown operation " + operation);
                    }
                    out.writeInt(0);
                    buffer.writeTo(out);
                } catch (SQLException | RuntimeException e) {
                    out.writeInt(1);
                    out.writeUTF(String.valueOf(e.getMessage()));
                }
                out.flush();
            }
        } catch (IOException e) {
            // The client went away.
        } finally {
            if (ownKey != null) {
                sessions.remove(ownKey);
                try {
                    session.connection.close();
                } catch (SQLException e) {
                    System.err.println("Closing a session: " + e.getMessage());
                }
            }
        }
    }

    private Session login(String database, String charset) throws SQLException {
        Session session = new Session();
        session.charset = charset;
        session.connection = DriverManager.getConnection(
                "jdbc:ucanaccess://" + new File(folder, database).getPath() + ";newDatabaseVersion=V2010");
        try (Statement statement = hsqldb(session.connection).createStatement()) {
            statement.execute("CREATE VIEW PUBLIC.MSYSOBJECTS AS SELECT TABLE_NAME AS NAME, 1 AS TYPE"
                    + " FROM UCA_METADATA.TABLES WHERE TYPE = 'TABLE'");
        } catch (SQLException e) {
            // Another session on the same database made it already.
        }
        return session;
    }

    private static Connection hsqldb(Connection connection) throws SQLException {
        return ((UcanaccessConnection) connection).getHSQLDBConnection();
    }

    /** Flags and limits at the places AccessDatabaseMetaData reads them, then the product name. */
    private static byte[] header(DatabaseMetaData meta) throws SQLException {
        byte[] name = meta.getDatabaseProductName().getBytes();
        int[] values = {flag(meta.supportsStoredProcedures()), 0, meta.getMaxColumnsInGroupBy(),
                meta.getMaxColumnsInTable(), meta.getMaxConnections(), meta.getMaxCursorNameLength(),
                meta.getMaxIndexLength(), flag(meta.isReadOnly()), flag(meta.supportsMultipleResultSets()),
                flag(meta.supportsMultipleTransactions()), flag(meta.supportsNonNullableColumns()),
                meta.getMaxColumnNameLength(), meta.getMaxProcedureNameLength(), meta.getMaxCatalogNameLength(),
                meta.getMaxSchemaNameLength(), meta.getMaxTableNameLength(), meta.getMaxTablesInSelect(),
                meta.getMaxUserNameLength(), name.length};
        byte[] header = new byte[values.length + Math.min(255, name.length)];
        for (int i = 0; i < values.length; i++) header[i] = (byte) Math.min(255, values[i]);
        System.arraycopy(name, 0, header, values.length, header.length - values.length);
        return header;
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    private static void command(Session session, String command) throws SQLException {
        if (session == null) throw new SQLException("Not logged in");
        synchronized (session) {
            // UCanAccess finds the connection to commit through the thread that runs the command.
            UcanaccessConnection.setCtxConnection((UcanaccessConnection) session.connection);
            switch (command) {
                case "BEGINTRANS" -> session.connection.setAutoCommit(false);
                case "COMMIT" -> session.connection.commit();
                case "ROLLBACK" -> session.connection.rollback();
                case "ENDTRANS" -> session.connection.setAutoCommit(true);
                default -> throw new SQLException("Unknown command " + command);
            }
        }
    }

    private static void execute(Session session, String sql, int maxRows, DataOutputStream reply)
            throws SQLException, IOException {
        DatabaseMetaData meta = session.connection.getMetaData();
        String[] request = sql.split("#", -1);
        ResultSet result;
        switch (request[0]) {
            case "GETCOLUMNS_04" -> result = meta.getColumns(null, null, request[1], "*".equals(request[2]) ? "%" : request[2]);
            case "GETINDEXES_12" -> result = meta.getIndexInfo(null, null, request[1], false, false);
            case "GETPRIMARY_28" -> result = meta.getPrimaryKeys(null, null, request[1]);
            case "GETFOREIGN_27" -> result = meta.getExportedKeys(null, null, request[1]);
            case "GETTYPEINF_22" -> result = meta.getTypeInfo();
            default -> {
                String text = sql.trim();
                if (text.regionMatches(true, 0, "exec ", 0, 5)) text = "CALL " + text.substring(5);
                boolean procedure = text.regionMatches(true, 0, "CREATE PROCEDURE", 0, 16);
                Statement statement = (procedure ? hsqldb(session.connection) : session.connection).createStatement();
                statement.setMaxRows(maxRows);
                if (!statement.execute(text)) {
                    reply.writeInt(0);
                    reply.writeInt(statement.getUpdateCount());
                    statement.close();
                    return;
                }
                result = statement.getResultSet();
                statement.closeOnCompletion();
            }
        }
        try (result) {
            ResultSetMetaData columns = result.getMetaData();
            int count = columns.getColumnCount();
            reply.writeInt(count);
            for (int i = 1; i <= count; i++) {
                reply.writeUTF(columns.getColumnLabel(i));
                reply.writeInt(columns.getColumnType(i));
            }
            while (result.next()) {
                reply.writeByte(1);
                for (int i = 1; i <= count; i++) writeValue(result, i, columns.getColumnType(i), session.charset, reply);
            }
            reply.writeByte(0);
        }
    }

    /** One value in the widths and byte orders that the driver's BinaryDecoder reads. */
    private static void writeValue(ResultSet result, int i, int type, String charset, DataOutputStream reply)
            throws SQLException, IOException {
        if (result.getObject(i) == null) {
            reply.writeByte(0);
            return;
        }
        reply.writeByte(1);
        switch (type) {
            case Types.BIT, Types.BOOLEAN -> reply.writeByte(result.getBoolean(i) ? 1 : 0);
            case Types.TINYINT -> reply.writeByte(result.getByte(i));
            case Types.SMALLINT -> reply.writeShort(result.getShort(i));
            case Types.INTEGER -> reply.writeInt(Integer.reverseBytes(result.getInt(i)));
            case Types.REAL -> reply.writeFloat(result.getFloat(i));
            case Types.DOUBLE, Types.FLOAT -> reply.writeDouble(result.getDouble(i));
            case Types.DECIMAL, Types.NUMERIC ->
                reply.writeLong(result.getBigDecimal(i).setScale(4, RoundingMode.HALF_EVEN).unscaledValue().longValue());
            case Types.DATE -> reply.writeInt(Integer.reverseBytes((int) result.getDate(i).toLocalDate().toEpochDay()));
            case Types.TIMESTAMP -> {
                LocalDateTime time = result.getTimestamp(i).toLocalDateTime();
                reply.writeInt(Integer.reverseBytes((int) time.toLocalDate().toEpochDay()));
                reply.write(new byte[] {(byte) time.getHour(), (byte) time.getMinute(), (byte) time.getSecond(), 0});
            }
            case Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY -> {
                byte[] bytes = result.getBytes(i);
                reply.writeInt(bytes.length);
                reply.write(bytes);
            }
            default -> {
                byte[] text = result.getString(i).getBytes(charset);
                reply.writeInt(text.length);
                reply.write(text);
            }
        }
    }
}
