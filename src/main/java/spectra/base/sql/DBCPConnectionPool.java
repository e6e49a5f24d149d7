package spectra.base.sql;

import java.sql.Connection;

import org.apache.commons.dbcp.BasicDataSource;

import spectra.base.log.LP;
import spectra.base.log.Logger;

@SuppressWarnings("all")
/**
 * Jakarta Data Base Connection Pool
 * It needs commons-dbcp.jar
 */
class DBCPConnectionPool implements IConnectionBase {
	private static final String FQCN = DBCPConnectionPool.class.getName();
	private static Logger logger = Logger.getLoggerInstance(FQCN);

	// Pool Name
	private String strPoolName = "";

	// for BasicDataSource objct
	BasicDataSource ds = null;

	/**
	 * wait_time is how many milliseconds a borrower blocks while all maxConnections are in use.
	 * BasicDataSource treats -1 as waiting without limit.
	 */
	public DBCPConnectionPool(	String strPoolName,
								String strDriverName, String strUrl, 
								String strUserId, String strPassword,
								int maxConnections, int initConnections, 
								long waitTime, String heartbeatQry) {
		this.strPoolName = strPoolName;		
		
		// Create BasicDataSource
		ds = new BasicDataSource();
		ds.setDriverClassName(strDriverName);
		ds.setUrl(strUrl);
		ds.setUsername(strUserId);
		ds.setPassword(strPassword);
		ds.setMaxWait(waitTime);
		
		// According to DB, set Validation query
		if (heartbeatQry != null) {
			// For check idle connection !! It need DataBase Side Validation Query
			ds.setValidationQuery(heartbeatQry);
			// Before each handout the query runs, and connections that fail it are dropped.
			// Without a query DBCP has nothing to test with, so testing stays off.
			ds.setTestOnBorrow(true);
		} else {
			ds.setTestOnBorrow(false);
		}

		ds.setMaxActive(maxConnections);	// Maximum active connection count
		ds.setMaxIdle(maxConnections);		// Connection count may be equal to the pool size
		// minIdle is topped up by the eviction thread, not when this constructor runs.
		ds.setMinIdle(initConnections);		// At first, create init size pool, then if needs, it will increase 
		// Idle for 180000 ms makes a connection evictable, and the evictor runs every 240000 ms.
		// So an idle connection can live about 7 minutes before it is closed.
		ds.setMinEvictableIdleTimeMillis(1000 * 60 * 3);    // Idle Connection may be destroyed after 3 minutes
        ds.setTimeBetweenEvictionRunsMillis(1000 * 60 * 4);    // Destroy Idle Connection Thread is run every 4 minutes
	}

	public Connection getConnection() throws JDBCConnectionException {
		Connection conn = null;

		// Do not need synchronization, because of DBCP
		try {
			conn = ds.getConnection();
		} catch (Exception e) {
			logger.error(LP.EXCEPTION, e);
			throw new JDBCConnectionException(
				"ConnectionPool.getConnection Method error. - Couldn't establish a valid connection", e);
		}
		this.printDebug();
		return conn;
	}

	public void close(Connection conn) throws JDBCConnectionException {
		this.releaseConnection(conn);
	}

	/**
	 * Rolls back uncommitted work so the next borrower does not inherit it. A null conn skips the
	 * rollback, then fails on close with JDBCConnectionException.
	 */
	public void releaseConnection(Connection conn) throws JDBCConnectionException {
		try {
			// rollback connection if free autocommit
			if (conn != null && !conn.getAutoCommit()) {
				conn.rollback();
			}
		} catch (Exception e) {
			throw new JDBCConnectionException("ConnectionPool.releaseConnection : Failed to rollback and release connection",e);
		}

		try {
			// On a DBCP connection, close returns it to the pool instead of closing the socket.
			conn.close();	// For inform DBCP to release collection, Do not close actual Connection  
		} catch (Exception e) {
			throw new JDBCConnectionException("Failed to release connection", e);
		}

		this.printDebug();	// print Statistics Message
	}

	public void setPoolName(String poolName) {
		strPoolName = poolName;
	}

	public String getPoolName() {
		return strPoolName;
	}

	// protected method for debuging pool condition
	// dump Active and Idle connections
	protected void printDebug() {
		if (!logger.isDebugEnabled() ) {
		    return;
		}
        
		try {
			logger.debug(LP.NOTE, "ActiveConnection : " + ds.getNumActive() 
								+ " , IdleConnection : " + ds.getNumIdle());
		} catch (Exception e) {
			// Nothing to do, just print debug message
		}
	}
}
