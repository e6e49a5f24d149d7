package spectra.base;

import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.RunScript;

/**
 * Opens the database that the test settings home names and loads the config schema into it once.
 */
public final class TestDb {

    private static boolean loaded = false;

    public static synchronized Connection open() throws Exception {
        Properties p = BaseConfig.getJdbcProperties();
        Connection conn = DriverManager.getConnection(p.getProperty("jdbc.url"),
                p.getProperty("jdbc.username"), p.getProperty("jdbc.password"));
        if (!loaded) {
            try (Reader schema = new InputStreamReader(TestDb.class.getResourceAsStream(
                    "/spectra/base/sql/ibatis/config-schema.sql"), "UTF-8")) {
                RunScript.execute(conn, schema);
            }
            loaded = true;
        }
        return conn;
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
        try (Connection conn = open(); java.sql.PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO CONFIG_PROPERTY (SERVICE_ID, PROPERTY_ID, PROPERTY_VALUE) VALUES (?, ?, ?)")) {
            ps.setString(1, service);
            ps.setString(2, id);
            ps.setString(3, value);
            ps.executeUpdate();
        }
    }
}
