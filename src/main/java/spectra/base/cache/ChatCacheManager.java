package spectra.base.cache;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import spectra.base.log.Logger;

/**
 * Spectra Chat server cache를 관리한다.
 * 
 */
public class ChatCacheManager {

	/**
	 * Logger
	 */
	@SuppressWarnings("unused")
	private static Logger logger = Logger.getLoggerInstance(ChatCacheManager.class.getName());
	
	/**
	 * ChatCacheManager 단일 객체
	 */
	private static ChatCacheManager instance = null;
	
	/**
	 * Cache Manager 
	 */
	private static CacheManager cacheManager = null;
	
	/**
	 * ChatCacheManager 단일 객체를 반환한다.
	 * 
	 * @return ChatCacheManager 단일 객체
	 */
	synchronized public static ChatCacheManager getInstance( )
	{
		// getInstance is synchronized, so only one instance and one CacheManager are built.
		if ( null == instance ) {
			instance = new ChatCacheManager(); 
		}
		return instance;
	}
	
	/**
	 * <code>CacheManager</code>를 초기화 한다.
	 */
	protected ChatCacheManager ( )
	{

		// ENOMIX_HOME must be set as a system property. Otherwise the path begins with "null".
		String sConfigurationFileName = 
			System.getProperty("ENOMIX_HOME") + "/conf/ehcacheChat.xml";
		
		cacheManager = new CacheManager(sConfigurationFileName);
	}
	
	/**
	 * Cache name으로 Cache객체를 반환한다.
	 * 
	 * @param sCacheName Cache Name
	 * @return Cache 객체
	 */
	public Cache getCache ( String sCacheName ) {
		
		// Returns what the manager holds under this name. Unknown names give null.
		return cacheManager.getCache( sCacheName );
	}
}
