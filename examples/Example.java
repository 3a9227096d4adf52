/*
 * Runs a fixed script against whatever database the JDBC url selects and prints each step's
 * results to standard output, one line per fruit row and one per table.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects, creates the table Fruit, inserts two rows through a prepared statement, reads them
 * back and lists the tables. Arguments: url user password.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The try-with-resources closes the connection even when a statement throws, and any
        // SQLException propagates out of main; args must hold at least three entries or args[2]
        // throws before connecting.
        try (Connection connection = DriverManager.getConnection(args[0], args[1], args[2])) {
            Statement statement = connection.createStatement();
            statement.executeUpdate("CREATE TABLE Fruit (Name TEXT(50), Price CURRENCY)");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO Fruit (Name, Price) VALUES (?, ?)");
            insert.setString(1, "Apple");
            insert.setBigDecimal(2, new java.math.BigDecimal("0.45"));
            insert.executeUpdate();
            // The same prepared statement is reused: each setter overwrites the value bound at
            // that 1-based index before the second executeUpdate.
            insert.setString(1, "Pear");
            insert.setBigDecimal(2, new java.math.BigDecimal("0.60"));
            insert.executeUpdate();
            ResultSet rows = statement.executeQuery("SELECT Name, Price FROM Fruit ORDER BY Name");
            while (rows.next()) {
                System.out.println(rows.getString("Name") + " " + rows.getBigDecimal("Price"));
            }
            // Passing null for catalog, schema pattern, table pattern and types applies no filter,
            // so every table the driver reports is listed, including Fruit.
            ResultSet tables = connection.getMetaData().getTables(null, null, null, null);
            while (tables.next()) {
                System.out.println("table " + tables.getString("TABLE_NAME"));
            }
        }
    }
}
