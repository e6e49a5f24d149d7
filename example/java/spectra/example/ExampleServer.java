/*
 * Runs the example application locally: main copies the sample settings home, points ENOMIX_HOME
 * at the copy, starts Jetty through start and prints sample URLs. start calls connect first, so
 * the config schema is in the settings database before the web application runs, and tests reuse
 * connect to reach the same database. The schemaLoaded flag is read and set only inside the
 * synchronized connect, which keeps the schema script to one run per JVM.
 */
package spectra.example;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.h2.tools.RunScript;

import spectra.base.BaseConfig;

/**
 * Starts embedded Jetty on localhost with example/web.xml, on a copy of the sample settings home.
 * Usage: ExampleServer [port]
 */
public class ExampleServer {

    /**
     * The flag becomes true only after RunScript finishes, so a failed script leaves it false and
     * the next connect runs the script again.
     */
    private static boolean schemaLoaded = false;

    public static void main(String[] args) throws Exception {
        File home = new File("target/example-home");
        // Works on a copy, so a run never changes the sample home under home.
        FileUtils.copyDirectory(new File("home"), home);
        // set before any library class loads: the library reads ENOMIX_HOME once
        System.setProperty("ENOMIX_HOME", home.getAbsolutePath());
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        String base = "http://127.0.0.1:" + port(server) + "/enomix";
        System.out.println("ENOMIX_HOME " + home.getAbsolutePath());
        System.out.println(base + "/ajax?command=example.hello&name=you");
        System.out.println(base + "/image?path=<file under datafiles>");
        System.out.println(base + "/download?dir=<dir>&file_name=<file>&display_name=<name>");
        System.out.println(base + "/memory?cycle=60000");
        server.join();
    }

    /** Loads the config schema into the settings home's database, once per JVM. */
    public static synchronized Connection connect() throws Exception {
        Properties p = BaseConfig.getJdbcProperties();
        Connection conn = DriverManager.getConnection(p.getProperty("jdbc.url"),
                p.getProperty("jdbc.username"), p.getProperty("jdbc.password"));
        if (!schemaLoaded) {
            try (Reader schema = new InputStreamReader(ExampleServer.class.getResourceAsStream(
                    "/spectra/base/sql/ibatis/config-schema.sql"), "UTF-8")) {
                RunScript.execute(conn, schema);
            }
            schemaLoaded = true;
        }
        return conn;
    }

    public static Server start(int port) throws Exception {
        connect().close();
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        WebAppContext webapp = new WebAppContext("example", "/enomix");
        webapp.setDescriptor("example/web.xml");
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        return server;
    }

    /**
     * Returns the port the first connector actually bound, which differs from the requested number
     * when 0 asks for any free port.
     */
    public static int port(Server server) {
        return ((org.eclipse.jetty.server.ServerConnector) server.getConnectors()[0]).getLocalPort();
    }
}
