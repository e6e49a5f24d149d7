/*
 * iBATIS-backed data access for config properties, keyed by service id and property id. Methods
 * that take loose keys pack them into a fresh ConfigProperty, so each statement in the
 * ConfigProperty namespace gets a single parameter object. Whole-object methods pass the caller's
 * bean through unchanged. Results come straight from the SQL map client, and any SQLException is
 * replaced by a new one with no message.
 */
package spectra.base.cm.dao.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.List;

import spectra.base.cm.dao.IConfigPropertyDao;
import spectra.base.cm.model.ConfigProperty;
import spectra.base.sql.ibatis.SqlMapperCM;

public class ConfigPropertyDaoImpl implements IConfigPropertyDao {

	/**
	 * Set once in the constructor from SqlMapperCM and used by every method.
	 */
	private SqlMapClient sqlMapClient = null;
	
    public ConfigPropertyDaoImpl() {
		this.sqlMapClient = SqlMapperCM.getSqlMapCMInstance();
    }

	/**
	 * @see spectra.base.cm.dao.IConfigPropertyDao#insertConfigProperty(ConfigProperty)
	 */
	public void insertConfigProperty(ConfigProperty configProperty) throws SQLException {

		try {
			sqlMapClient.insert("ConfigProperty.insert", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

	/**
	 * @see spectra.base.cm.dao.IConfigPropertyDao#updateConfigPropertyByPK(ConfigProperty)
	 */
	public int updateConfigPropertyByPK(ConfigProperty configProperty)
	throws SQLException {

		try {
			// Returns the affected row count reported by the client.
			return sqlMapClient.update("ConfigProperty.updateByPK", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

    /**
     * @see spectra.base.cm.dao.IConfigPropertyDao#deleteConfigPropertyByPK(String, String)
     */
    public int deleteConfigPropertyByPK(String serviceId, String propertyId)
    throws SQLException {

    	// The composite key travels as a ConfigProperty with only serviceId and propertyId set.
    	ConfigProperty configProperty = new ConfigProperty();
    	configProperty.setServiceId(serviceId);
    	configProperty.setPropertyId(propertyId);
    	
		try {
			return sqlMapClient.delete("ConfigProperty.deleteByPK", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
    }

	/**
	 * @see spectra.base.cm.dao.IConfigPropertyDao#selectConfigPropertyByPK(String, String)
	 */
	public ConfigProperty selectConfigPropertyByPK(String serviceId,
			String propertyId) throws SQLException {

    	ConfigProperty configProperty = new ConfigProperty();
    	configProperty.setServiceId(serviceId);
    	configProperty.setPropertyId(propertyId);
    	
		try {
			// Yields null when no row matches both ids.
			return (ConfigProperty)sqlMapClient.queryForObject("ConfigProperty.selectByPK", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

    /**
     * @see spectra.base.cm.dao.IConfigPropertyDao#updateConfigPropertyValue(String, String, String)
     */
    public int updateConfigPropertyValue(String serviceId, String propertyId,
			String value) throws SQLException {

    	// Only the two ids and the new value are set, so the statement receives the key and the
    	// value but no other fields.
    	ConfigProperty configProperty = new ConfigProperty();
    	configProperty.setServiceId(serviceId);
    	configProperty.setPropertyId(propertyId);
    	configProperty.setValue(value);
    	
		try {
			return sqlMapClient.update("ConfigProperty.updateValue", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

	/**
	 * @see spectra.base.cm.dao.IConfigPropertyDao#selectConfigPropertyListByServiceId(String)
	 */
	public List selectConfigPropertyListByServiceId(String serviceId)
			throws SQLException {

    	// Only serviceId is set, so the bean carries just the filter for the per-service list.
    	ConfigProperty configProperty = new ConfigProperty();
    	configProperty.setServiceId(serviceId);
    	
		try {
			return sqlMapClient.queryForList("ConfigProperty.selectConfigPropertyListByServiceId", configProperty);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

	/**
	 * @see spectra.base.cm.dao.IConfigPropertyDao#selectAllConfigPropertyList()
	 */
	public List selectAllConfigPropertyList() throws SQLException {
		
		// An empty bean stands in as the parameter object, as in the node list query.
		ConfigProperty configProperty = new ConfigProperty();
		try {
	    	return sqlMapClient.queryForList("ConfigProperty.selectAllConfigPropertyList", configProperty);
    	} catch (SQLException se) {
    		throw new SQLException();
    	}
	}

}
