/*
 * Confirms that the licence manager refuses licences in both storage modes. It checks with no
 * file, with a file whose text is not a valid licence, and, after the save type is switched to DB,
 * with a licence row holding plain text. Each refusal must give no decrypted values and blank,
 * false or zero answers from every getter.
 */
package spectra.base.licensemanager;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import spectra.base.TestDb;
import spectra.base.cm.service.ConfigManagerImpl;
import spectra.base.util.FileUtil;

public class LicenseManagerTest {

    @BeforeClass
    public static void rows() throws Exception {
        TestDb.property("COMMON", "COMPANY_NAME", "TEST COMPANY");
        TestDb.property("COMMON", "LICENSE_SAVE_TYPE", "FILE");
        TestDb.property("COMMON", "LICENSE", "not-a-licence");
        // Removes any licence file left by an earlier run, so the first check finds none.
        new File(System.getProperty("ENOMIX_HOME") + "/conf/license").delete();
    }

    /**
     * A refusal means no decrypted values and empty or zero answers from each getter.
     */
    private static void assertRefused(LicenseManager lm, java.util.Properties values) {
        assertTrue(values.isEmpty());
        assertEquals("", lm.getProductName());
        assertEquals("", lm.getValidDate());
        assertFalse(lm.isValidDate());
        assertEquals(0, lm.getDomainCount());
        assertEquals(0, lm.getAccountLicenseValue("CBS"));
    }

    @Test
    public void noOrGarbledLicenceIsRefusedFromFileAndDb() throws Exception {
        LicenseManager lm = LicenseManager.getInstance();
        assertNull("no licence file", lm.getLicense());
        assertRefused(lm, lm.decryptLicense(lm.getLicense()));

        FileUtil.writeStringToFile(System.getProperty("ENOMIX_HOME") + "/conf/license", "Z2FyYmxlZA==", false);
        // The same singleton picks up the file written just now.
        assertEquals("Z2FyYmxlZA==", lm.getLicense());
        assertRefused(lm, lm.decryptLicense(lm.getLicense()));

        // Switching the save type makes getLicense read the LICENSE row instead of the file.
        assertTrue(ConfigManagerImpl.getInstance().setProperty("COMMON", "LICENSE_SAVE_TYPE", "DB"));
        assertEquals("not-a-licence", lm.getLicense());
        assertRefused(lm, lm.decryptLicense(lm.getLicense()));
    }
}
