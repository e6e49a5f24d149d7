/*
 * Keeps configuration properties in a HashMap keyed by a MultiKey of service id and property id.
 * The constructor fills the map once from the database, and value reads are served from the map
 * alone. Node operations and property insert go straight to the DAOs and turn a SQLException into
 * a false or null result. Property update, delete and the two set methods write to the database
 * and keep the map in step. The set methods change the map first and undo that change if the write
 * throws. An inserted property is not added to the map, so reads miss it until a new ConfigSetImpl
 * is built.
 */
package spectra.base.cm.service;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.keyvalue.MultiKey;

import spectra.base.cm.dao.IConfigNodeDao;
import spectra.base.cm.dao.IConfigPropertyDao;
import spectra.base.cm.dao.ibatis.ConfigNodeDaoImpl;
import spectra.base.cm.dao.ibatis.ConfigPropertyDaoImpl;
import spectra.base.cm.model.ConfigNode;
import spectra.base.cm.model.ConfigProperty;
import spectra.base.util.StringUtil;

public class ConfigSetImpl implements IConfigSet {
	private IConfigNodeDao configNodeDao = null;
	private IConfigPropertyDao configPropertyDao = null;
	/**
	 * Maps MultiKey(serviceId, propertyId) to ConfigProperty. MultiKey equality compares both
	 * parts in order, so (a, b) and (b, a) are different keys.
	 */
	public HashMap configPropertyMap = new HashMap();

    public ConfigSetImpl()
    {
        super();
		configNodeDao = new ConfigNodeDaoImpl();
		configPropertyDao = new ConfigPropertyDaoImpl();
		// load runs inside the constructor, so every property row has been read before the object
		// is returned.
		this.load();
		System.out.println("[EE:ConfigManager] initialized.");        
    }
    
	protected void load() {
		
		// Any exception, including a failed query, is printed and swallowed. The map keeps
		// whatever was added before the failure, and it may be empty.
		try {
			List configPropertyList = configPropertyDao.selectAllConfigPropertyList();
			if(configPropertyList != null){
				for(int i=0; i<configPropertyList.size(); i++){
					ConfigProperty property = (ConfigProperty)configPropertyList.get(i);
					// Rows with a null or empty serviceId are skipped. A later row with the same
					// pair overwrites an earlier one.
					if (property.getServiceId() != null && property.getServiceId().length() > 0){
						MultiKey key = new MultiKey(property.getServiceId(), property.getPropertyId());
						configPropertyMap.put(key, property);							
					}
				}
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	public List selectAllConfigNodeList(){
		List configNodeList = null;
		try {
			configNodeList = configNodeDao.selectAllConfigNodeList();
		} catch (SQLException e) {
			// On SQLException the list is still null, so callers get null rather than an
			// exception.
			return configNodeList;
		}
		return configNodeList;
	}

	public boolean insertConfigNode(ConfigNode node){
		try {
			configNodeDao.insertConfigNode(node);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
	
	public boolean updateConfigNode(ConfigNode node){
		try {
			configNodeDao.updateConfigNodeByPK(node);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
	
	public boolean deleteConfigNode(String configNodeId){
		try {
			configNodeDao.deleteConfigNodeByPK(configNodeId);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}

	public boolean insertConfigProperty(ConfigProperty property){
		try {
			configPropertyDao.insertConfigProperty(property);
		} catch (SQLException e) {
			return false;
		}
		return true;
	}
	
	public boolean updateConfigProperty(ConfigProperty property){
		try {
			configPropertyDao.updateConfigPropertyByPK(property);
		} catch (SQLException e) {
			return false;
		}
		// a cached property takes the new row
		MultiKey key = new MultiKey(property.getServiceId(), property.getPropertyId());
		// Only a key that is already cached is replaced. Updating a property that load skipped, or
		// that was inserted later, leaves the map without it.
		if (configPropertyMap.containsKey(key)) configPropertyMap.put(key, property);
		return true;
	}
	
	public boolean deleteConfigProperty(String processType, String propertyId){
		try {
			configPropertyDao.deleteConfigPropertyByPK(processType, propertyId);
		} catch (SQLException e) {
			return false;
		}
		// The entry is removed from the map only after the delete succeeds, and removing a missing
		// key does nothing.
		configPropertyMap.remove(new MultiKey(processType, propertyId));
		return true;
	}
	
	public ConfigProperty getConfigProperty(String processType, String propertyId){

		MultiKey key = new MultiKey(processType, propertyId);
		return (ConfigProperty)configPropertyMap.get(key);
	}

	public boolean setConfigProperty(ConfigProperty property){

		// Only replaces a key already cached. An unknown key returns false without a database
		// write. The cache changes first; after a SQLException it takes the old object back and
		// false is returned.
		MultiKey key = new MultiKey(property.getServiceId(), property.getPropertyId());
		Object old = configPropertyMap.get(key);
		if (old == null){
			return false;
		}else{
			configPropertyMap.remove(key);
			configPropertyMap.put(key, property);
		}
		
		try {
			configPropertyDao.updateConfigPropertyByPK(property);
		} catch (SQLException e) {
			configPropertyMap.put(key, old);
			return false;
		}
		return true;
	}

	public String getPropertyValue(String processType, String propertyId){

		MultiKey key = new MultiKey(processType, propertyId);
		ConfigProperty property = (ConfigProperty)configPropertyMap.get(key);
		if (property == null){
			// A missing key yields an empty string, not null.
			return "";
		}
			
		return StringUtil.defaultString(property.getValue());
	}

	public String getPropertyValue(String processType, String propertyId, String defaultValue){

		String propertyValue = getPropertyValue(processType, propertyId);
		// The two-argument method returns an empty string for a missing key, so a missing key
		// falls back to defaultValue here.
		if (propertyValue == null || propertyValue.length() == 0){
			return defaultValue;
		}
		
		return propertyValue;
	}
	
	public boolean setPropertyValue(String processType, String propertyId, String value){

		MultiKey key = new MultiKey(processType, propertyId);
		ConfigProperty property = (ConfigProperty)configPropertyMap.get(key);

		if (property == null){
			return false;
		}
	
		// Changes the cached object in place before the database update. If that update throws,
		// the old value is put back and false is returned.
		String oldValue = property.getValue();
		property.setValue(value);
		// The put stores the same object already mapped to this key, and the in-place setValue is
		// what the map reflects.
		configPropertyMap.put(key, property);
		
		try {
			configPropertyDao.updateConfigPropertyValue(processType, propertyId, value);
		} catch (SQLException e) {
			// Only the value field is restored, and the object stays in the map.
			property.setValue(oldValue);
			return false;
		}
		return true;
	}
}
