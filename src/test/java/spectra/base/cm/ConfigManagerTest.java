/*
 * Exercises the configuration services against the test database. Rows seeded once before the
 * class are read through the singleton manager, which also writes values back, and a config set
 * object inserts, updates, reads and deletes node and property rows. A small JDBC helper reads the
 * stored value straight from the table, so each write is checked in the database and not only
 * through the service that made it. Both tests share the same rows, and the first test changes the
 * seeded CHAT values.
 */
package spectra.base.cm;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import spectra.base.TestDb;
import spectra.base.cm.model.ConfigNode;
import spectra.base.cm.model.ConfigProperty;
import spectra.base.cm.service.ConfigManagerImpl;
import spectra.base.cm.service.ConfigSetImpl;

public class ConfigManagerTest {

    /**
     * Runs once before any test, so both tests see these three rows; EMPTY holds blank text, which
     * lets the tests tell "present but blank" apart from "absent".
     */
    @BeforeClass
    public static void rows() throws Exception {
        TestDb.property("COMMON", "URL_CONTEXT", "/ctx");
        TestDb.property("CHAT", "MAX", "5");
        TestDb.property("CHAT", "EMPTY", "");
    }

    private static String dbValue(String service, String id) throws Exception {
        try (Connection c = TestDb.open(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT PROPERTY_VALUE FROM CONFIG_PROPERTY WHERE SERVICE_ID='" + service + "' AND PROPERTY_ID='" + id + "'")) {
            // Gives the marker "no row" when nothing matches, so a deleted or never-created
            // property is told apart from one stored as empty text.
            return rs.next() ? rs.getString(1) : "no row";
        }
    }

    @Test
    public void readsAndUpdatesPropertiesThroughTheSqlMaps() throws Exception {
        ConfigManagerImpl cm = ConfigManagerImpl.getInstance();
        assertEquals("/ctx", cm.getProperty("URL_CONTEXT"));
        assertEquals("5", cm.getProperty("CHAT", "MAX"));
        // A missing property reads as empty text, not null.
        assertEquals("", cm.getProperty("CHAT", "NONE"));
        // When a default is passed, both a blank stored value and a missing row give the default
        // "d".
        assertEquals("d", cm.getProperty("CHAT", "EMPTY", "d"));
        assertEquals("d", cm.getProperty("CHAT", "NONE", "d"));

        // Returns true because the row exists; the UNKNOWN case below returns false and creates no
        // row.
        assertTrue(cm.setProperty("CHAT", "MAX", "7"));
        assertEquals("7", cm.getProperty("CHAT", "MAX"));
        // Reads the table directly to show the new value reached the database, not just the value
        // the manager returns.
        assertEquals("7", dbValue("CHAT", "MAX"));
        assertFalse(cm.setProperty("CHAT", "UNKNOWN", "1"));
        assertEquals("no row", dbValue("CHAT", "UNKNOWN"));
    }

    @Test
    public void configSetReachesBothTables() throws Exception {
        ConfigSetImpl set = new ConfigSetImpl();
        ConfigNode node = new ConfigNode();
        node.setServiceId("TALK");
        node.setConfigNodeId("N1");
        assertTrue(set.insertConfigNode(node));
        // A second insert with the same service and node id reports false instead of throwing.
        assertFalse("duplicate key", set.insertConfigNode(node));
        node.setConfigNodeId("N2");
        // The update changes the node id in place, as the list below then holds one node, now N2.
        assertTrue(set.updateConfigNode(node));
        List nodes = set.selectAllConfigNodeList();
        assertEquals(1, nodes.size());
        assertEquals("N2", ((ConfigNode) nodes.get(0)).getConfigNodeId());

        ConfigProperty p = new ConfigProperty();
        p.setServiceId("TALK");
        p.setPropertyId("COLOR");
        p.setConfigNodeId("N2");
        p.setValue("red");
        assertTrue(set.insertConfigProperty(p));
        assertNull("the cache is filled only when the set loads", set.getConfigProperty("TALK", "COLOR"));
        // A fresh set loads from the tables when built, so it sees the property inserted above.
        ConfigSetImpl reloaded = new ConfigSetImpl();
        assertEquals("red", reloaded.getPropertyValue("TALK", "COLOR"));
        assertEquals("N2", reloaded.getConfigProperty("TALK", "COLOR").getConfigNodeId());

        p.setValue("blue");
        // Writing through the reloaded set and deleting through the first one both act on the same
        // table rows.
        assertTrue(reloaded.setConfigProperty(p));
        assertEquals("blue", dbValue("TALK", "COLOR"));
        assertTrue(set.deleteConfigProperty("TALK", "COLOR"));
        assertEquals("no row", dbValue("TALK", "COLOR"));
        // The node is deleted by service id alone, and afterwards no node is left.
        assertTrue(set.deleteConfigNode("TALK"));
        assertEquals(0, set.selectAllConfigNodeList().size());
    }
}
