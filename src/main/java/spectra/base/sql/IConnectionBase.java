/*
 * Common contract of the JNDI, DBCP and direct JDBC pools; the byte codes let
 * ConnectionPoolManager.createPools choose which one to build.
 */
package spectra.base.sql;

import java.sql.Connection;

@SuppressWarnings("all")
public interface IConnectionBase {
	// Connection Type information define
	// JNDI Connection
	public static final byte CONN_TYPE_JNDI = 0;
	// DBCP Connection
	public static final byte CONN_TYPE_DBCP = 1;
	// Direct JDBC Connection
	public static final byte CONN_TYPE_DIRECT = 2;

	public Connection getConnection() throws JDBCConnectionException;

	/**
	 * In JDBCConnectionPool close really closes, while releaseConnection returns the connection to
	 * idle.
	 */
	public void close(Connection conn) throws JDBCConnectionException;

	public void releaseConnection(Connection conn) throws JDBCConnectionException;
	
	public void setPoolName(String poolName);

	public String getPoolName();
}
