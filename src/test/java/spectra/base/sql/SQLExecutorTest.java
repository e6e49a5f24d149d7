/*
 * Runs the static SQL executor against the test database. Queries return record sets that stay
 * readable after their connection has gone back, with optional row caps or ranges and parameters
 * bound as text or by declared JDBC type. Updates and prepared or callable statements run in two
 * steps. Typed text parameters must land as the matching column values, and CLOB columns must read
 * back as text. Loops that run more statements than the pool holds show that connections come
 * back, also when preparing fails.
 */
package spectra.base.sql;

import static org.junit.Assert.*;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import spectra.base.TestDb;

public class SQLExecutorTest {

    @BeforeClass
    public static void tables() throws Exception {
        // ITEM gets ids 1 to 5 named n1 to n5; TWICE maps to Math.multiplyExact, so it multiplies
        // its two int arguments.
        TestDb.exec("CREATE TABLE ITEM (ID INT, NAME VARCHAR(20))",
                "INSERT INTO ITEM SELECT X, 'n' || X FROM SYSTEM_RANGE(1, 5)",
                "CREATE TABLE TYPED (B BOOLEAN, I INT, L BIGINT, V VARCHAR(20), C CHAR(3), D DOUBLE, DT DATE, TM TIME, TS TIMESTAMP)",
                "CREATE TABLE DOC (ID INT, BODY CLOB)",
                "CREATE ALIAS TWICE FOR 'java.lang.Math.multiplyExact(int,int)'");
    }

    static Vector<String> v(String... values) {
        return new Vector<>(Arrays.asList(values));
    }

