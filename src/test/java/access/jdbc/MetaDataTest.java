/*
 * Checks DatabaseMetaData on a live connection. One test reads fixed facts about the product, the
 * session and the engine type recorded at login. The other builds two tables linked by a foreign
 * key, plus an index, and then runs the catalog queries, comparing one named column of each result
 * set against expected values.
 */
package access.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class MetaDataTest extends StandInTest {

    /**
     * Reads the named column from each remaining row, so the result set is consumed and can't be
     * reused.
     */
    private static List<String> column(ResultSet rows, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rows.next()) values.add(rows.getString(label));
        return values;
    }

    @Test
    void answersFromTheLoginHeader() throws Exception {
        try (Connection connection = connect()) {
            DatabaseMetaData meta = connection.getMetaData();
            assertTrue(meta.getDatabaseProductName().startsWith("UCanAccess"), meta.getDatabaseProductName());
            assertTrue(meta.supportsStoredProcedures());
            assertFalse(meta.isReadOnly());
            // getURL must rebuild exactly the URL used to connect.
            assertEquals(url, meta.getURL());
            assertEquals("admin", meta.getUserName());
            // The static engine type holds 171 after a login to an .accdb database.
            assertEquals(171, Driver.engineType);
        }
    }

    @Test
    void answersCatalogQueries() throws Exception {
        try (Connection connection = connect()) {
            Statement statement = connection.createStatement();
            statement.executeUpdate("CREATE TABLE Customer (Id LONG PRIMARY KEY, Name TEXT(30))");
            statement.executeUpdate("CREATE TABLE Invoice (No LONG PRIMARY KEY, CustomerId LONG REFERENCES Customer (Id))");
            statement.executeUpdate("CREATE INDEX ByName ON Customer (Name)");
            DatabaseMetaData meta = connection.getMetaData();
            // Null filters list every table, in name order.
            assertEquals(List.of("Customer", "Invoice"), column(meta.getTables(null, null, null, null), "TABLE_NAME"));
            // "Inv%" is a LIKE pattern matching names that start with Inv.
            assertEquals(List.of("Invoice"), column(meta.getTables(null, null, "Inv%", null), "TABLE_NAME"));
            assertEquals(List.of("Id", "Name"), column(meta.getColumns(null, null, "Customer", null), "COLUMN_NAME"));
            assertEquals(List.of("Name"), column(meta.getColumns(null, null, "Customer", "Name"), "COLUMN_NAME"));
            assertEquals(List.of("Id"), column(meta.getPrimaryKeys(null, null, "Customer"), "COLUMN_NAME"));
            // contains rather than equality, so any other index rows for the table do not break
            // the check.
            assertTrue(column(meta.getIndexInfo(null, null, "Customer", false, false), "COLUMN_NAME").contains("Name"));
            // Customer's exported keys list the referencing column in Invoice.
            assertEquals(List.of("CustomerId"), column(meta.getExportedKeys(null, null, "Customer"), "FKCOLUMN_NAME"));
            assertTrue(meta.getTypeInfo().next());
            // Schemas and catalogs each report the single name DEFAULT.
            assertEquals(List.of("DEFAULT"), column(meta.getSchemas(), "TABLE_SCHEM"));
            assertEquals(List.of("DEFAULT"), column(meta.getCatalogs(), "TABLE_CAT"));
        }
    }
}
