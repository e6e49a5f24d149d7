/*
 * Checks that TalkCacheManager builds its caches from the file that BaseConfig.setEhcacheConf
 * names, while ChatCacheManager keeps serving its chat cache.
 */
package spectra.base.cache;

import static org.junit.Assert.*;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import spectra.base.BaseConfig;

public class CacheManagerTest {

    private static void roundTrip(Cache cache) {
        cache.put(new Element("k", "v"));
        assertEquals("v", cache.get("k").getObjectValue());
    }

    @Test
    public void bothManagersServeTheirCaches() throws Exception {
        File shipped = new File(System.getProperty("ENOMIX_HOME"), "conf/ehcacheTalk.xml");
        File chosen = new File(shipped.getParentFile(), "chosenTalk.xml");
        // The copy renames the talk cache to chosen, so a null for talk below shows the manager
        // read this file and not the shipped one.
        FileUtils.writeStringToFile(chosen, FileUtils.readFileToString(shipped, "UTF-8")
                .replace("name=\"talk\"", "name=\"chosen\""), "UTF-8");
        BaseConfig.setEhcacheConf(chosen.getPath());
        roundTrip(ChatCacheManager.getInstance().getCache("chat"));
        roundTrip(TalkCacheManager.getInstance().getCache("chosen"));
        assertNull(TalkCacheManager.getInstance().getCache("talk"));
        // Unknown cache names give null from both managers rather than an exception.
        assertNull(ChatCacheManager.getInstance().getCache("nope"));
        assertNull(TalkCacheManager.getInstance().getCache("nope"));
    }
}
