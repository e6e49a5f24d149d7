package spectra.base.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Vector;

import spectra.base.log.LP;
import spectra.base.log.Logger;

@SuppressWarnings("all")
public class JDBCConnectionPool implements IConnectionBase {
	private static final String FQCN = JDBCConnectionPool.class.getName();
	private static Logger logger = Logger.getLoggerInstance(FQCN);

	// Pool Name
	private String strPoolName = "";

	// vector for pool management
	private Vector waitingPool;
	private Vector usingPool;

	// Driver Name
	private String strDriverName = "oracle.jdbc.driver.OracleDriver";

	// Database Connection URL, Data Source Name
	private String strUrl = null;
	// UserId for DB connection Login
	private String strUserId = null;
	// Password for DB connection Login
	private String strPassword = null;
	// Connection count while preparing the pool
	private int initConnections = 1;
	// Max Connection Size
	private int maxConnections = 5;
	// Current Connection Count
	private int connectionsCreated = 0;

	// Maximum Connection Create waiting time
	private long waitTime = 3000;

	/**
	 * Opens initConnections connections eagerly through DriverManager, and the first failure
	 * throws. maxConnections <= 0 becomes 5, and initConnections is capped at maxConnections. A
	 * negative initConnections makes the Vector constructor throw.
	 */
	public JDBCConnectionPool(	String strPoolName,
								String strDriverName, String strUrl, 
								String strUserId, String strPassword,
								int maxConnections, int initConnections, 
								long waitTime) throws JDBCConnectionException {
		this.strPoolName = strPoolName;
		this.strDriverName = strDriverName;
		this.strUrl = strUrl;
		this.strUserId = strUserId;
		this.strPassword = strPassword;
		this.initConnections = initConnections;
		this.maxConnections = maxConnections;
		this.waitTime = waitTime;

		//
		// Instantiate JDBC Driver for class-driver connection
		//
		try {
			// Loading the class lets older drivers register with DriverManager. A failure here is
			// swallowed and shows up later as a connection error.
			Class.forName(strDriverName).newInstance();
		} catch (Exception e) {
			try {
				Class.forName(strDriverName);
			} catch (Exception ex) {
			}
		}

		//
		// maxConnections must be positive
		//
		if (this.maxConnections <= 0) {
			this.maxConnections = 5;
		}

		//
		// initConnections must be equal or less than maxConnections
		//
		if (this.maxConnections < this.initConnections) {
			this.initConnections = this.maxConnections;
		}

		waitingPool = new Vector(this.initConnections);
		usingPool = new Vector(this.initConnections);

		init();
	}

	protected void init() throws JDBCConnectionException {
		// Prepare waiting pool
		for (int i = 0; i < initConnections; i++) {
			addConnection();
		}
	}

	protected void addConnection() throws JDBCConnectionException {
		waitingPool.addElement(createConnection());
	}

	protected Connection createConnection() throws JDBCConnectionException {
		Connection con = null;
		try {
			con = DriverManager.getConnection(strUrl, strUserId, strPassword);
			logger.debug("Successfully created a new connection from " + strUrl);
		} catch (Exception e) {
			throw new JDBCConnectionException(
				"JDBCConnectionPool.createConnection - Failed to create connection", e);
		}
		// connectionsCreated counts connections this pool holds, idle or in use. It caps growth at
		// maxConnections.
		connectionsCreated++;
		return con;
	}

	/**
	 * Hands out the most recently added idle connection. If none is idle, it opens one while below
	 * the cap. Otherwise it waits up to timeout ms for releaseConnection's notify. An interrupt
	 * ends the wait early. Still empty at the cap means it throws.
	 */
	protected synchronized Connection getConnection(long timeout) throws JDBCConnectionException {
		Connection con = null;

		// Do not create new connection, if can not create
		if (waitingPool.isEmpty()) {
			if (connectionsCreated < maxConnections) {
				addConnection();
			} else {
				long startTime = System.currentTimeMillis();
				long currentTime = 0L;

				try {
					do {
						if (!waitingPool.isEmpty() || connectionsCreated < maxConnections) {
							break;
						}

						// wait gives up the monitor so releaseConnection, synchronized on the same
						// object, can run. A timeout of 0 waits until notified.
						wait(timeout);

						currentTime = System.currentTimeMillis();
						timeout -= currentTime - startTime;
						startTime = currentTime;
					} while (timeout > 0);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}

				if (waitingPool.isEmpty()) {
					if (connectionsCreated >= maxConnections) {
						throw new JDBCConnectionException(
							"JDBCConnectionPool.getConnection - Wait_time for a connection to be released expired !!");
					} else {
						addConnection();
					}
				}
			}
		}

		synchronized (usingPool) {
			con = (Connection) waitingPool.lastElement();
			if (!waitingPool.removeElement(con)) {
				printDebug("The argument wasn't a component of waitingPool !!");
			}

			// Add connection to using pool
			usingPool.addElement(con);
		}

		return con;
	}

