/*
 * A lazily created singleton that builds one ConfigSetImpl when it is constructed and forwards
 * property reads and writes to it. When no service is given, it uses EEService.COMMON as the
 * service.
 */
package spectra.base.cm.service;

import spectra.base.cm.EEService;
import spectra.base.util.StringUtil;

public class ConfigManagerImpl implements IConfigManager {
	
	private IConfigSet configSet = null;
	private static ConfigManagerImpl singleton = null;

    private ConfigManagerImpl()
    {
        super();
        reloadConfSet();
    }
    
	/**
	 * Synchronized so that two first callers cannot build two instances, since each instance would
	 * load the whole configuration from the database.
	 */
	public static synchronized ConfigManagerImpl getInstance() {
		if ( singleton == null ) singleton = new ConfigManagerImpl();
		return singleton;
	}

	/**
	 * Re-load all the configurations.
	 */	
	protected synchronized void reloadConfSet() {

		// Replaces the whole cache by building a new ConfigSetImpl, which reads every property row
		// in its constructor.
		configSet = null;

		// load all the configurations.
		configSet = new ConfigSetImpl();
	}	
	
	public String getProperty(String propertyId){
		return configSet.getPropertyValue(EEService.COMMON, propertyId);
	}
	
	public String getProperty(String serviceId, String propertyId){
		return configSet.getPropertyValue(serviceId, propertyId);
	}
	
	public String getProperty(String serviceId, String propertyId, String defaultValue){

		String propertyValue = configSet.getPropertyValue(serviceId, propertyId);
		if (StringUtil.isEmpty(propertyValue)){
			return defaultValue;
		}
		return propertyValue;
	}
	
	/**
	 * Returns false for a key that is not already cached, so new properties cannot be created this
	 * way.
	 */
	public boolean setProperty(String serviceId, String propertyId, String value){

		return configSet.setPropertyValue(serviceId, propertyId, value);
	}
}
