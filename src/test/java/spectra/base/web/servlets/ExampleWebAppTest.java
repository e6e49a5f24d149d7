/*
 * Starts the example webapp once in an embedded Jetty server on a free port and drives the
 * library's servlets over HTTP: file download, image download, the memory monitor and the AJAX
 * command dispatcher. start builds the shared base URL that every test and the ajax helper prefix,
 * and stop shuts the server down and then checks the log for the monitor's shutdown line. Tests
 * write their fixture files under the same home directory the server reads from. Several tests
 * read server state back through reflection on private fields or by searching the log file.
 */
package spectra.base.web.servlets;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import spectra.base.web.TestHttp;
import spectra.example.ExampleServer;

/** The example webapp (example/web.xml) in Jetty: the library's servlets and the AJAX path. */
public class ExampleWebAppTest {

    /**
     * Home directory shared with the server, read once when the class loads; fixture files and the
     * log file are resolved against it.
     */
    static final String HOME = System.getProperty("ENOMIX_HOME");
    static Server server;
    static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the server bind any free port, and ExampleServer.port supplies the one it
        // got; the context path appended here is the one the redirect and cookie assertions
        // expect.
        server = ExampleServer.start(0);
        base = "http://127.0.0.1:" + ExampleServer.port(server) + "/enomix";
    }

    @AfterClass
    public static void stop() throws Exception {
        // The log check runs after stop because the test expects shutting the server down to end
        // the monitor and log that line.
        server.stop();
        assertTrue(log().contains("end Monitoring System Memories"));
    }

    /**
     * Reads the whole log file as UTF-8 on each call, so a match can come from anything logged
     * earlier, not only from the current test.
     */
    static String log() throws Exception {
        return new String(Files.readAllBytes(new File(HOME, "logs/enomix.log").toPath()), "UTF-8");
    }

    static String ajax(String query) throws Exception {
        // The AJAX body arrives URL-encoded; decoding and trimming it lets the assertions match
        // the JSON, XML or key=value text directly.
        return URLDecoder.decode(TestHttp.get(base + "/ajax?" + query).body(), "UTF-8").trim();
    }

    @Test
    public void downloadStreamsTheFileAsAnAttachment() throws Exception {
        // The fixture goes where the download servlet looks: dir is passed as an absolute path in
        // the query string and file_name is resolved inside it.
        File dir = new File(HOME, "datafiles/attach");
        FileUtils.writeStringToFile(new File(dir, "a1.txt"), "attached text", "UTF-8");
        HttpResponse<String> res = TestHttp.get(base + "/download?dir=" + dir.getAbsolutePath()
                + "&file_name=a1.txt&display_name=report.txt");
        assertEquals(200, res.statusCode());
        assertEquals("attached text", res.body());
        // display_name becomes the quoted filename in Content-Disposition while file_name picks
        // the stored file; the header is compared exactly as the servlet writes it.
        assertEquals("attachement; filename=\"report.txt\"", res.headers().firstValue("Content-Disposition").get());
        assertEquals("application/octet-stream", res.headers().firstValue("Content-Type").get());
        // %3B%20 decodes to "; ", so the display name is URL-decoded and kept whole inside the
        // quotes.
        res = TestHttp.get(base + "/download?dir=" + dir.getAbsolutePath() + "&file_name=a1.txt&display_name=my%3B%20report.txt");
        assertEquals("attachement; filename=\"my; report.txt\"", res.headers().firstValue("Content-Disposition").get());
        // A file_name that climbs two levels out of dir must get 404 and none of the properties
        // file's content.
        res = TestHttp.get(base + "/download?dir=" + dir.getAbsolutePath() + "&file_name=../../conf/jdbc.properties&display_name=j");
        assertEquals(404, res.statusCode());
        assertFalse(res.body().contains("jdbc.url"));
        // With no file_name at all the servlet answers with its no-file message.
        assertTrue(TestHttp.get(base + "/download?dir=" + dir.getAbsolutePath()).body().contains("There is no file !!"));
        // Given errPage, the same missing-file case answers with a 302 redirect to that page.
        res = TestHttp.get(base + "/download?dir=" + dir.getAbsolutePath() + "&errPage=/enomix/none.jsp");
        assertEquals(302, res.statusCode());
        assertTrue(res.headers().firstValue("Location").get().endsWith("/enomix/none.jsp"));
    }

    @Test
    public void imageDownloaderServesDatafilesOnly() throws Exception {
        // The image servlet resolves path against datafiles under the home directory, so the
        // fixture is written there.
        FileUtils.writeStringToFile(new File(HOME, "datafiles/img/logo.gif"), "GIF89a", "UTF-8");
        assertEquals("GIF89a", TestHttp.get(base + "/image?path=img/logo.gif").body());
        // A path leading out of datafiles and a missing file both give an empty body.
        assertEquals("", TestHttp.get(base + "/image?path=../conf/jdbc.properties").body());
        assertEquals("", TestHttp.get(base + "/image?path=img/none.gif").body());
    }

    @Test
    public void memoryMonitorStartsAndTakesCycleAndStop() throws Exception {
        // Finds the monitor that load-on-startup began by scanning every live thread; if there are
        // several, the last one seen is kept.
        MemMonitor started = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof MemMonitor) {
                started = (MemMonitor) t;
            }
        }
        assertNotNull("load-on-startup started the monitor", started);
        // The memory servlet changes the running monitor's cycle and stop flag from query
        // parameters; the private fields are read back by reflection.
        assertEquals(200, TestHttp.get(base + "/memory?cycle=5000").statusCode());
        assertEquals(5000L, field(started, "cycle"));
        assertEquals(false, field(started, "isStopped"));
        TestHttp.get(base + "/memory?is_stopped=true");
        assertEquals(true, field(started, "isStopped"));

        // A second monitor built with 20 runs for 300 ms, then kill and a join bounded at 2 s
        // check that the thread really ends.
        MemMonitor quick = new MemMonitor(20);
        quick.start();
        Thread.sleep(300);
        quick.kill();
        quick.join(2000);
        assertFalse(quick.isAlive());
        assertTrue(log().contains("[I] Total Memory "));

        // init gives the servlet its own monitor; the private field is read before destroy so the
        // test can check that destroy set that monitor's stop flag.
        MemMonitorServlet servlet = new MemMonitorServlet();
        servlet.init();
        Field monitor = MemMonitorServlet.class.getDeclaredField("monitor");
        monitor.setAccessible(true);
        Object own = monitor.get(servlet);
        servlet.destroy();
        assertEquals(true, field(own, "isStopped"));
    }

    /**
     * The field is always looked up on MemMonitor, so o must be a MemMonitor instance or Field.get
     * throws.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = MemMonitor.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void ajaxDispatchEncodesEachReturnType() throws Exception {
        // returnType picks the encoding: 5 gives brace text with unquoted values, 1 JSON with
        // quoted values, 2 unquoted values like 5, 0 key=value pairs and 4 XML.
        String plain = ajax("command=example.hello&name=you&returnType=5");
        assertTrue(plain, plain.startsWith("{") && plain.contains("\"NAME\": you") && plain.contains("\"RESULT\": SUCCESS"));
        // The command x.y.hello gives the same name and result as example.hello does.
        String json = ajax("command=x.y.hello&name=you&returnType=1");
        assertTrue(json, json.contains("\"NAME\": \"you\"") && json.contains("\"RESULT\": \"SUCCESS\""));
        assertTrue(ajax("command=example.hello&name=you&returnType=2").contains("\"NAME\": you"));
        String general = ajax("command=example.map&returnType=0");
        assertTrue(general, general.contains("A=1") && general.contains("RESULT=SUCCESS"));
        assertTrue(ajax("command=example.list&returnType=0").startsWith("VALUE=x\u001d$\u001dy\u001d$\u001d"));
        // The single quote inside the text result is escaped with a backslash in the JSON output.
        assertTrue(ajax("command=example.text&returnType=1").contains("\"VALUE\": \"it\\'s\""));
        String xml = ajax("command=example.map&returnType=4");
        assertTrue(xml, xml.startsWith("<?xml") && xml.contains("<A>1</A>") && xml.contains("<RESULT>SUCCESS</RESULT>"));
        // A failing handler and a request with no command both answer with RESULT FAIL rather than
        // an error status.
        assertTrue(ajax("command=example.fail&returnType=1").contains("\"RESULT\": \"FAIL\""));
        assertTrue(ajax("returnType=1").contains("\"RESULT\": \"FAIL\""));
    }

    @Test
    public void pagingFormIsKeptInTheSessionAndDebugCookieSet() throws Exception {
        // A client with its own cookie store keeps one session across both requests, so the second
        // request reaches the paging form stored by the first.
        java.net.CookieManager cookies = new java.net.CookieManager();
        java.net.http.HttpClient client = java.net.http.HttpClient.newBuilder().cookieHandler(cookies).build();
        // logEnabled with filterLoggingClientAddr set to the client's address makes the response
        // set a DEBUG_CLIENT cookie scoped to the context path and the request get logged with a
        // NOTE line.
        String url = base + "/ajax?command=example.hello&returnType=1&logEnabled=true&filterLoggingClientAddr=127.0.0.1";
        HttpResponse<String> first = client.send(java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(url + "&pageNo=2&rowsPerPage=5&isNewSearch=true&name=first")).build(),
                HttpResponse.BodyHandlers.ofString());
        String body = URLDecoder.decode(first.body(), "UTF-8");
        assertTrue(body, body.contains("\"PAGE\": \"2\"") && body.contains("\"ROWS\": \"5\""));
        String setCookie = String.join(";", first.headers().allValues("Set-Cookie"));
        assertTrue(setCookie, setCookie.contains("DEBUG_CLIENT=") && setCookie.contains("is:true") && setCookie.contains("Path=/enomix"));
        assertTrue(log().contains("NOTE   {"));

        // With isNewSearch=false on the same session, the response still reports the new page 3,
        // rows 7 and name, so the echoed values follow the latest request.
        HttpResponse<String> next = client.send(java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(url + "&pageNo=3&rowsPerPage=7&isNewSearch=false&name=second")).build(),
                HttpResponse.BodyHandlers.ofString());
        body = URLDecoder.decode(next.body(), "UTF-8");
        assertTrue(body, body.contains("\"PAGE\": \"3\"") && body.contains("\"ROWS\": \"7\"") && body.contains("\"NAME\": \"second\""));

        // Without a session cookie or isNewSearch, pageNo and rowsPerPage are still echoed back,
        // here as 3 and 25.
        body = ajax("command=example.hello&name=a&pageNo=3&rowsPerPage=25");
        assertTrue(body, body.contains("\"PAGE\": \"3\"") && body.contains("\"ROWS\": \"25\"") && body.contains("\"RESULT\": \"SUCCESS\""));
    }
}
