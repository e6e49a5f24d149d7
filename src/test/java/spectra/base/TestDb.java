package spectra.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import spectra.example.ExampleServer;

/**
 * The database that the test settings home names, with the config schema loaded.
 */
public final class TestDb {

    public static Connection open() throws Exception {
        return ExampleServer.connect();
    }

    /** Runs each statement on the test database. */
    public static void exec(String... sql) throws Exception {
        try (Connection conn = open(); Statement st = conn.createStatement()) {
            for (String s : sql) {
                st.execute(s);
            }
        }
    }

    /** Inserts a config property row. */
    public static void property(String service, String id, String value) throws Exception {
        try (Connection conn = open(); PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO CONFIG_PROPERTY (SERVICE_ID, PROPERTY_ID, PROPERTY_VALUE) VALUES (?, ?, ?)")) {
            ps.setString(1, service);
            ps.setString(2, id);
            ps.setString(3, value);
            ps.executeUpdate();
        }
    }
}
