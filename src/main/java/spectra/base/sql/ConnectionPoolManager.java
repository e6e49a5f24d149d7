package spectra.base.sql;

import java.sql.Connection;
import java.util.Hashtable;

import spectra.base.log.LP;
import spectra.base.log.Logger;

@SuppressWarnings("all")
public class ConnectionPoolManager {
	private static final String FQCN = ConnectionPoolManager.class.getName();	
	private static Logger logger = Logger.getLoggerInstance(FQCN);
	private static Hashtable htConnectionPools = new Hashtable();
	private static ConnectionPoolManager instance = null;

	/**
	 * Creates the one shared instance lazily. Because this is synchronized, concurrent first calls
	 * still create it only once.
	 */
	public static synchronized ConnectionPoolManager getInstance(byte connectType) {
		if (instance == null) {
			 instance = new ConnectionPoolManager();
		}
		
		return instance;
	}
	
	private ConnectionPoolManager() {
		// It's just Singleton
	}

	/**
	 * Picks a cheap heartbeat query from the URL prefix, ignoring case. Any other database gets
	 * null, which turns borrow-time validation off in DBCPConnectionPool. A null url throws
	 * NullPointerException.
	 */
	protected static String getValidationQuery(String url) {
		url = url.toUpperCase();
		
		String validationQuery = null;
		if (url.startsWith("JDBC:ORACLE")) {
			validationQuery = "SELECT 1 FROM DUAL";
		} else if (url.startsWith("JDBC:MICROSOFT:SQLSERVER")) {
			validationQuery = "SELECT 1";
		} else if (url.startsWith("JDBC:SYBASE")) {
			validationQuery = "SELECT 1";
		} else if (url.startsWith("JDBC:INFORMIX")) {
			validationQuery = "SELECT 1 FROM systables WHERE tabid=1";  
		}
		
		return validationQuery;
	}
	
	/**
	 * Registers a pool once per name. If the name already exists, the existing pool is kept and
	 * every other argument is ignored. For CONN_TYPE_JNDI only the name matters, as the JNDI
	 * lookup name.
	 */
	public synchronized void createPools(byte connectType, String strPoolName, String strDriverName,
							String strDBUrl, String strUserId, String strPassword,
							int maxConnections, int initConnections, int waitTime) throws JDBCConnectionException {
		logger.debug(FQCN, LP.BEGIN);
		
		synchronized (htConnectionPools) {
			// If current connection pool name is already registered,
			// then just return
			if (htConnectionPools.containsKey(strPoolName)) {
				return;
			}
		}

		// Create New DB connection pool object
		IConnectionBase connPool = null;
		String validationQuery = null;
		
		switch (connectType) {			
			case IConnectionBase.CONN_TYPE_JNDI :
				// Create new JNDIConnection Pool object for new pool-name, which is JNDI name for connection to DB
				connPool = new JNDIConnectionPool(strPoolName);
				break;
			case IConnectionBase.CONN_TYPE_DBCP :
				// Get validation query for heart beat connection
				validationQuery = getValidationQuery(strDBUrl);				
				// Create new DBCPConnection Pool object for new pool-name
				connPool = new DBCPConnectionPool(strPoolName,
											 		 	strDriverName,
											 		 	strDBUrl, strUserId, 
											 		 	strPassword,
											 		 	maxConnections,
											 		 	initConnections, 
											 		 	waitTime,
											 		 	validationQuery);				
				break;
			case IConnectionBase.CONN_TYPE_DIRECT :	// JDBCConnectionPool use DriverManager for connection
				// This constructor opens initConnections connections at once. If that fails, the
				// exception propagates and nothing is registered under the name.
				connPool = new JDBCConnectionPool(strPoolName,
													strDriverName,
													strDBUrl, strUserId, 
													strPassword, 
													maxConnections,
													initConnections, 
													waitTime);
				break;
		}
		
		// Add ConnectionPool
		htConnectionPools.put(strPoolName, connPool);
		logger.debug(FQCN, LP.END);
	}

	/**
	 * Registers a JNDI pool. The name is not looked up until the first getConnection.
	 */
	public synchronized void createPools(String strPoolName) throws JDBCConnectionException {
		// For JNDI Connect In , this is for JNDI Pool Name !!
		logger.debug(FQCN, LP.BEGIN);

		synchronized (htConnectionPools) {
			// If current connection pool name is already registered,
			// then just return
			if (htConnectionPools.containsKey(strPoolName)) {
				return;
			}
		}

		// Create new JNDIConnection Pool object for new pool-name
		JNDIConnectionPool connPool = new JNDIConnectionPool(strPoolName);
		htConnectionPools.put(strPoolName, connPool);
		logger.debug(FQCN, LP.END);
	}

	/**
	 * Returns null instead of throwing when no pool has this name.
	 */
	public Connection getConnection(String strPoolName) throws JDBCConnectionException {
		IConnectionBase connPool = (IConnectionBase) htConnectionPools.get(strPoolName);

		if (connPool != null) {
			// Get connection
			return connPool.getConnection();
		}

		return null;
	}

	/**
	 * If the pool name is unknown, the connection is neither returned nor closed.
	 */
	public void releaseConnection(String strPoolName, Connection conn) throws JDBCConnectionException {
		// Get connection from pool specified
		IConnectionBase connPool = (IConnectionBase) htConnectionPools.get(strPoolName);

		if (connPool != null) {
			// Release connection
			connPool.releaseConnection(conn);
		}
	}
}