	public Connection getConnection() throws JDBCConnectionException {
		// Set wait time for connection creation !!
		return getConnection(this.waitTime);
	}

	public synchronized void releaseConnection(Connection conn) throws JDBCConnectionException {
		// Calling notify before the removal is fine. The woken thread cannot resume until this
		// synchronized method returns.
		notify();	// Waken another thread
		
		// A connection that did not come from this pool is only logged and stays open.
		if (!usingPool.removeElement(conn)) {
			// Connection is not component of the pool
			printDebug("There is no releasing Connection !!");
		} else {
			// returnToWaitingPool the connection to the pool
			connectionsCreated--;
			waitingPool.addElement(conn);
			connectionsCreated++;
		}
	}

	/**
	 * Closes idle connections first, then in-use ones. It walks clones because close() removes
	 * entries from the live vectors. A connection that fails to close does not stop the others;
	 * the first such failure is thrown at the end.
	 */
	public synchronized void closeAll() throws JDBCConnectionException {
		// Clone waiting pool to Enumeration for closing all
		// These connections did not used
		Vector cloneVector = (Vector) waitingPool.clone();
		Enumeration enumAll = cloneVector.elements();
		JDBCConnectionException failure = null;

		try {
			while (enumAll.hasMoreElements()) {
				Connection tmpConn = (Connection) enumAll.nextElement();
				waitingPool.removeElement(tmpConn);
				connectionsCreated--;
				try { close(tmpConn); } catch (JDBCConnectionException e) { if (failure == null) failure = e; }
			}

			// Clone using pool to Enumeration for closing all
			cloneVector = (Vector) usingPool.clone();
			enumAll = cloneVector.elements();
			while (enumAll.hasMoreElements()) {
				Connection tmpConn = (Connection) enumAll.nextElement();
				usingPool.removeElement(tmpConn);
				connectionsCreated--;
				try { close(tmpConn); } catch (JDBCConnectionException e) { if (failure == null) failure = e; }
			}
		} catch (Exception ex) {
		}

		printDebug("Closed All connections in waiting pool and disable all active connections");
		if (failure != null) throw failure;
	}

	public synchronized void close(Connection conn) throws JDBCConnectionException {
		boolean bRemove = true;
		try {
			if (waitingPool.contains(conn)) {
				bRemove = waitingPool.removeElement(conn);
				connectionsCreated--;
			}

			if (usingPool.contains(conn)) {
				bRemove = usingPool.removeElement(conn);
				connectionsCreated--;
			}

			if (!bRemove) {
				// Connection is not component of the pool
				printDebug("There is no closing Connection !!");
			}
			conn.close();
		} catch (Exception ex) {
			throw new JDBCConnectionException("Failed to close database connection", ex);
		}
	}

	public void setPoolName(String poolName) {
		strPoolName = poolName;
	}

	public String getPoolName() {
		return strPoolName;
	}

	// protected method for debugging pool condition
	// dump Active and Idle connections
	protected void printDebug(String strDebugMsg) {        
		if (!logger.isDebugEnabled() ) {
		    return;
		}
		
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(FQCN).append(" : ").append(strDebugMsg);
			logger.debug(LP.NOTE, sb.toString());
			
			sb = new StringBuffer();
			sb.append(FQCN).append(" - ")
			  .append("ActiveConnection : ").append(usingPool.size())
			  .append(" , IdleConnection : ").append(waitingPool.size());
			logger.debug(LP.NOTE, sb.toString());
		} catch (Exception e) {
		}
	}

	// Finalizer for ConnectionPool
	protected void finalize() throws Throwable {
		// Runs only when the pool is garbage-collected, and the JVM does not guarantee when that
		// happens.
		closeAll();

		super.finalize();
	}
}
