/*
 * Test helpers for HTTP: one shared JDK HttpClient sends GET and POST requests and returns the
 * bodies as strings, and serve starts an embedded Jetty that maps the given servlets to their
 * paths. Tests call serve first and build their request URLs from the base URL it returns.
 */
package spectra.base.web;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Requests to a local Jetty, and a Jetty for the test's own servlets.
 */
public final class TestHttp {

    /**
     * Shared by every request from get and post.
     */
    public static final HttpClient CLIENT = HttpClient.newHttpClient();

    public static HttpResponse<String> get(String url) throws Exception {
        return CLIENT.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> post(String url, String contentType, byte[] body) throws Exception {
        return CLIENT.send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Starts Jetty on a free loopback port with the servlets at their paths; returns the base URL. */
    public static String serve(Map<String, HttpServlet> servlets) throws Exception {
        // Port 0 lets the operating system pick a free port, which is read back from the first
        // connector on the return line.
        Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
        ServletContextHandler context = new ServletContextHandler();
        // Each map key is used as the servlet's path spec in the context.
        servlets.forEach((path, servlet) -> context.addServlet(new ServletHolder(servlet), path));
        server.setHandler(context);
        server.start();
        return "http://127.0.0.1:" + ((org.eclipse.jetty.server.ServerConnector) server.getConnectors()[0]).getLocalPort();
    }
}
