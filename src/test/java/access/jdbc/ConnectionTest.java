/*
 * Drives the driver end to end against the server that the base class starts on a free port. It
 * covers connection lifecycle, rejected logins, DDL and DML update counts, typed reads with NULL
 * handling, server error text and manual transactions. Each test opens its own connections through
 * connect(). All tests in the class share one database URL, so every test creates tables with
 * distinct names.
 */
package access.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import org.junit.jupiter.api.Test;

class ConnectionTest extends StandInTest {

    @Test
    void connectsAndCloses() throws Exception {
        Connection connection = connect();
        assertTrue(connection instanceof JdbcConnection);
        assertEquals("test.accdb", connection.getCatalog());
        connection.setReadOnly(true);
        assertTrue(connection.isReadOnly());
        assertEquals("SELECT 1", connection.nativeSQL("SELECT 1"));
        connection.close();
        assertTrue(connection.isClosed());
        // A second close on a closed connection must be a quiet no-op.
        connection.close();
    }

    @Test
    void refusesBadLogins() throws Exception {
        assertThrows(SQLException.class, () -> DriverManager.getConnection(url, "admin", "wrong"));
        // No registered driver accepts this prefix, so DriverManager itself throws.
        assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:other:" + url, "admin", "secret"));
        int deadPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        // The failed connect must still surface as SQLException.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        assertThrows(SQLException.class,
                () -> DriverManager.getConnection("jdbc:acmesoft:localhost:" + deadPort + ":test.accdb", "admin", "secret"));
    }

    @Test
    void runsSqlAndReadsTypedValues() throws Exception {
        try (Connection connection = connect()) {
            Statement statement = connection.createStatement();
            // DDL reports an update count of 0.
            assertEquals(0, statement.executeUpdate("CREATE TABLE Typed (Name TEXT(20), Ok YESNO, Small BYTE,"
                    + " Num INTEGER, Big LONG, Price CURRENCY, Ratio DOUBLE, Stamp DATETIME, Raw BINARY(3))"));
            assertEquals(1, statement.executeUpdate("INSERT INTO Typed VALUES ('first', True, 200, -2, 70000,"
                    + " 12.3456, -1.5, #2024-02-29 13:14:15#, X'01FF7F')"));
            assertEquals(1, statement.executeUpdate("INSERT INTO Typed VALUES ('second', False, 0, 0, 0, 0, 0,"
                    + " #1969-12-31 23:59:59#, NULL)"));
            // This row sets only Name, and to NULL, so every column in it is NULL.
            statement.executeUpdate("INSERT INTO Typed (Name) VALUES (NULL)");
            // The NULL-name row is skipped, so two rows change, and 'first' goes from Num -2 to
            // -1.
            assertEquals(2, statement.executeUpdate("UPDATE Typed SET Num = Num + 1 WHERE Name IS NOT NULL"));

            ResultSet rows = statement.executeQuery("SELECT * FROM Typed ORDER BY Name");
            // ORDER BY Name puts the all-NULL row first.
            assertTrue(rows.next());
            assertNull(rows.getString("Name"));
            assertNull(rows.getBigDecimal("Price"));
            // A NULL integer reads as 0, and only wasNull tells it apart from a real 0.
            assertEquals(0, rows.getInt("Big"));
            assertTrue(rows.wasNull());
            assertTrue(rows.next());
            assertEquals("first", rows.getString(1));
            assertTrue(rows.getBoolean("Ok"));
            // A BYTE holding 200 reads back as 200, not -56, so the column is treated as unsigned.
            assertEquals(200, rows.getInt("Small"));
            assertEquals(-1, rows.getInt("Num"));
            assertEquals(70000L, rows.getLong("Big"));
            assertEquals(new BigDecimal("12.3456"), rows.getBigDecimal("Price"));
            assertEquals(-1.5, rows.getDouble("Ratio"));
            // getObject on DATETIME yields a Timestamp, here on a leap day.
            assertEquals(Timestamp.valueOf("2024-02-29 13:14:15"), rows.getObject("Stamp"));
            // X'01FF7F' comes back as signed Java bytes, so 0xFF is -1.
            assertArrayEquals(new byte[] {1, -1, 127}, rows.getBytes("Raw"));
            assertFalse(rows.wasNull());
            assertTrue(rows.next());
            assertEquals("second", rows.getString("Name"));
            // One second before the epoch checks that negative dates decode correctly.
            assertEquals(Timestamp.valueOf("1969-12-31 23:59:59"), rows.getTimestamp("Stamp"));
            assertNull(rows.getBytes("Raw"));
            assertTrue(rows.wasNull());
            assertFalse(rows.next());

            assertTrue(statement.execute("SELECT COUNT(*) AS Total FROM Typed"));
            // execute returned true for a result set, so there is no update count and it reads -1.
            assertEquals(-1, statement.getUpdateCount());
            ResultSet count = ((AccessStatement) statement).getLastResultSet();
            // getLastResultSet and getResultSet must return the very same object.
            assertTrue(count == statement.getResultSet() && count.next());
            assertEquals(3, count.getInt("Total"));
            // A DELETE gives false from execute, and its count of 1 is the all-NULL row.
            assertFalse(statement.execute("DELETE FROM Typed WHERE Name IS NULL"));
            assertEquals(1, statement.getUpdateCount());
        }
    }

    @Test
    void badStatementCarriesTheServersMessage() throws Exception {
        try (Connection connection = connect()) {
            SQLException refused = assertThrows(SQLException.class,
                    () -> connection.createStatement().executeQuery("SELECT * FROM NoSuchTable"));
            // The server upper-cases identifiers in its error text, and the message is passed as
            // the failure text so a mismatch shows what came back.
            assertTrue(refused.getMessage().contains("NOSUCHTABLE"), refused.getMessage());
        }
    }

    @Test
    void rollbackUndoesAndCommitKeeps() throws Exception {
        try (Connection connection = connect(); Connection other = connect()) {
            connection.createStatement().executeUpdate("CREATE TABLE Ledger (Entry TEXT(20))");
            // From here each statement waits for commit or rollback, so 'undone' is dropped and
            // only 'kept' survives.
            connection.setAutoCommit(false);
            Statement statement = connection.createStatement();
            statement.executeUpdate("INSERT INTO Ledger VALUES ('undone')");
            connection.rollback();
            statement.executeUpdate("INSERT INTO Ledger VALUES ('kept')");
            connection.commit();
            connection.setAutoCommit(true);
            // Reading through the second connection shows the commit is visible to another
            // session.
            ResultSet rows = other.createStatement().executeQuery("SELECT Entry FROM Ledger");
            assertTrue(rows.next());
            assertEquals("kept", rows.getString(1));
            assertFalse(rows.next());
            // SERIALIZABLE isolation is refused.
            assertThrows(SQLException.class, () -> connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE));
        }
    }
}
