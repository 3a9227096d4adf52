/*
 * Checks that prepared statements replace each '?' with a literal of the bound value, handling
 * quotes, dates, decimals and NULL, and that running with an unbound parameter fails. Callable
 * statements run a stored procedure created over SQL. normalizeCallSyntax is tested alone for how
 * it rewrites JDBC call escapes into an exec form and which escapes it rejects.
 */
package access.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import org.junit.jupiter.api.Test;

class PreparedStatementTest extends StandInTest {

    @Test
    void fillsParametersAsAccessLiterals() throws Exception {
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate("CREATE TABLE Orders (Note TEXT(50), Due DATETIME, Amount CURRENCY, Qty LONG)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO Orders VALUES (?, ?, ?, ?)");
            // The value holds an apostrophe and a '?', so the apostrophe must be escaped and the
            // inner '?' must not be taken as a placeholder.
            insert.setString(1, "it's a ? mark");
            insert.setDate(2, Date.valueOf("2024-02-29"));
            insert.setBigDecimal(3, new BigDecimal("1234.5678"));
            // setNull stores NULL, which getObject later returns as null.
            insert.setNull(4, Types.INTEGER);
            assertEquals(1, insert.executeUpdate());

            PreparedStatement select = connection.prepareStatement("SELECT * FROM Orders WHERE Note = ? AND Amount > ?");
            select.setObject(1, "it's a ? mark");
            // Parameter 2 is still unbound, so execution fails.
            assertThrows(SQLException.class, select::executeQuery);
            // The integer 1000 is compared against the stored currency 1234.5678.
            select.setInt(2, 1000);
            ResultSet rows = select.executeQuery();
            assertTrue(rows.next());
            assertEquals(Date.valueOf("2024-02-29"), rows.getDate("Due"));
            assertEquals(new BigDecimal("1234.5678"), rows.getBigDecimal("Amount"));
            assertNull(rows.getObject("Qty"));
            assertFalse(rows.next());
        }
    }

    @Test
    void callsStoredProcedure() throws Exception {
        try (Connection connection = connect()) {
            connection.createStatement().executeUpdate("CREATE TABLE Visits (Who TEXT(20), Times LONG)");
            connection.createStatement().execute("CREATE PROCEDURE AddVisit(IN who VARCHAR(20), IN times INTEGER)"
                    + " MODIFIES SQL DATA BEGIN ATOMIC INSERT INTO Visits VALUES (who, times); END");
            CallableStatement call = connection.prepareCall("{call AddVisit(?, ?)}");
            call.setString(1, "Ann");
            call.setInt(2, 3);
            call.execute();
            ResultSet rows = connection.createStatement().executeQuery("SELECT Times FROM Visits WHERE Who = 'Ann'");
            assertTrue(rows.next());
            assertEquals(3, rows.getInt(1));
            // OUT parameters are refused.
            assertThrows(SQLException.class, () -> call.registerOutParameter(1, Types.INTEGER));
            // An empty escape is rejected as soon as the call is prepared.
            assertThrows(SQLException.class, () -> connection.prepareCall("{ }"));
        }
    }

    @Test
    void normalizesCallSyntax() throws Exception {
        // The '? =' return slot is dropped, and only the procedure and its arguments stay.
        assertEquals("exec proc(?)", JdbcCallableStatement.normalizeCallSyntax("{? = call proc(?)}"));
        // Surrounding blanks are trimmed, and a call with no arguments gets no parentheses.
        assertEquals("exec proc", JdbcCallableStatement.normalizeCallSyntax(" { call proc } "));
        // Text already in exec form passes through unchanged.
        assertEquals("exec proc(1)", JdbcCallableStatement.normalizeCallSyntax("exec proc(1)"));
        // The cases are an empty escape, a lone '?', a '?' without '=', an unclosed brace and a
        // keyword other than call.
        for (String bad : new String[] {"{ }", "{?}", "{? call p}", "{call p", "{run p}"}) {
            assertThrows(SQLException.class, () -> JdbcCallableStatement.normalizeCallSyntax(bad), bad);
        }
    }
}
