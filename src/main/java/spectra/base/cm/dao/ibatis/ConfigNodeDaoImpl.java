/*
 * iBATIS-backed data access for config nodes. Each method hands its argument to a named statement
 * in the ConfigNode namespace and returns what the SQL map client returns. The client is obtained
 * at construction. Any SQLException from the client is replaced by a fresh SQLException with no
 * message before it reaches the caller.
 */
package spectra.base.cm.dao.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.util.List;

import spectra.base.cm.dao.IConfigNodeDao;
import spectra.base.cm.model.ConfigNode;
import spectra.base.sql.ibatis.SqlMapperCM;

/**
 * ConfigNode Dao Implement
 */
public class ConfigNodeDaoImpl implements IConfigNodeDao {

	/**
	 * Set once in the constructor from SqlMapperCM and used by every method.
	 */
	private SqlMapClient sqlMapClient = null;
	
    public ConfigNodeDaoImpl() {
		this.sqlMapClient = SqlMapperCM.getSqlMapCMInstance();
    }

	/**
	 * @see spectra.base.cm.dao.IConfigNodeDao#insertConfigNode(ConfigNode)
	 */
	public void insertConfigNode(ConfigNode configNode) throws SQLException {

		try {
			sqlMapClient.insert("ConfigNode.insert", configNode);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}
	
	/**
	 * @see spectra.base.cm.dao.IConfigNodeDao#updateConfigNodeByPK(ConfigNode)
	 */
	public int updateConfigNodeByPK(ConfigNode configNode)
	throws SQLException {

		try {
			// Returns the affected row count reported by the mapped update statement.
			return sqlMapClient.update("ConfigNode.updateByPK", configNode);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}
	
    /**
	 * @see spectra.base.cm.dao.IConfigNodeDao#deleteConfigNodeByPK(String)
	 */
	public int deleteConfigNodeByPK(String serviceId)
    throws SQLException {

		try {
			// Returns the number of rows the ConfigNode.deleteByPK statement affects.
			return sqlMapClient.update("ConfigNode.deleteByPK", serviceId);
		} catch (SQLException e) {
			throw new SQLException();
		}
    }

	/**
	 * @see spectra.base.cm.dao.IConfigNodeDao#selectConfigNodeByPK(String)
	 */
	public ConfigNode selectConfigNodeByPK(String serviceId)
	throws SQLException {

		try {
			// The key is passed as the bare serviceId, and the result is cast to ConfigNode.
			// queryForObject yields null when no row matches.
			return (ConfigNode)sqlMapClient.queryForObject("ConfigNode.selectByPK", serviceId);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

	/**
	 * @see spectra.base.cm.dao.IConfigNodeDao#selectAllConfigNodeList()
	 */
	public List selectAllConfigNodeList() throws SQLException {

		try {
			// An empty ConfigNode serves as the parameter object for the list statement.
			ConfigNode configNode = new ConfigNode();
			return sqlMapClient.queryForList("ConfigNode.selectAllConfigNodeList", configNode);
		} catch (SQLException e) {
			throw new SQLException();
		}
	}

}
