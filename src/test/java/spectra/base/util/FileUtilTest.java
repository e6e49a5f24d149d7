/*
 * Exercises the file helpers end to end in one scratch folder under a directory taken from a
 * system property. It writes text and bytes, reads them back in several forms, streams a file,
 * lists and filters names, moves files with and without overwrite, checks the error codes of
 * failed calls, serializes an object and deletes. Each step relies on files left by the steps
 * before it, so the order of the asserts matters. The folder is wiped at the start and removed at
 * the end.
 */
package spectra.base.util;

import static org.junit.Assert.*;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class FileUtilTest {

    static final String DIR = System.getProperty("ENOMIX_HOME") + "/datafiles/fileutil";

    @Test
    public void readWriteMoveListAndDelete() throws Exception {
        // Clears leftovers from an earlier run, so the listings below see only the files this test
        // creates.
        FileUtil.deleteAll(DIR);
        File dir = FileUtil.forceMkdirAndReadDir(DIR + "/sub");
        assertTrue(FileUtil.existDirectory(dir.getPath()));
        String a = DIR + "/log_a.txt";
        FileUtil.writeStringToFile(a, "첫줄\n", false);
        // The two-argument form appends: the read-back joins both writes, while the false on the
        // line before started the file anew.
        FileUtil.writeStringToFile(a, "last line");
        assertEquals("첫줄\nlast line", FileUtil.readFileToString(a));
        assertEquals("last line", FileUtil.readFileToLastLine(a));
        // Comparing against UTF-8 bytes shows the default encoding used for both the write and the
        // read.
        assertArrayEquals("첫줄\nlast line".getBytes("UTF-8"), FileUtil.readFileToByteArray(a));
        // Overwrites the file with EUC-KR text; this is the content the moved copy is checked for
        // later.
        FileUtil.writeStringToFile(a, "euc", "EUC-KR", false);
        assertEquals("euc", FileUtil.readFileToString(a, "EUC-KR"));
        FileUtil.writeByteArrayToFile(DIR + "/log_b.dat", new byte[] { 1, 2, 3 }, false);
        FileUtil.writeByteArrayToFile(DIR + "/keep.txt", new byte[] { 'k' }, false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedOutputStream out = new BufferedOutputStream(bytes);
        // A buffer of 2 needs two passes for 3 bytes; the return value is the total count, not the
        // last chunk.
        assertEquals(3L, FileUtil.transferFile(DIR + "/log_b.dat", out, 2));
        // BufferedOutputStream holds the bytes until flushed, so the byte array would otherwise be
        // empty.
        out.flush();
        assertArrayEquals(new byte[] { 1, 2, 3 }, bytes.toByteArray());

        ArrayList list = FileUtil.getFileListByHeaderExt(DIR, "log_", "");
        // The listing order is not fixed, hence the sort before comparing.
        Collections.sort(list);
        assertEquals("[log_a.txt, log_b.dat]", list.toString());
        // An empty prefix matches every name, leaving only the extension filter.
        list = FileUtil.getFileListByHeaderExt(DIR, "", "txt");
        Collections.sort(list);
        assertEquals("[keep.txt, log_a.txt]", list.toString());
        assertEquals("[log_b.dat]", FileUtil.getFileListByHeaderExt(DIR, "log", "dat").toString());
        assertEquals("c.txt", FileUtil.extractFileName("a/b/c.txt"));
        // Only the last dot segment counts, lowercased: "TAR.GZ" gives "gz".
        assertEquals("gz", FileUtil.getFileExt("x/Report.TAR.GZ"));
        assertEquals("", FileUtil.getFileExt("README"));

        // A directory target takes the file under its own name.
        FileUtil.moveFile(a, dir.getPath(), true);
        assertFalse(FileUtil.existFile(a));
        assertEquals("euc", FileUtil.readFileToString(dir + "/log_a.txt", "EUC-KR"));
        FileUtil.writeStringToFile(DIR + "/log_c.txt", "new", false);
        try {
            // With overwrite false an existing target gives code 4, and the next two asserts show
            // neither file changed.
            FileUtil.moveFile(DIR + "/log_c.txt", dir + "/log_a.txt", false);
            fail("an existing target was overwritten");
        } catch (FileIOException e) {
            assertEquals(4, e.getCode());
        }
        assertEquals("euc", FileUtil.readFileToString(dir + "/log_a.txt", "EUC-KR"));
        assertEquals("new", FileUtil.readFileToString(DIR + "/log_c.txt"));
        try {
            // Creates a directory named keep.txt inside sub, so the move meets a directory where
            // the file would go; that is code 4 even with overwrite true.
            FileUtil.forceMkdir(DIR + "/sub/keep.txt");
            FileUtil.moveFile(DIR + "/keep.txt", DIR + "/sub", true);
            fail();
        } catch (FileIOException e) {
            assertEquals(4, e.getCode());
        }
        try {
            FileUtil.readFileToString(DIR + "/missing.txt");
            fail();
        } catch (FileIOException e) {
            assertEquals(0, e.getCode());
        }
        try {
            FileUtil.moveFile(dir.getPath(), DIR + "/x", true);
            fail();
        } catch (FileIOException e) {
            assertEquals(2, e.getCode());
        }

        // Only files directly in DIR are removed; the log_a.txt inside sub survives.
        FileUtil.deleteFileByPrefix(DIR, "log_");
        assertFalse(FileUtil.existFile(DIR + "/log_b.dat"));
        assertTrue("only the top folder", FileUtil.existFile(dir + "/log_a.txt"));

        FileUtil.writeObjectToFile(DIR + "/obj.ser", new ArrayList<>(Collections.singletonList("v")));
        assertEquals(Collections.singletonList("v"), FileUtil.readObjectToFile(DIR + "/obj.ser"));
        // deleteAll also takes a single file and reports true for it.
        assertTrue(FileUtil.deleteAll(DIR + "/obj.ser"));
        assertFalse(FileUtil.existFile(DIR + "/obj.ser"));

        assertTrue(FileUtil.deleteAll(DIR));
        assertFalse(new File(DIR).exists());
    }
}
