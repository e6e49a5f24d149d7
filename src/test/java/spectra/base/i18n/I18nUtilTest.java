/*
 * Round-trips properties text through the escaping converter and its reverse, for UTF-8 and EUC-KR
 * sources, both into separate files and in place. It then checks the overload without a charset
 * and the main entry point, which works on fixed file names in the working directory. A last test
 * feeds the byte-swapping helpers text decoded with the wrong charset and expects the original
 * text back.
 */
package spectra.base.i18n;

import static org.junit.Assert.*;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class I18nUtilTest {

    /**
     * Hangul for the Korean checks plus an accented Latin letter that EUC-KR can't encode, which
     * is why the EUC-KR pass drops it.
     */
    static final String TEXT = "title=안녕하세요 é\nplain=ascii\n";
    static final File DIR = new File("target/i18n");

    static String escaped(File f) throws Exception {
        // Reading as US-ASCII suffices because escaped output is expected to hold only ASCII
        // characters.
        return FileUtils.readFileToString(f, "US-ASCII");
    }

    @Test
    public void native2AsciiAndBackInBothCharsets() throws Exception {
        DIR.mkdirs();
        I18nUtil util = new I18nUtil();
        for (String charset : new String[] { "UTF-8", "EUC-KR" }) {
            String text = charset.equals("UTF-8") ? TEXT : TEXT.replace(" é", "");
            File src = new File(DIR, charset + ".properties");
            File ascii = new File(DIR, charset + ".ascii");
            File back = new File(DIR, charset + ".back");
            FileUtils.writeStringToFile(src, text, charset);
            util.native2Ascii(src.getPath(), ascii.getPath(), charset);
            assertTrue(escaped(ascii).startsWith("title=\\uc548\\ub155\\ud558\\uc138\\uc694"));
            util.reverseNative2Ascii(ascii.getPath(), back.getPath(), charset);
            // Byte-for-byte equality shows the reverse writes in the given charset and keeps the
            // line endings.
            assertArrayEquals(FileUtils.readFileToByteArray(src), FileUtils.readFileToByteArray(back));

            // Same path as input and output: the in-place result must equal the separate-file
            // result.
            util.native2Ascii(src.getPath(), src.getPath(), charset);
            assertEquals(escaped(ascii), escaped(src));
            util.reverseNative2Ascii(src.getPath(), src.getPath(), charset);
            assertEquals(text, FileUtils.readFileToString(src, charset));
        }
        // Uses the overload without a charset; the expected escapes show that it read the UTF-8
        // file correctly here.
        assertEquals("title=\\u00e9\\u4e2d\n", nativeOf("title=é中\n"));
        // Deletes leftover files named _N2A, digits, .TMP from the working directory, so repeated
        // runs don't pile them up.
        for (File tmp : new File(".").listFiles((d, name) -> name.matches("_N2A\\d+\\.TMP"))) {
            tmp.delete();
        }
    }

    static String nativeOf(String text) throws Exception {
        File f = new File(DIR, "one.properties");
        FileUtils.writeStringToFile(f, text, "UTF-8");
        new I18nUtil().native2Ascii(f.getPath(), f.getPath() + ".out");
        return escaped(new File(f.getPath() + ".out"));
    }

    @Test
    public void mainRoundTrip() throws Exception {
        File code = new File("code.properties");
        File escapedFile = new File("eeCode.properties");
        File back = new File("code_new.properties");
        try {
            FileUtils.writeStringToFile(code, TEXT, "UTF-8");
            // Takes no arguments and reads code.properties, writing eeCode.properties and
            // code_new.properties; the finally block removes all three even when an assertion
            // fails.
            I18nUtil.main(new String[0]);
            assertTrue(escaped(escapedFile).contains("\\uc548"));
            assertEquals(TEXT, FileUtils.readFileToString(back, "UTF-8"));
        } finally {
            code.delete();
            escapedFile.delete();
            back.delete();
        }
    }

    @Test
    public void langConvUndoesEachMisdecoding() throws Exception {
        String korean = "한글 abc";
        // Each check encodes text in one charset and decodes the bytes with another, then expects
        // the helper to re-encode and decode them correctly.
        assertEquals(korean, LangConv.ascToKsc(new String(korean.getBytes("KSC5601"), "ISO8859_1")));
        assertEquals(korean, LangConv.ascToUtf8(new String(korean.getBytes("UTF-8"), "ISO8859_1")));
        // texts whose bytes C3 A9 are valid in ISO-8859-1, KSC5601 and UTF-8 alike
        assertEquals("é", LangConv.kscToUtf8(new String("é".getBytes("UTF-8"), "KSC5601")));
        // Its ISO-8859-1 bytes are C3 A9, the same pair as in the comment above.
        String latin = "Ã©";
        assertEquals(latin, LangConv.kscToAsc(new String(latin.getBytes("ISO8859_1"), "KSC5601")));
        assertEquals(latin, LangConv.utf8ToAsc(new String(latin.getBytes("ISO8859_1"), "UTF-8")));
        // a Hangul syllable whose two KSC bytes also form one valid UTF-8 sequence
        String hangul = new String(new byte[] { (byte) 0xC4, (byte) 0xA1 }, "KSC5601");
        // Two KSC bytes, wrongly read as one UTF-8 character, must turn back into the original
        // syllable.
        assertEquals(hangul, LangConv.utf8ToKsc(new String(hangul.getBytes("KSC5601"), "UTF-8")));
        // Null input gives empty text, not null.
        assertEquals("", LangConv.ascToKsc(null));
    }
}
