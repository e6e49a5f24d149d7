package spectra.base.cache;

import static org.junit.Assert.*;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

import org.junit.Test;

import spectra.base.BaseConfig;

public class CacheManagerTest {

    private static void roundTrip(Cache cache) {
        cache.put(new Element("k", "v"));
        assertEquals("v", cache.get("k").getObjectValue());
    }

    @Test
    public void bothManagersServeTheirCaches() {
        BaseConfig.setEhcacheConf(System.getProperty("ENOMIX_HOME") + "/conf/ehcacheTalk.xml");
        roundTrip(ChatCacheManager.getInstance().getCache("chat"));
        roundTrip(TalkCacheManager.getInstance().getCache("talk"));
        assertNull(ChatCacheManager.getInstance().getCache("nope"));
        assertNull(TalkCacheManager.getInstance().getCache("nope"));
    }
}
