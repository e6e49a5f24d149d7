package spectra.base.cm.dao;

import java.sql.SQLException;
import java.util.List;

import spectra.base.cm.model.ConfigNode;

/**
 * Data access for configuration nodes, keyed by serviceId alone. Update and delete return the
 * affected row count, so 0 means no node had that id. Every database failure surfaces as
 * SQLException.
 */
public interface IConfigNodeDao {
	
	/**
	 * <code>ConfigNode</code> 정보를 입력한다.
	 * 
	 * @param configNode
	 * @throws SQLException
	 */
	public void insertConfigNode(ConfigNode configNode)
	throws SQLException; 
	
    /**
     * <code>ConfigNode</code> 정보를 수정한다.
     * 
	 * @param configNode
	 * @return the number of rows affected.
     * @throws SQLException
     */
    public int updateConfigNodeByPK(ConfigNode configNode)
    throws SQLException; 
    
    /**
     * <code>ConfigNode</code> 정보를 삭제한다.
     * 
	 * @param serviceId
	 * @return the number of rows affected.
     * @throws SQLException
     */
    public int deleteConfigNodeByPK(String serviceId)
    throws SQLException;
    
    /**
     * <code>ConfigNode</code> 정보를 조회한다.
     * 
	 * @param serviceId
	 * @return the row of configNode.
     * @throws SQLException
     */
    public ConfigNode selectConfigNodeByPK(String serviceId)
    throws SQLException;
    
    /**
     * 모든 <code>ConfigNode</code> 리스트를 조회한다.
     * 
	 * @return all rows for the list of configNode
     * @throws SQLException
     */
    public List selectAllConfigNodeList()
    throws SQLException;

}
