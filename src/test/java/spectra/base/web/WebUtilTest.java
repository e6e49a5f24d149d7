/*
 * Checks web helpers against a live local Jetty and against in-memory writers: fetching response
 * content with methods, bodies and timeouts, a URL stream handler factory with a timeout, page
 * navigation HTML, script redirect pages with JavaScript string escaping, and line-break
 * conversion. EchoServlet replies with the method, the q parameter and the Cookie header, so the
 * effect of each call's arguments shows in the reply.
 */
package spectra.base.web;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import spectra.base.util.http.HttpTimeoutFactory;
import spectra.base.util.http.HttpTimeoutHandler;

public class WebUtilTest {

    /** Answers the method, the body and the cookie header; sleeps first when asked. */
    static class EchoServlet extends HttpServlet {
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            // A missing sleep parameter counts as 0; a non-numeric one makes parseLong throw.
            long sleep = Long.parseLong(String.valueOf(req.getParameter("sleep") == null ? 0 : req.getParameter("sleep")));
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // An interrupted sleep ends the request with an empty body.
                return;
            }
            res.setCharacterEncoding("UTF-8");
            res.getWriter().print(req.getMethod() + " " + req.getParameter("q") + " " + req.getHeader("cookie"));
        }
    }

    @Test
    public void responseContentThroughTheTimeoutHandler() throws Exception {
        Map<String, HttpServlet> servlets = new HashMap<>();
        servlets.put("/echo", new EchoServlet());
        String base = TestHttp.serve(servlets);
        // The percent-encoded UTF-8 query comes back decoded; with no cookie sent the header
        // prints as "null".
        assertEquals("GET 한글 null", WebUtil.getResponseContent(base + "/echo?q=%ED%95%9C%EA%B8%80", "GET"));
        // The last argument reaches the server as the Cookie header, printed after the method and
        // q.
        assertEquals("POST posted a=1", WebUtil.getResponseContent(base + "/echo?q=posted", "POST", 5000, "UTF-8", "a=1"));
        long start = System.currentTimeMillis();
        // A 1000 ms timeout against a 5000 ms sleep returns an empty string; the 4500 ms bound
        // shows the call did not wait for the full sleep.
        assertEquals("", WebUtil.getResponseContent(base + "/echo?sleep=5000&q=slow", "GET", 1000));
        assertTrue("ended by the timeout", System.currentTimeMillis() - start < 4500);

        // For http the factory returns an HttpTimeoutHandler, which the cast requires.
        HttpTimeoutHandler handler = (HttpTimeoutHandler) new HttpTimeoutFactory(2000).createURLStreamHandler("http");
        assertNull("other protocols keep the JDK's handler", new HttpTimeoutFactory(2000).createURLStreamHandler("file"));
        // Passing the handler to the URL constructor routes openStream through it.
        assertEquals("GET f null", IOUtils.toString(new URL(null, base + "/echo?q=f", handler).openStream(), "UTF-8"));
    }

    @Test
    public void navigateRedirectAndLineBreaks() throws Exception {
        // A null image gives a plain arrow in a 70-wide cell, the given image becomes a 56 by 19
        // img, and page 2 appears between bars without a link.
        String nav = WebUtil.navigate(10, 35, 1, 11, null, "next.gif");
        assertTrue(nav, nav.startsWith("<td width=\"70\">◀</td>"));
        assertTrue(nav, nav.contains("<a href=\"javascript:navigator('1', '1');\">1</a>&nbsp;|2&nbsp;|"));
        assertTrue(nav, nav.contains("<img src=\"next.gif\" width=\"56\" height=\"19\">"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Minimal stream that collects bytes; it always reports ready and ignores the listener.
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                bytes.write(b);
            }
            public boolean isReady() {
                return true;
            }
            public void setWriteListener(WriteListener l) {
            }
        };
        WebUtil.sendRedirect(out, "it's </script>", "/next.jsp", "_top");
        String html = bytes.toString("UTF-8");
        // In the generated script the apostrophe and angle brackets come out as \x27, \x3c and
        // \x3e.
        assertTrue(html, html.contains("alert('it\\x27s \\x3c/script\\x3e');"));
        assertTrue(html, html.contains("doc.frm.action='/next.jsp';"));
        assertTrue(html, html.contains("<FORM NAME=\"frm\" METHOD=\"POST\" TARGET=\"_top\">"));
        bytes.reset();
        WebUtil.sendRedirect(out, "C:\\temp\\", "/a\\b.jsp");
        // Backslashes are doubled in both the message and the action URL.
        assertTrue(bytes.toString("UTF-8"), bytes.toString("UTF-8").contains("alert('C:\\\\temp\\\\');"));
        assertTrue(bytes.toString("UTF-8").contains("action='/a\\\\b.jsp';"));
        bytes.reset();
        // A null message with the go-back constant produces history.go(-1).
        WebUtil.sendRedirect(out, null, WebUtil.SEND_REDIRECT_GO_BACK);
        assertTrue(bytes.toString("UTF-8").contains("history.go(-1);"));

        java.io.StringWriter text = new java.io.StringWriter();
        // Only write(char[], int, int) and println(String) record text; every other member does
        // nothing, so the assert sees only output sent through those two.
        javax.servlet.jsp.JspWriter jsp = new javax.servlet.jsp.JspWriter(1024, true) {
            public void write(char[] c, int off, int len) { text.write(c, off, len); }
            public void println(String s) { text.write(s + "\n"); }
            public void newLine() {} public void print(boolean b) {} public void print(char c) {}
            public void print(int i) {} public void print(long l) {} public void print(float f) {}
            public void print(double d) {} public void print(char[] s) {} public void print(String s) {}
            public void print(Object o) {} public void println() {} public void println(boolean x) {}
            public void println(char x) {} public void println(int x) {} public void println(long x) {}
            public void println(float x) {} public void println(double x) {} public void println(char[] x) {}
            public void println(Object x) {} public void clear() {} public void clearBuffer() {}
            public void flush() {} public void close() {} public int getRemaining() { return 0; }
        };
        WebUtil.sendRedirect(jsp, "bye", WebUtil.SEND_REDIRECT_SELF_CLOSE_OPENER_RELOAD);
        // The opener is reloaded before the window closes, on consecutive lines.
        assertTrue(text.toString(), text.toString().contains("opener.location.reload();\n   self.close();"));

        // Each newline becomes "<BR>" followed by two newlines.
        assertEquals("a<BR>\n\nb", WebUtil.convCRToBR("a\nb"));
    }
}
