/*
 * Reads a test message bundle through the resource manager for Korean and French locales,
 * including comma-joined keys and two-dimensional key tables. It also checks that the form base
 * class supplies a Korean locale and the Seoul zone by default. The second test rewrites a bundle
 * file on the test classpath to show that loaded values are kept until refresh is turned on.
 */
package spectra.base.i18n;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import spectra.base.ajax.AjaxBaseForm;

public class ResourceManagerTest {

    @Test
    public void stringsWithContextFallbackAndTables() {
        ResourceManager ko = new ResourceManager("spectra.test.Messages", Locale.KOREA);
        assertEquals("안녕", ko.getString("hello"));
        assertEquals("/enomix/main.do", ko.getString("link"));
        // Missing keys give empty text.
        assertEquals("", ko.getString("missing"));
        // Each comma-separated key is looked up on its own; the empty piece between the commas
        // stays empty.
        assertEquals("가,,나", ko.getMultiString("a,,b"));
        assertEquals("", ko.getMultiString(" "));
        assertArrayEquals(new String[][] { { "가", "나" }, { "안녕", "" } },
                ko.toResource(new String[][] { { "a", "b" }, { "hello", "missing" } }));

        ResourceManager fr = new ResourceManager("spectra.test.Messages", Locale.FRANCE);
        assertEquals("Hello", fr.getString("hello"));
        // A bundle that can't be found gives empty text instead of failing.
        assertEquals("", new ResourceManager("spectra.test.None", Locale.KOREA).getString("hello"));

        AjaxBaseForm form = new AjaxBaseForm();
        assertEquals(Locale.KOREA, form.getLocaleManager().getLocale());
        assertEquals("Asia/Seoul", form.getLocaleManager().getStringTimeZone());
        assertEquals("안녕", form.getResourceManager("spectra.test.Messages").getString("hello"));
        form.setLocale(LocaleManager.US);
        // Even after the form is switched to US, the manager it returns still gives the Korean
        // text.
        assertEquals("안녕", form.getResourceManager("spectra.test.Messages").getString("hello"));
    }

    @Test
    public void refreshReloadsTheBundle() throws Exception {
        // Writes into the test classes root so the bundle loader finds the new file.
        File dir = new File(getClass().getResource("/").toURI());
        File live = new File(dir, "spectra/test/Live.properties");
        FileUtils.writeStringToFile(live, "k=old\n", "UTF-8");
        ResourceManager rm = new ResourceManager("spectra.test.Live", Locale.ROOT);
        assertEquals("old", rm.getString("k"));
        FileUtils.writeStringToFile(live, "k=new\n", "UTF-8");
        // The changed file is not seen until refresh is turned on.
        assertEquals("old", rm.getString("k"));
        rm.setRefresh(true);
        assertEquals("new", rm.getString("k"));
    }
}
