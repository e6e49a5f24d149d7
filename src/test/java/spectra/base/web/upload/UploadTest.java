/*
 * Posts hand-built multipart bodies to two upload helpers running in servlets inside an embedded
 * container, then checks what each one reports and writes to disk. multipart always sends a title
 * field and two tag values before the given files, so both servlets show form fields parsed
 * alongside the file parts. FileUploaderServlet saves a single file, under an optional name and
 * with a size limit, while SimpleUploadServlet saves several files and reports their names,
 * extensions and lengths. Both write into the same directory, which the test empties first.
 */
package spectra.base.web.upload;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import spectra.base.web.TestHttp;

public class UploadTest {

    static final File DIR = new File(System.getProperty("ENOMIX_HOME"), "datafiles/upload");
    /**
     * Must match the boundary in the Content-Type that post sends, or the body can't be split into
     * parts.
     */
    static final String BOUNDARY = "---------------------------41184676334";

    /** A multipart body: a form field title, two values of tag, and the files (name, file name, content). */
    static byte[] multipart(String... files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder();
        sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n제목\r\n");
        for (String tag : new String[] { "a", "b" }) {
            sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\n").append(tag).append("\r\n");
        }
        // files come in triples of field name, client file name and content; a count that isn't a
        // multiple of 3 indexes past the array's end.
        for (int i = 0; i < files.length; i += 3) {
            sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"").append(files[i])
                    .append("\"; filename=\"").append(files[i + 1]).append("\"\r\nContent-Type: text/plain\r\n\r\n")
                    .append(files[i + 2]).append("\r\n");
        }
        // The closing boundary carries two trailing dashes.
        sb.append("--").append(BOUNDARY).append("--\r\n");
        out.write(sb.toString().getBytes("UTF-8"));
        return out.toByteArray();
    }

    static String post(String url, byte[] body) throws Exception {
        return TestHttp.post(url, "multipart/form-data; boundary=" + BOUNDARY, body).body();
    }

    static class FileUploaderServlet extends HttpServlet {
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            // as comes from the query string and is null when absent.
            FileUploader up = new FileUploader(req, DIR.getPath(), req.getParameter("as"), "UTF-8");
            // limit is the size limit passed to upload; the reply joins result, title, file name,
            // saved path, size and the exceeded flag with |.
            boolean ok = up.upload(Long.parseLong(req.getParameter("limit")));
            res.setCharacterEncoding("UTF-8");
            res.getWriter().print(ok + "|" + up.getParameter("title") + "|" + up.getFileName() + "|" + up.getFilePath()
                    + "|" + up.getFileSize() + "|" + up.isExceedMaxFileUploadSize());
        }
    }

    static class SimpleUploadServlet extends HttpServlet {
        protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
            res.setCharacterEncoding("UTF-8");
            PrintWriter w = res.getWriter();
            try {
                SimpleUpload up = new SimpleUpload(req, DIR.getPath());
                up.setEncoding("UTF-8");
                up.upload();
                // getParameterValues returns both tag values in the order they were sent.
                w.print(up.getParameter("title") + "|" + String.join(",", up.getParameterValues("tag")));
                for (String f : new String[] { "f1", "f2" }) {
                    w.print("|" + up.getFileName(f) + "|" + up.getRealFileName(f) + "|" + up.getFileExt(f) + "|"
                            + up.getFileLength(f) + "|" + up.getFile(f).getName());
                }
            } catch (Exception e) {
                w.print("error " + e);
            }
        }
    }

    @Test
    public void uploadsThroughTheContainer() throws Exception {
        FileUtils.deleteDirectory(DIR);
        Map<String, HttpServlet> servlets = new HashMap<>();
        servlets.put("/fileuploader", new FileUploaderServlet());
        servlets.put("/simple", new SimpleUploadServlet());
        String base = TestHttp.serve(servlets);

        // The Windows-style client path is reduced to memo.txt, and the reported path is resolved
        // against DIR.
        String[] r = post(base + "/fileuploader?limit=100000", multipart("f1", "c:\\docs\\memo.txt", "hello")).split("\\|");
        assertEquals("true", r[0]);
        assertEquals("제목", r[1]);
        assertEquals("memo.txt", r[2]);
        assertEquals("5", r[4]);
        assertEquals("hello", FileUtils.readFileToString(new File(DIR, r[3]), "UTF-8"));
        // With as=saved the file is stored as saved.txt, keeping the original extension.
        r = post(base + "/fileuploader?limit=100000&as=saved", multipart("f1", "memo.txt", "again")).split("\\|");
        assertEquals("saved.txt", r[3]);
        assertEquals("again", FileUtils.readFileToString(new File(DIR, "saved.txt"), "UTF-8"));
        // 500 bytes against a limit of 100 makes upload return false and sets the exceeded flag.
        r = post(base + "/fileuploader?limit=100", multipart("f1", "big.txt", new String(new char[500]).replace('\0', 'x'))).split("\\|");
        assertEquals("false", r[0]);
        assertEquals("true", r[5]);

        String s = post(base + "/simple", multipart("f1", "memo.txt", "one", "f2", "README", "two!"));
        // memo.txt comes back with the stored name memo0.txt, while README keeps its name and
        // reports a null extension.
        assertEquals("제목|a,b|memo.txt|memo0.txt|txt|3|memo0.txt|README|README|null|4|README", s);
        assertEquals("two!", FileUtils.readFileToString(new File(DIR, "README"), "UTF-8"));
        String longName = new String(new char[120]).replace('\0', 'n') + ".txt";
        // A 124-character name and content ending in a lone CR must be stored unchanged, so a CR
        // just before the part's closing CRLF stays in the file.
        s = post(base + "/simple", multipart("f1", longName, "ends in CR\r", "f2", "b.txt", "x"));
        assertTrue(s, s.startsWith("제목|a,b|" + longName + "|"));
        assertEquals("ends in CR\r", FileUtils.readFileToString(new File(DIR, longName), "UTF-8"));
    }
}
