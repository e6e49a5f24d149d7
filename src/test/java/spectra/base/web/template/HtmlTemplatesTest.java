/*
 * Checks the HTML that the form-widget builders emit, comparing whole strings where the markup is
 * short and substrings where it is long. Each builder is set up through setters and then asked for
 * markup, so the output reflects every earlier call: options added or deleted, a default picked by
 * text or by value, and the size, multiple and disabled flags. The tests also fix how quotes,
 * apostrophes and ampersands in values and labels are escaped, and what empty labels or mismatched
 * inputs produce.
 */
package spectra.base.web.template;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class HtmlTemplatesTest {

    /**
     * Row type fed to ArrayCombo; the test passes LABEL and CODE as column names and expects the
     * option text from label and the option value from code.
     */
    public static class Code {
        public String code;
        public String label;
        Code(String code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    @Test
    public void genAndArrayCombos() {
        // The select's name and CSS class come from the first and third arguments, as name='grade'
        // and class='sel'.
        GenCombo combo = new GenCombo("grade", "", "sel");
        combo.insertOption("Gold", "G");
        combo.insertOption("Silver's", "S");
        combo.insertOption("Bronze", "B");
        // Deleting by the value B removes Bronze; the remaining options keep their insertion
        // order.
        combo.deleteOption("B");
        // BY_TEXT matches the default against option labels, so the label with the apostrophe is
        // marked SELECTED and rendered with &#39;.
        combo.setDefault("Silver's", GenCombo.BY_TEXT);
        combo.setSize(2);
        combo.setMultiple(true);
        assertEquals("<select  name='grade'  class='sel'  size='2'  multiple>\n"
                + "\t<option value='G' >Gold</option>\n"
                + "\t<option value='S'  SELECTED>Silver&#39;s</option>\n"
                + "</select>\n", combo.printCombo());
        // After setDisable the select gets the groove border style and disabled; the first
        // printCombo argument becomes alt and the second is appended verbatim.
        combo.setDisable();
        combo.setDefault("G", GenCombo.BY_VALUE);
        String html = combo.printCombo("Grade", "onChange='go()'");
        assertTrue(html, html.startsWith("<select alt='Grade'  name='grade'  class='sel'  style='border-style:groove' disabled onChange='go()'"));
        assertTrue(html, html.contains("<option value='G'  SELECTED>Gold</option>"));
        // reset drops every option, leaving an empty select element.
        combo.reset();
        assertTrue(combo.printCombo().endsWith(">\n</select>\n"));

        ArrayCombo codes = new ArrayCombo(new Code[] { new Code("1", "One"), new Code("2", "Two") }, "code", "LABEL", "CODE");
        codes.deleteOption("2");
        codes.setDefault("1", GenCombo.BY_VALUE);
        // genComboBox puts the handler in double quotes and appends a semicolon, so pick() becomes
        // onChange="pick();".
        html = codes.genComboBox("code", "onChange", "pick()");
        assertTrue(html, html.contains("name='code'") && html.contains("onChange=\"pick();\""));
        assertTrue(html, html.contains("<option value='1'  SELECTED>One</option>") && !html.contains("Two"));
        // A null label renders as empty option text rather than failing.
        html = new ArrayCombo(new Code[] { new Code("3", null), new Code("4", "Four") }, "c", "LABEL", "CODE").genComboBox("c");
        assertTrue(html, html.contains("<option value='3' ></option>") && html.contains("<option value='4' >Four</option>"));
    }

    @Test
    public void dateComboSelectsAndCountsDays() {
        // With the selected date 20240215 the year list stops before 2025, and 2024, month 02 and
        // day 15 are each marked selected.
        DateCombo leap = new DateCombo(2022, 3, "20240215");
        String html = leap.genDateCombo(DateCombo.STYLE_YYYYMMDD, "document.f", "y", "m", "d", "dayList", "c");
        // Given a function name, STYLE_YYYYMMDD emits a script that rebuilds the day list, called
        // from the year select's onChange.
        assertTrue(html, html.startsWith("<SCRIPT LANGUAGE=javascript>\r\n<!--\r\nfunction dayList() {"));
        assertTrue(html, html.contains("<select name=\"y\" onChange=\"Javascript:dayList();\" class=\"c\">"));
        assertTrue(html, html.contains("<option selected value=\"2024\">2024</option>"));
        assertFalse(html, html.contains("2025"));
        assertTrue(html, html.contains("<option selected value=\"02\">2</option>"));
        assertTrue(html, html.contains("<option selected value=\"15\">15</option>"));
        // 2024 is a leap year, so the day select ends at 29.
        assertTrue("29 days in February 2024", html.contains("value=\"29\">29</option></select>일"));
        assertTrue(html, html.contains("<select name=\"d\"  class=\"c\">"));
        assertTrue("the day list keeps its length", html.contains("document.f.d.options.length = term+1;"));

        // The year list is capped at 2003 and the months at 6; setYearOptionName adds a leading --
        // option with an empty value, and setIsPrevText puts the Y and M labels before their
        // selects.
        DateCombo plain = new DateCombo(2000, 5, 2001, 2, 3);
        plain.setYearOptionName("--", "");
        plain.setComboTextName("Y", "M", "D");
        plain.setIsPrevText(true);
        plain.setRestrictDate(2003, 6, 31);
        html = plain.genDateCombo(DateCombo.STYLE_YYYYMM, "f", "y", "m", "d", "", null);
        assertTrue(html, html.startsWith("Y\r\n <select name=\"y\" >\r\n<option value=\"\" selected>--</option>"));
        assertTrue(html, html.contains("<option value=\"2003\">2003</option>\r\n</select>M"));
        assertTrue(html, html.endsWith("<option value=\"06\">6</option></select>"));
        assertTrue(plain.genDateCombo(DateCombo.STYLE_YYYY, "f", "y", "m", "d", "", null).endsWith("</select>"));
        // Splitting on "<option " gives one more piece than there are tags; taking away one year
        // option and twelve month options leaves 28 days for February 2100, which is not a leap
        // year.
        assertEquals(28, new DateCombo(2000, 1, "21000201").genDateCombo(DateCombo.STYLE_YYYYMMDD, "f", "y", "m", "d", "x", null)
                .split("<option ").length - 1 - 1 - 12);
        assertTrue(DateCombo.getJavaScript().contains("function getDayCount(year, month)"));
        assertTrue(DateCombo.getJavaScript().contains("function checkDigitString(checkString)"));
    }

    static Vector<String> v(String... s) {
        return new Vector<>(Arrays.asList(s));
    }

    @Test
    public void inputBoxesOfEachType() {
        // Two names paired with two values, size 10, maxlength 8 and readonly; entries are joined
        // by <br> and CRLF, and the quote in a value becomes &quot;.
        InputBox text = new InputBox(v("id", "name"), v("k1", "a\"b"), 10, 8, true);
        text.setStyleClass("in");
        assertEquals("<input type=\"text\" name=\"id\" size=\"10\" maxlength=\"8\" value=\"k1\"  readonly  class='in' >"
                + "<br>\r\n<input type=\"text\" name=\"name\" size=\"10\" maxlength=\"8\" value=\"a&quot;b\"  readonly  class='in' >",
                text.genInputBox());
        // The TYPE_PWD constructor fills in size 14 and maxlength 20; the handler gets a trailing
        // semicolon.
        assertEquals("<input type=\"password\" name=\"pw\" size=\"14\" maxlength=\"20\" value=\"\" onkeyup=\"check();\">",
                new InputBox(v("pw"), v(""), InputBox.TYPE_PWD).genInputBox("onkeyup", "check()"));
        assertTrue(new InputBox(v("f"), v(""), InputBox.TYPE_FILE).genInputBox().startsWith("<input type=\"file\" name=\"f\""));
        // true checks every box; setValueName supplies the visible labels, with & escaped to
        // &amp;.
        InputBox check = new InputBox(v("c1", "c2"), v("1", "2"), InputBox.TYPE_CHECKBOX, true);
        check.setValueName(v("One", "Tom & Jerry"));
        assertEquals("<input type=\"checkbox\" name=\"c1\" value=\"1\"  checked >One<br>\r\n"
                + "<input type=\"checkbox\" name=\"c2\" value=\"2\"  checked >Tom &amp; Jerry", check.genInputBox());
        assertEquals("<input type=\"text\" name=\"q\" size=\"5\" maxlength=\"9\" value=\"\" >", new InputBox(v("q"), 5, 9).genInputBox());
        assertEquals("<input type=\"radio\" name=\"r\" value=\"x\" >x", new InputBox(v("r"), v("x"), InputBox.TYPE_RADIO).genInputBox());
        // Hidden inputs leave out the event handler passed to genInputBox.
        assertEquals("<input type=\"hidden\" name=\"h1\" value=\"1\">\r\n<input type=\"hidden\" name=\"h2\" value=\"2\">",
                new InputBox(v("h1", "h2"), v("1", "2"), InputBox.TYPE_HIDDEN).genInputBox("onclick", "x()"));
        assertEquals("<input type=\"button\" name=\"go\" onclick=\"send();\">",
                new InputBox(v("go"), InputBox.TYPE_BUTTON).genInputBox("onclick", "send()"));
        InputBox image = new InputBox(v("img"), InputBox.TYPE_IMAGE);
        image.setImageSrc(v("/i/go.gif"));
        assertEquals("<input type=\"image\" name=\"img\"  src=\"/i/go.gif\" >", image.genInputBox());
        // Two names with one value, or the type given as the string TEXT, both produce an empty
        // string.
        assertEquals("", new InputBox(v("a", "b"), v("1")).genInputBox());
        assertEquals("", new InputBox(v("a"), v("1"), "TEXT").genInputBox());
    }
}
