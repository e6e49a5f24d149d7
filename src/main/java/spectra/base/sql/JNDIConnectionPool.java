/*
 * Supplies connections from a DataSource found in JNDI under the pool name. getConnection calls
 * getDataSource, which creates the naming context once, looks the name up on first use and caches
 * the DataSource by name. close and releaseConnection both simply close the connection. Any naming
 * or connection failure surfaces as a JDBCConnectionException.
 */
package spectra.base.sql;

import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import spectra.base.log.LP;
import spectra.base.log.Logger;

@SuppressWarnings("all")
/**
 * JNDI Data Source Connection Pooling
 */
public class JNDIConnectionPool implements IConnectionBase {
	private static final String FQCN = JNDIConnectionPool.class.getName();
	private static Logger logger = Logger.getLoggerInstance(FQCN);

	/**
	 * Cache of looked-up DataSources keyed by JNDI name; it gains a key for each distinct name
	 * used, for example after setPoolName.
	 */
	private Hashtable dataSources ;
	// Naming Context
	private Context ctx;

	// Pool Name
	private String poolName = "";

	public JNDIConnectionPool(String strPoolName) {
		this.poolName = strPoolName;
		dataSources = new Hashtable();
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getPoolName() {
		return poolName;
	}

	protected void setInitialContext() throws JDBCConnectionException {
		// A failed construction leaves ctx null, so the next call tries again.
		if (ctx != null) {	// Get context once
			return;
		}

		try {
			ctx = new InitialContext();
		} catch (NamingException ne) {
			throw new JDBCConnectionException(
				"JNDIConnectionPool.setInitialContext - JNDI InitialContext for DataSource to get A Connection is not Valid",ne);
		}
	}

	protected DataSource getDataSource() throws JDBCConnectionException {
		try {
			setInitialContext();

			if (ctx == null) {
				throw new JDBCConnectionException(
					"JNDIConnectionPool.getDataSource - InitialContext for ConnectionPool is not Valid");
			}

			// Create Data Source object by JNDI Name
			DataSource dataSource = (DataSource) dataSources.get(poolName);
			if (dataSource == null) {
				// Lookup happens only on a cache miss; later calls with the same name get the
				// cached instance.
				dataSource = (DataSource) ctx.lookup(poolName);
				dataSources.put(poolName, dataSource);
			}

			this.printStats("JNDI Name for connection : " + poolName);
			return dataSource;
		} catch (NamingException ne) {
			throw new JDBCConnectionException(
				"JNDIConnectionPool.getDataSource - Invaild JNDI Name : "+ poolName, ne);
		}
	}

	public Connection getConnection() throws JDBCConnectionException {
		try {
			// Errors from getDataSource are wrapped a second time here, so the message holds both
			// texts.
			return getDataSource().getConnection();
		} catch (Exception e) {
			throw new JDBCConnectionException(
				"JNDIConnectionPool.getConnection - DataBase Server seems to be malfunctioning", e);
		}
	}

	public void close(Connection conn) throws JDBCConnectionException {
		try {
			// A null connection is ignored rather than raising.
			if (conn != null){
				conn.close();
			}
		} catch (Exception ee) {
			throw new JDBCConnectionException("JNDIConnectionPool.close - Failed to close database connection", ee);
		}
	}

	public void releaseConnection(Connection conn) throws JDBCConnectionException {
		this.close(conn);
	}

	protected void printStats(String msg) {
        if (!logger.isDebugEnabled()) {
            return;
        }

        try {
            StringBuffer sb = new StringBuffer();
            sb.append(FQCN).append(" : ").append(msg);
            logger.debug(LP.NOTE, sb.toString());

            sb = new StringBuffer();
            sb.append(FQCN).append(" - ")
              .append("Created Connection : ").append(dataSources.size());
            logger.debug(LP.NOTE, sb.toString());
        } catch (Exception e) {
        }
    }
}
