/*
 * Checks TransAjax output in each return type, and checks that reverseTransform and reverse
 * rebuild the same key-value pairs. The pairs helper puts a space and a colon into the values,
 * which exercises URL encoding and JSON splitting.
 */
package spectra.base.ajax;

import static org.junit.Assert.*;

import java.net.URLDecoder;
import java.util.Hashtable;

import org.junit.Test;

public class TransAjaxTest {

    static TransAjax pairs() {
        TransAjax ajax = new TransAjax();
        ajax.put("A", "1");
        ajax.put("B", "two words");
        ajax.put("C", "x:y");
        return ajax;
    }

    /**
     * transform output is URL-encoded, so it is decoded before comparison; the same object is
     * reused with only its return type changed.
     */
    static String decoded(TransAjax ajax, int type) throws Exception {
        ajax.setReturnType(type);
        return URLDecoder.decode(ajax.transform(), "UTF-8");
    }

    @Test
    public void transformsEachReturnType() throws Exception {
        TransAjax ajax = pairs();
        String general = decoded(ajax, TransAjax.RETURN_TYPE_GENERAL);
        assertEquals(3, general.split("\u001d\\$\u001d").length);
        assertTrue(general, general.contains("B=two words"));
        assertTrue(decoded(ajax, TransAjax.RETURN_TYPE_AJAX_JSON).contains("\"B\": \"two words\""));
        assertTrue(decoded(ajax, TransAjax.RETURN_TYPE_AJAX_JSON_ARRAY).contains("\"A\": 1"));
        assertTrue(decoded(ajax, TransAjax.RETURN_TYPE_AJAX_XML).contains("\"A\": 1"));
        ajax.setReturnType(TransAjax.RETURN_TYPE_AJAX_JSON_PLAIN);
        // The plain JSON type is checked on the raw transform output, without URL decoding.
        assertTrue(ajax.transform().startsWith("{\"") && ajax.transform().contains(",\""));
        ajax.put("D", "a<b");
        String xml = decoded(ajax, TransAjax.RETURN_TYPE_XML);
        assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        assertTrue(xml, xml.contains("<B>two words</B>") && xml.contains("<D>a&lt;b</D>"));
        Hashtable arrays = new Hashtable();
        arrays.put("L", new String[] { "p", "q" });
        assertEquals("L=p\u001eq", URLDecoder.decode(TransAjax.transform(arrays, TransAjax.RETURN_TYPE_GENERAL), "UTF-8"));
    }

    @Test
    public void reverseTransformGivesBackTheSamePairs() throws Exception {
        TransAjax ajax = pairs();
        for (int type : new int[] { TransAjax.RETURN_TYPE_GENERAL, TransAjax.RETURN_TYPE_AJAX_JSON }) {
            Hashtable back = TransAjax.reverseTransform(decoded(ajax, type), (byte) type).get();
            assertEquals("type " + type, pairs().get(), back);
        }
        Hashtable back = TransAjax.reverseTransform("{\"a\":\"x:y\",\"b\":\"2\"}", TransAjax.RETURN_TYPE_AJAX_JSON).get();
        assertEquals("x:y", back.get("a"));
        assertEquals("2", back.get("b"));
        // This value contains a comma followed by b:2, which must stay inside a and not start a
        // new pair.
        back = TransAjax.reverseTransform("{\"a\":\"1, b:2\",\"c\":\"3\"}", TransAjax.RETURN_TYPE_AJAX_JSON).get();
        assertEquals("1, b:2", back.get("a"));
        assertEquals("3", back.get("c"));
    }

    @Test
    public void reverseKeepsEmptyValuesAndTheRest() throws Exception {
        TransAjax ajax = new TransAjax();
        for (String[] kv : new String[][] { { "CODE", "A1" }, { "ID", "7" }, { "MEMO", "" }, { "NOTE", "" }, { "TAIL", "z" } })
            ajax.put(kv[0], kv[1]);
        TransAjax back = new TransAjax();
        // MEMO and NOTE are two empty values in a row; both must come back empty without
        // swallowing TAIL after them.
        back.reverse(decoded(ajax, TransAjax.RETURN_TYPE_GENERAL), "\u001d$\u001d", "=");
        assertEquals(ajax.get(), back.get());
    }
}
