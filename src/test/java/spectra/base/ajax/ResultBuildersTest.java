/*
 * Checks the text that the TransObject, TransArray and TransXml builders produce, and how AjaxUtil
 * turns the public static constants of a class into JSON, a map and a joined string.
 */
package spectra.base.ajax;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class ResultBuildersTest {

    /**
     * Holds one constant of each kind field2Json must render: a string with a quote, a char, an
     * int, a double, a string array, a nested int array with an empty row, and a boolean.
     */
    public static class Codes {
        public static final String NAME = "it's";
        public static final char GRADE = 'A';
        public static final int COUNT = 3;
        public static final double RATE = 1.5;
        public static final String[] LIST = { "x", "y" };
        public static final int[][] GRID = { { 1, 2 }, {} };
        public static final boolean OPEN = true;
    }

    @Test
    public void objectArrayAndXmlBuilders() {
        TransObject obj = new TransObject();
        obj.setFirst("var rows = [");
        obj.setLast("];");
        obj.setBefore("{");
        obj.setAfter("}");
        // With false as the third argument the value is quoted and its inner double quote escaped,
        // while true writes 5 bare. A null value comes out as an empty quoted string, and putln
        // closes a row with before and after, with rows joined by a comma and CRLF.
        obj.put("id", "a\"1", false);
        obj.put("n", 5, true);
        obj.putln();
        obj.put("id", null, false);
        obj.putln();
        assertEquals("var rows = [{id:\"a\\\"1\",n:5},\r\n{id:\"\"}];", obj.get());

        TransArray array = new TransArray();
        array.put("ID", "key");
        array.put("NAME", "key");
        array.putln();
        array.put("k1");
        array.put(7, true);
        array.putln();
        assertEquals("[[\"ID\",\"NAME\"],\r\n[\"k1\",7]]", array.get());
        assertEquals(Arrays.asList("ID", "NAME"), array.getKeyList());
        assertEquals(Arrays.asList(Arrays.asList("ID", "NAME"), Arrays.asList("k1", 7)), array.getDataList());

        TransXml xml = new TransXml();
        xml.setFirstAndLast("Rows");
        xml.setBeforeAndAfter("Row");
        xml.put("title", "a<b & c");
        xml.putln();
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<Rows>\r\n\t<Row>\r\n\t\t<title>a&lt;b &amp; c</title>\r\n\t</Row>\r\n\r\n</Rows>",
                xml.get());
    }

    @Test
    public void constantsOfAClassAsJsonAndMap() {
        String json = AjaxUtil.field2Json(Codes.class);
        assertTrue(json, json.startsWith("{ \n\t") && json.endsWith("\r\n}"));
        for (String pair : new String[] { "\"NAME\": \"it\\'s\"", "\"GRADE\": \"A\"", "\"COUNT\": 3", "\"RATE\": 1.5",
                "\"LIST\": [\"x\",\"y\"]", "\"GRID\": [[1,2],[]]", "\"OPEN\": true" }) {
            assertTrue(json, json.contains(pair));
        }
        HashMap map = AjaxUtil.field2HashMap(Codes.class);
        // There are seven entries, one per constant; the int stays a boxed 3 and the array is the
        // same instance, not a copy.
        assertEquals(7, map.size());
        assertEquals(3, map.get("COUNT"));
        assertSame(Codes.LIST, map.get("LIST"));
        assertEquals("x\u001ey", AjaxUtil.getStringByArrayObject(Codes.LIST, false));
    }
}
