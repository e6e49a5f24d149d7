/*
 * Runs a servlet in a local Jetty that reads one query string through ParamMap and Params and
 * prints each result on its own line; the test then checks the lines by index. The order of values
 * in String.join and the indexes in the asserts must stay in step, and a value holding a newline
 * would shift every later line.
 */
package spectra.base.web;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class ParamMapTest {

    /** Reads the request through ParamMap and Params and answers what they give, one per line. */
    static class ParamsServlet extends HttpServlet {
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            ParamMap m = new ParamMap(req);
            Params p = new Params(req);
            res.setCharacterEncoding("UTF-8");
            // getString with true HTML-escapes the value; the default forms return their fallback
            // when a key is missing or not a number.
            res.getWriter().print(String.join("\n", m.getString("NAME"), m.getString("html", true),
                    m.getString("html"), m.getString("missing", "dflt"), "" + m.getInt("n"), "" + m.getInt("bad", 7),
                    "" + m.getDouble("d"), Arrays.toString(m.getStringArray("multi")),
                    Arrays.toString(m.getIntArray("multi")), m.getDate("when"), m.getDateTime("when"),
                    m.toJsonObj(true, false).replaceAll("\\s+", ""), p.getParam("name"), "" + p.getInt("n"),
                    p.getParam("NAME", "case-sensitive"), m.getDate("day")));
        }
    }

    @Test
    public void requestParametersAsTypedMaps() throws Exception {
        String base = TestHttp.serve(Collections.singletonMap("/params", new ParamsServlet()));
        // The query decodes to "<b>&" for html, gives multi two values, a 14-digit timestamp for
        // when and an 8-digit date for day.
        String[] lines = TestHttp.get(base + "/params?name=Kim&html=%3Cb%3E%26&n=42&bad=x&d=2.5"
                + "&multi=3&multi=x&when=20240229153005&day=20240301").body().split("\n");
        // ParamMap finds "name" when asked for "NAME".
        assertEquals("Kim", lines[0]);
        assertEquals("&lt;b&gt;&amp;", lines[1]);
        assertEquals("<b>&", lines[2]);
        assertEquals("dflt", lines[3]);
        assertEquals("42", lines[4]);
        assertEquals("7", lines[5]);
        assertEquals("2.5", lines[6]);
        assertEquals("[3, x]", lines[7]);
        // A non-numeric array entry becomes 0 rather than failing the whole array.
        assertEquals("[3, 0]", lines[8]);
        // From the 14-digit value getDate keeps the date part and getDateTime formats both date
        // and time.
        assertEquals("2024-02-29", lines[9]);
        assertEquals("2024-02-29 15:30:05", lines[10]);
        // Whitespace is stripped before the check; keys are unquoted and every value is a quoted
        // string, numbers included.
        assertTrue(lines[11], lines[11].startsWith("{") && lines[11].contains("name:\"Kim\"") && lines[11].contains("n:\"42\""));
        assertEquals("Kim", lines[12]);
        assertEquals("42", lines[13]);
        // Params lookup is case-sensitive, so "NAME" falls back to the default, unlike ParamMap on
        // the first line.
        assertEquals("case-sensitive", lines[14]);
        assertEquals("2024-03-01", lines[15]);
    }
}
