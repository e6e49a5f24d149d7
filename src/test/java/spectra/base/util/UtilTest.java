/*
 * Tests the general utility class: id generation, properties loading, conversions from strings
 * with and without defaults, joining and splitting maps and lists, reflection helpers driven by
 * the nested bean classes, command execution, placeholder substitution, the dated folder path and
 * a file's MD5 checksum. Bean supplies public fields, setters, getters, a private field and an
 * echo method. SubBean adds one field so that field listing across the class hierarchy can be
 * checked. The exec asserts run POSIX shell commands and expect CRLF line ends in the captured
 * output.
 */
package spectra.base.util;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class UtilTest {

    /**
     * Also sorted in SmallUtilsTest through its getters; setterToBean fills it through setName and
     * setCity, and hidden only appears in the field listing.
     */
    public static class Bean {
        public String name;
        public String city;
        private String hidden;
        public Bean() {
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setCity(String city) {
            this.city = city;
        }
        public String echo(Object o) {
            return "echo " + o;
        }
        public String getName() {
            return name;
        }
        public String getCity() {
            return city;
        }
    }

    public static class SubBean extends Bean {
        public String extra;
    }

    @Test
    public void idsPropertiesAndConversions() throws Exception {
        assertFalse(Util.getUniqueID().contains(":"));
        assertNotEquals(Util.getUniqueID(), Util.getUniqueID());
        // 36 characters is the length of a UUID string with its four dashes.
        assertEquals(36, Util.getGuid().length());
        // A missing file yields null rather than an exception.
        assertNull(Util.getProperties("target/none.properties"));
        File f = new File("target/util.properties");
        FileUtils.writeStringToFile(f, "a=1\n", "UTF-8");
        assertEquals("1", Util.getProperties(f.getPath()).getProperty("a"));

        assertEquals(2.5, Util.str2d("2.5"), 0);
        // Unparsable text falls back to the given default instead of throwing.
        assertEquals(7.0, Util.str2d("x", 7.0), 0);
        assertEquals(42, Util.str2i("42"));
        assertEquals(3, Util.str2i(null, 3));
        assertEquals(3000000000L, Util.str2l("3000000000"));
        assertEquals(9L, Util.str2l("9x", 9L));
        assertEquals((byte) 12, Util.str2byte("12"));
        // 300 is outside the byte range of -128 to 127, so the default 1 is returned.
        assertEquals((byte) 1, Util.str2byte("300", (byte) 1));
        assertTrue(Util.str2bl("TRUE"));
        // "yes" is neither true nor false, so the default applies; the next line shows matching
        // ignores case.
        assertTrue(Util.str2bl("yes", true));
        assertFalse(Util.str2bl("False", true));
        for (String bad : new String[] { "x" }) {
            try {
                Util.str2i(bad);
                fail();
            } catch (RunUtilException e) {
                // The message holds the method name, the bad input, and the parser's own message
                // in parentheses.
                assertEquals("Util.str2i - Invaild int String : x(For input string: \"x\")", e.getMessage());
            }
        }
        try {
            Util.str2d("");
            fail();
        } catch (RunUtilException expected) {
        }
        assertEquals("Y", Util.bl2YNString(true));
    }

    @Test
    public void mapsListsAndTables() {
        // Traced: "a=2" replaces "a=1", "=3" with its empty key and "c" with no separator are
        // dropped, and "b=x=y" splits at the first "=", leaving two entries.
        Map map = Util.str2map("a=1;=3;c;a=2;b=x=y", "=", ";");
        assertEquals(2, map.size());
        assertEquals("2", map.get("a"));
        assertEquals("x=y", map.get("b"));
        LinkedHashMap ordered = new LinkedHashMap();
        ordered.put("k", "v");
        ordered.put("n", "m");
        // Every pair is followed by the separator, the last one included; LinkedHashMap fixes the
        // order.
        assertEquals("k:v&n:m&", Util.map2str(ordered, ":", "&"));
        assertEquals("k=v\u001en=m\u001e", Util.map2str(ordered));
        assertEquals("a|b", Util.strList2str(Arrays.asList("a", "b"), "|"));
        assertEquals("a\u001eb", Util.strList2str(Arrays.asList("a", "b")));
        Hashtable table = Util.hashMap2Table(new HashMap(ordered));
        assertEquals("v", table.get("k"));
        String joined = Util.hashTable2String(table, ";");
        // Hashtable order is not fixed, so only the presence of each pair is checked.
        assertTrue(joined, joined.contains("k=v;") && joined.contains("n=m;"));
    }

    @Test
    public void reflectionHelpers() throws Exception {
        Bean bean = (Bean) Util.newInstance(Bean.class.getName());
        assertEquals("echo 5", Util.invokeMothod(bean, "echo", (Object) "5"));
        assertEquals("echo 6", Util.invokeMothod(bean, "echo", new Class[] { Object.class }, new Object[] { "6" }));
        try {
            Util.newInstance("no.such.Clazz");
            fail();
        } catch (RunUtilException expected) {
        }
        Map params = new HashMap();
        params.put("name", "Kim");
        params.put("city", "Seoul");
        params.put("unknown", "x");
        // Keys without a matching setter, such as "unknown", are skipped without error.
        Util.setterToBean(params, bean);
        assertEquals("Kim", bean.name);
        assertEquals("Seoul", bean.city);
        Field[] fields = Util.getDeclaredFields(SubBean.class);
        // Superclass fields come first, and the private field is included.
        assertEquals(Arrays.asList("name", "city", "hidden", "extra"),
                Arrays.asList(Arrays.stream(fields).map(Field::getName).toArray()));
        assertEquals("Util", Util.getShortClassName(Util.class.getName()));
    }

    @Test
    public void execMappingDatesAndChecksums() throws Exception {
        assertEquals("hi\r\n", Util.exec("echo hi"));
        // The second argument sets the working directory, so the shell prints the folder name.
        assertEquals("target\r\n", Util.exec(new String[] { "sh", "-c", "basename \"$PWD\"" }, "target"));
        // With false as the third argument the output is not returned.
        assertEquals("", Util.exec("echo quiet", null, false));
        // a full standard error pipe before standard output ends does not stop the command
        String noisy = "head -c 300000 /dev/zero | tr '\\0' e >&2; echo done";
        // The result starts with standard output and also carries the 300000 bytes written to
        // standard error, hence the length check.
        String out = Util.exec(new String[] { "sh", "-c", noisy }, null);
        assertTrue(out.startsWith("done\r\n") && out.length() > 300000);
        FileUtil.writeStringToFile("target/noisy.sh", noisy, false);
        // The same commands run from a script file; the relative name resolves because target is
        // the working directory.
        assertTrue(Util.exec("sh noisy.sh", "target").startsWith("done\r\n"));
        try {
            Util.exec("no-such-command-here");
            fail();
        } catch (RunUtilException e) {
            assertTrue(e.getMessage().startsWith("Util.exec - Failed to execute command.[Command : no-such-command-here"));
        }

        Map values = new HashMap();
        values.put("name", "Kim");
        values.put("${day}", "Monday");
        // Spaces inside the braces are trimmed, "${day}" is looked up as "day", which is absent,
        // so it becomes empty and leaves two spaces, and the unclosed "${open" stays as text.
        assertEquals("Hello Kim, see you  ${open", Util.mapping("Hello ${ name }, see you ${day} ${open", values, "${", "}", false));
        // With true the key includes the delimiters, so "${day}" is found and "${name}" is not,
        // becoming empty.
        assertEquals("Monday and ", Util.mapping("${day} and ${name}", values, "${", "}", true));

        String today = DateUtil.getCurrDate("yyyy/MM/dd");
        // The path is "/" followed by today's date as yyyy/MM/dd.
        assertEquals("/" + today, Util.getDateDir());

        File f = new File("target/md5.txt");
        FileUtils.writeStringToFile(f, "abc", "UTF-8");
        // Lowercase hex MD5 of the three bytes "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.getMD5Checksum(f.getPath()));
    }
}
