package access.jdbc;

import access.server.AccessServer;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in-process on a free port, with its databases in a temporary folder. */
abstract class StandInTest {
    @TempDir
    static Path folder;
    static String url;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the server pick a free port; start returns the one chosen. The credentials
        // must match connect.
        int port = new AccessServer(0, folder.toFile(), "admin", "secret").start();
        // Host, port and database in the order Driver.connect splits them.
        url = "jdbc:acmesoft:localhost:" + port + ":test.accdb";
    }

    static Connection connect() throws SQLException {
        return DriverManager.getConnection(url, "admin", "secret");
    }
}