    /**
     * Reads column 1 by position and NAME by a lower-case label, so the record set's name lookup
     * must ignore case.
     */
    static String ids(RecordSet rs) {
        StringBuilder sb = new StringBuilder();
        while (rs.next()) {
            sb.append(rs.getString(1)).append(rs.getString("name")).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void queryFormsGiveDetachedRecordSets() throws Exception {
        String all = "SELECT ID, NAME FROM ITEM ORDER BY ID";
        for (int i = 0; i < 15; i++) { // more than the pool holds: each query gives its connection back
            assertEquals("1n1 2n2 3n3 4n4 5n5", ids(SQLExecutor.executeQuery(all)));
        }
        // One number caps the result at two rows.
        assertEquals("1n1 2n2", ids(SQLExecutor.executeQuery(all, 2)));
        // Two numbers select rows 2 to 3, counting from 1.
        assertEquals("2n2 3n3", ids(SQLExecutor.executeQuery(all, 2, 3)));
        // A start after the end gives no rows.
        assertEquals("", ids(SQLExecutor.executeQuery(all, 4, 3)));
        String byName = "SELECT ID, NAME FROM ITEM WHERE NAME = ? OR ID = ? ORDER BY ID";
        // Untyped text parameters: "4" still matches the integer id.
        assertEquals("2n2 4n4", ids(SQLExecutor.executeQuery(byName, v("n2", "4"))));
        assertEquals("2n2 4n4", ids(SQLExecutor.executeQuery(byName, v("n2", "4"), new int[] { Types.VARCHAR, Types.INTEGER })));
        // The range 2 to 2 keeps only the second matching row.
        assertEquals("4n4", ids(SQLExecutor.executeQuery(byName, v("n2", "4"), new int[] { Types.VARCHAR, Types.INTEGER }, 2, 2)));
        try {
            SQLExecutor.executeQuery("SELECT NOPE FROM ITEM");
            fail();
        } catch (SQLExecutorException e) {
            // Bad SQL surfaces as the executor's own exception, not as SQLException.
            assertTrue(e.getMessage().contains("Invaild SQL"));
        }
    }

    @Test
    public void updatesAndTwoStepStatements() throws Exception {
        assertEquals(1, SQLExecutor.executeUpdate("INSERT INTO ITEM VALUES (10, 'ten')"));
        assertEquals(1, SQLExecutor.executeUpdate("INSERT INTO ITEM VALUES (?, ?)", v("11", "eleven")));
        // Ids 10 and 11 are above 9, so two rows change.
        assertEquals(2, SQLExecutor.executeUpdate("UPDATE ITEM SET NAME = ? WHERE ID > ?", v("big", "9"),
                new int[] { Types.VARCHAR, Types.INTEGER }));

        // Two steps: the executor prepares, the caller binds with plain JDBC, then passes the
        // statement back to run.
        PreparedStatement ps = SQLExecutor.prepareStatement("SELECT ID, NAME FROM ITEM WHERE ID >= ? ORDER BY ID");
        ps.setInt(1, 10);
        assertEquals("10big 11big", ids(SQLExecutor.executeQuery(ps)));
        ps = SQLExecutor.prepareStatement("DELETE FROM ITEM WHERE ID >= ?");
        ps.setInt(1, 10);
        assertEquals(2, SQLExecutor.executeUpdate(ps));

        CallableStatement cs = SQLExecutor.prepareCall("{? = CALL TWICE(?, 2)}");
        cs.registerOutParameter(1, Types.INTEGER);
        cs.setInt(2, 21);
        // Index 1 names the out parameter to return; 21 times 2 gives 42.
        assertEquals(42, ((Number) SQLExecutor.execute(cs, 1)).intValue());
        cs = SQLExecutor.prepareCall("{CALL TWICE(1, 2)}");
        // An index of -1 asks for no out value and gives empty text.
        assertEquals("", SQLExecutor.execute(cs, -1));

        // a statement that fails to prepare gives its pooled connection back: the pool holds 10
        for (int i = 0; i < 6; i++) {
            // Six rounds of two failures make twelve failed prepares, so the query after the loop
            // works only if each failure gave its connection back.
            try {
                SQLExecutor.prepareStatement("SELECT NOPE FROM ITEM");
                fail();
            } catch (SQLExecutorException e) {
            }
            try {
                SQLExecutor.prepareCall("{CALL NOPE(1)}");
                fail();
            } catch (SQLExecutorException e) {
            }
        }
        assertTrue(SQLExecutor.executeQuery("SELECT ID FROM ITEM").next());
    }

    @Test
    public void typedParametersLandAsTheSameValues() throws Exception {
        // Text values are converted by type: BIT from TRUE, dates from yyyyMMdd, times from HHmmss
        // and timestamps from yyyyMMddHHmmss.
        int[] types = { Types.BIT, Types.INTEGER, Types.BIGINT, Types.VARCHAR, Types.CHAR, Types.DOUBLE,
                Types.DATE, Types.TIME, Types.TIMESTAMP };
        SQLExecutor.executeUpdate("INSERT INTO TYPED VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                v("TRUE", "42", "3000000000", "abc", "xyz", "1.5", "20240229", "153005", "20240229000501"), types);
        // A null in the VARCHAR slot; the other values make a row that sorts after the first.
        Vector nulls = v("false", "0", "0", null, "abc", "0", "20240101", "000000", "20240101000000");
        SQLExecutor.executeUpdate("INSERT INTO TYPED VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", nulls, types);
        try (Connection c = TestDb.open(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT B, I, L, V, C, D, FORMATDATETIME(DT, 'yyyyMMdd'), FORMATDATETIME(TM, 'HHmmss'), "
                        + "FORMATDATETIME(TS, 'yyyyMMddHHmmss') FROM TYPED ORDER BY I DESC")) {
            assertTrue(rs.next());
            assertTrue(rs.getBoolean(1));
            assertEquals(42, rs.getInt(2));
            assertEquals(3000000000L, rs.getLong(3));
            assertEquals("abc", rs.getString(4));
            assertEquals("xyz", rs.getString(5));
            assertEquals(1.5, rs.getDouble(6), 0);
            assertEquals("20240229", rs.getString(7));
            assertEquals("153005", rs.getString(8));
            assertEquals("20240229000501", rs.getString(9));
            assertTrue(rs.next());
            assertNull("a null value binds as empty text, which Oracle stores as NULL", rs.getString(4));
        }
        try {
            SQLExecutor.executeUpdate("INSERT INTO TYPED (I) VALUES (?)", v("x"), new int[] { Types.INTEGER });
            fail();
        } catch (SQLExecutorException e) {
            // Text that can't convert to the declared type is reported as a failed parameter.
            assertTrue(e.getMessage().contains("Failed to set parameter"));
        }
    }

    @Test
    public void clobsAreReadAsText() throws Exception {
        StringBuilder text = new StringBuilder();
        // 500 numbered lines make a body of several kilobytes.
        for (int i = 0; i < 500; i++) {
            text.append("line ").append(i).append('\n');
        }
        SQLExecutor.executeUpdate("INSERT INTO DOC VALUES (1, ?)", v(text.toString()), new int[] { Types.LONGVARCHAR });
        RecordSet rs = SQLExecutor.executeQuery("SELECT ID, BODY FROM DOC");
        assertTrue(rs.next());
        // The record set turns the CLOB column into its full text, looked up by a lower-case name.
        assertEquals(text.toString(), rs.getString("body"));
        try (Connection c = TestDb.open(); ResultSet r = c.createStatement().executeQuery("SELECT BODY FROM DOC")) {
            r.next();
            assertEquals(text.toString(), ClobManager.getString(r.getClob(1)));
        }
        // Anything that is not a Clob gives empty text.
        assertEquals("", ClobManager.getString("not a clob"));
    }
}
