/*
 * Exercises the paging helpers against an ITEM table of 25 rows, with ids 1 to 25 and names n1 to
 * n25, created once before the tests. Navigator does the page arithmetic, PageNavigator pages
 * through one query numbered with ROW_NUMBER, BoardNavigator takes a separate count query, and
 * RCombo turns query rows into select options. Each test fetches the record set before reading
 * totals, start, end or link HTML. Bound parameters go in as a Vector of strings with a matching
 * array of SQL types.
 */
package spectra.base.web.template;

import static org.junit.Assert.*;

import java.sql.Types;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import spectra.base.TestDb;
import spectra.base.sql.RecordSet;
import spectra.base.sql.SQLExecutor;

public class NavigatorTest {

    static final String QUERY = "SELECT ROW_NUMBER() OVER (ORDER BY ID) ROW_NUM, ID, NAME FROM ITEM";
    /**
     * Adds one bind parameter for the lowest ID, filled from the Vector and type array given to
     * getRecordSet.
     */
    static final String BY_MIN = QUERY + " WHERE ID > ?";

    @BeforeClass
    public static void rows() throws Exception {
        TestDb.exec("CREATE TABLE ITEM (ID INT, NAME VARCHAR(20))",
                "INSERT INTO ITEM SELECT X, 'n' || X FROM SYSTEM_RANGE(1, 25)");
    }

    /**
     * Joins one column from every remaining row with spaces; the record set is used up afterwards.
     */
    static String ids(RecordSet rs, String column) {
        StringBuilder sb = new StringBuilder();
        while (rs.next()) {
            sb.append(rs.getString(column)).append(' ');
        }
        return sb.toString().trim();
    }

    static Vector<String> min(String value) {
        Vector<String> v = new Vector<>();
        v.add(value);
        return v;
    }

    @Test
    public void navigatorArithmetic() {
        // Per the asserts, 25 and 10 give 3 units, unit 3 spans 21 to 25 with the last unit cut at
        // 25, and unit 0 yields 1 to 10, as unit 1 would.
        Navigator n = new Navigator(25, 10, 3);
        assertEquals(3, n.getTotalUnits());
        assertEquals(21, n.getStartNo());
        assertEquals(25, n.getEndNo());
        n = new Navigator(25, 10, 0);
        assertEquals(1, n.getStartNo());
        assertEquals(10, n.getEndNo());
    }

    @Test
    public void pageNavigatorPagesThroughTheQuery() throws Exception {
        // Page 3 of 10-row pages over 25 rows gives ids 21 to 25; the links have first and
        // previous arrows to page 1 and a bold 3, with no next link on the last page.
        PageNavigator nav = new PageNavigator(QUERY, 10, 2, 3, false);
        assertEquals("21 22 23 24 25", ids(nav.getRecordSet(), "ID"));
        assertEquals(25, nav.getTotalCount());
        assertEquals(21, nav.getStart());
        assertEquals(25, nav.getEnd());
        assertEquals("<a href=\"JavaScript:goto(1);\">◁◁</a>&nbsp;&nbsp;<a href=\"JavaScript:goto(1)\">◁</a>&nbsp;[<b>3</b>]",
                nav.getLinkHtml());
        String table = nav.getLinkHtmlByTable(true, true, false, "100%");
        assertTrue(table, table.startsWith("<table border=\"0\" width=\"100%\">"));
        assertTrue(table, table.contains("<td align=\"left\">▷&nbsp;&nbsp;</td>"));

        // The filter ID > 10 leaves 15 rows; at 5 per page, page 2 is ids 16 to 20 and the links
        // list pages 1 to 3 with 2 in bold.
        nav = new PageNavigator(BY_MIN, 5, 10, 2, false);
        assertEquals("16 17 18 19 20", ids(nav.getRecordSet(min("10"), new int[] { Types.INTEGER }), "ID"));
        assertEquals(15, nav.getTotalCount());
        assertEquals("[<a href=\"JavaScript:goto(1)\">1</a>][<b>2</b>][<a href=\"JavaScript:goto(3)\">3</a>]",
                nav.getLinkHtml());

        // With getDbKind overridden to return 0, the same page must still come back.
        nav = new PageNavigator(BY_MIN, 5, 10, 2, false) {
            protected int getDbKind() {
                return 0;
            }
        };
        assertEquals("16 17 18 19 20", ids(nav.getRecordSet(min("10"), new int[] { Types.INTEGER }), "ID"));
        // The total is set by hand to 25 before fetching; page 2 of 10 gives ids 11 to 20.
        nav = new PageNavigator(QUERY, 10, 10, 2, false, false);
        nav.setTotalCount(25);
        assertEquals("11 12 13 14 15 16 17 18 19 20", ids(nav.getRecordSet(), "ID"));
    }

    @Test
    public void boardNavigatorRunsQueryAndCount() throws Exception {
        // The list and count queries are independent: the list returns 3 rows while the count
        // reports 25, and start and end (11 to 20 for page 2) follow the count.
        BoardNavigator nav = new BoardNavigator("SELECT ID FROM ITEM WHERE ID <= 3 ORDER BY ID",
                "SELECT COUNT(*) cnt FROM ITEM", 2);
        assertEquals("1 2 3", ids(nav.getRecordSet(), "id"));
        assertEquals(25, nav.getTotalCount());
        assertEquals(11, nav.getStart());
        assertEquals(20, nav.getEnd());
        String links = nav.getLinkHtml();
        assertTrue(links, links.contains("[<b>2</b>]") && links.contains("goto(3)\">[3]</a>"));

        nav = new BoardNavigator("SELECT ID FROM ITEM WHERE ID > ? ORDER BY ID",
                "SELECT COUNT(*) cnt FROM ITEM WHERE ID > ?", 1);
        assertEquals("24 25", ids(nav.getRecordSet(min("23"), new int[] { Types.INTEGER }), "ID"));
        assertEquals(2, nav.getTotalCount());
        // A single page still gets the previous and next arrows around the bold 1.
        assertEquals("◁[<b>1</b>]▷", nav.getLinkHtml());

        // With 25 rows and page 5, setRowsPerPage(5) before fetching makes the range 21 to 25.
        nav = new BoardNavigator("SELECT ID FROM ITEM ORDER BY ID", 25, 5);
        nav.setRowsPerPage(5);
        nav.getRecordSet();
        assertEquals(21, nav.getStart());
        assertEquals(25, nav.getEnd());
    }

    @Test
    public void rComboListsRowsMinusDeletedWithDefault() throws Exception {
        // The first column becomes the option value and the second the text; the second argument
        // names the select.
        RCombo combo = new RCombo("SELECT ID, NAME FROM ITEM WHERE ID <= 3 ORDER BY ID", "item");
        combo.deleteOption("2");
        combo.setDefault("3", GenCombo.BY_VALUE);
        String html = combo.genComboBox("item", "onChange", "go()");
        assertTrue(html, html.contains("name='item'"));
        assertTrue(html, html.contains("<option value='1' >n1</option>"));
        assertFalse(html, html.contains("value='2'"));
        assertTrue(html, html.contains("<option value='3'  SELECTED>n3</option>"));

        RecordSet rs = SQLExecutor.executeQuery("SELECT NAME, ID FROM ITEM WHERE ID IN (4, 5) ORDER BY ID");
        // Given a record set, the named columns choose NAME as the text and ID as the value, even
        // though NAME comes first in the query.
        html = new RCombo(rs, "rs", "NAME", "ID").genComboBox("rs");
        assertTrue(html, html.contains("<option value='4' >n4</option>") && html.contains("<option value='5' >n5</option>"));
    }
}
