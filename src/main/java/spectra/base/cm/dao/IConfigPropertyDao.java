package spectra.base.cm.dao;

import java.sql.SQLException;
import java.util.List;

import spectra.base.cm.model.ConfigProperty;

/**
 * Data access for configuration properties. The key is the pair serviceId and propertyId, so one
 * propertyId can exist under several services. updateConfigPropertyByPK takes a full
 * ConfigProperty, while updateConfigPropertyValue needs only the key and the new value. A row
 * count of 0 means no row matched the key.
 */
public interface IConfigPropertyDao {
	
	/**
	 * <code>ConfigProperty</code> 정보를 입력한다.
	 * 
	 * @param configProperty
	 * @throws SQLException
	 */
	public void insertConfigProperty(ConfigProperty configProperty)
	throws SQLException; 
	
    /**
     * <code>ConfigProperty</code> 정보를 수정한다.
     * 
	 * @param configProperty
	 * @return the number of rows affected.
     * @throws SQLException
     */
    public int updateConfigPropertyByPK(ConfigProperty configProperty)
    throws SQLException; 
    
    /**
     * <code>ConfigProperty</code> 정보를 삭제한다.
     * 
	 * @param serviceId
	 * @param propertyId
	 * @return the number of rows affected.
     * @throws SQLException
     */
    public int deleteConfigPropertyByPK(String serviceId, String propertyId)
    throws SQLException;
    
    /**
     * <code>ConfigProperty</code> 정보를 조회한다.
     * 
     * @param serviceId
     * @param propertyId
     * @return the row of configProperty.
     * @throws SQLException
     */
    public ConfigProperty selectConfigPropertyByPK(String serviceId, String propertyId)
    throws SQLException;
    
    /**
     * <code>ConfigProperty</code> 정보를 수정한다.<br>
     * (partical domain)
     * 
     * @param serviceId
     * @param propertyId
     * @param value
     * @return the number of rows affected.
     * @throws SQLException
     */
    public int updateConfigPropertyValue(String serviceId, String propertyId, String value)
    throws SQLException; 
    
    /**
     * 특정 <code>serviceId</code>의 <code>ConfigProperty</code> 리스트를 조회한다.
     * 
     * @param serviceId
     * @return all rows configProperty for the service id.
     * @throws SQLException
     */
    public List selectConfigPropertyListByServiceId(String serviceId)
    throws SQLException;
    
    /**
     * 모든 <code>ConfigProperty</code> 리스트를 조회한다.
     * 
     * @return all rows configProperty.
     * @throws SQLException
     */
    public List selectAllConfigPropertyList()
    throws SQLException;
    
}
