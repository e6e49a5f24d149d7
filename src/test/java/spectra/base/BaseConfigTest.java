/*
 * Checks BaseConfig's JDBC, load-balancing and common settings against the test settings home and
 * against rows inserted into the config table before the tests.
 */
package spectra.base;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class BaseConfigTest {

    /**
     * Runs once before the tests so getUrlWebApps and the datafile home see these rows; the empty
     * DIR_DATAFILE_HOME is what makes the datafile home fall back to ENOMIX_HOME plus /datafiles.
     */
    @BeforeClass
    public static void rows() throws Exception {
        TestDb.property("COMMON", "URL_WEBAPPS", "web:8080");
        TestDb.property("COMMON", "DIR_DATAFILE_HOME", "");
    }

    @Test
    public void jdbcPropertiesAndLoadBalancingMap() throws Exception {
        Properties p = BaseConfig.getJdbcProperties();
        assertEquals("org.h2.Driver", p.getProperty("jdbc.driverClassName"));
        assertEquals("ORACLE", BaseConfig.DB_KIND);
        assertEquals(BasePublic.DB_KIND_ORACLE, BaseConfig.DB_TYPE);
        assertFalse(BaseConfig.isLoadBalancing());
        assertTrue(BaseConfig.getDbInitFlag());
        assertEquals("", BaseConfig.getLbServerId());

        // The map is kept in the private static LOAD_BALANCING_MAP. Nulling it between the two
        // calls makes the second call parse the new list, where the first list puts = between
        // server id and host and the second puts :.
        Field cached = BaseConfig.class.getDeclaredField("LOAD_BALANCING_MAP");
        cached.setAccessible(true);
        p.setProperty(BasePublic.LOAD_BALANCING_LIST, "s1=10.0.0.1;s2=10.0.0.2;");
        HashMap map = BaseConfig.getLoadBalancingMap();
        assertEquals("10.0.0.2", map.get("s2"));
        cached.set(null, null);
        p.setProperty(BasePublic.LOAD_BALANCING_LIST, "s1:host1;s2:host2;");
        map = BaseConfig.getLoadBalancingMap();
        assertEquals(2, map.size());
        assertEquals("host1", map.get("s1"));
    }

    @Test
    public void commonSettingsWithTheirDefaults() {
        String home = System.getProperty("ENOMIX_HOME");
        assertEquals("web:8080", BaseConfig.getUrlWebApps());
        assertEquals("/enomix", BaseConfig.getUrlContext());
        assertEquals(home, BaseConfig.getEnomixHome());
        assertEquals("", BaseConfig.getString("NOT_THERE"));
        assertEquals("x", BaseConfig.getString("NOT_THERE", "x"));
        assertEquals(home + "/datafiles", BaseConfig.getDirDatafileHome());
        assertEquals("/common/attach/DownloadAttach.ee", BaseConfig.getAttachDownloadUrl());
    }
}
