package spectra.base.cache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import spectra.base.BaseConfig;
import spectra.base.log.Logger;

/**
 * Spectra Talk server cache를 관리한다.
 * 
 */
public class TalkCacheManager {

	/**
	 * Logger
	 */
	private static Logger logger = Logger.getLoggerInstance(TalkCacheManager.class.getName());
	
	/**
	 * TalkCacheManager 단일 객체
	 */
	private static TalkCacheManager instance = null;
	
	/**
	 * Cache Manager 
	 */
	private static CacheManager cacheManager = null;
	
	/**
	 * TalkCacheManager 단일 객체를 반환한다.
	 * 
	 * @return TalkCacheManager 단일 객체
	 */
	synchronized public static TalkCacheManager getInstance( )
	{
		if ( instance == null ) {
			instance = new TalkCacheManager(); 
		}
		return instance;
	}
	
	/**
	 * <code>CacheManager</code>를 초기화 한다.
	 */
	protected TalkCacheManager ( )
	{
		// A path from BaseConfig takes precedence. If it is null or empty, the code falls back to
		// ENOMIX_HOME/conf/ehcacheTalk.xml.
		String sConfigurationFileName = BaseConfig.getEhcacheConf();
		
		if (sConfigurationFileName == null || "".equals(sConfigurationFileName))
			sConfigurationFileName = System.getProperty("ENOMIX_HOME") + "/conf/ehcacheTalk.xml";
		
		// Logged so the file actually used can be checked at startup.
		logger.info("TalkCacheManager ConfigurationFileName : " + sConfigurationFileName);
		
		// cacheManager is static but set here, so each construction replaces it. getInstance
		// allows only one.
		cacheManager = new CacheManager(sConfigurationFileName);
	}
	
	/**
	 * Cache name으로 Cache객체를 반환한다.
	 * 
	 * @param sCacheName Cache Name
	 * @return Cache 객체
	 */
	public Cache getCache ( String sCacheName )
	{
		return cacheManager.getCache( sCacheName );
	}
}
