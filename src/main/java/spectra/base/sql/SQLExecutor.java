package spectra.base.sql;

import java.io.StringReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;
import java.util.Vector;

import spectra.base.BaseConfig;
import spectra.base.log.LP;
import spectra.base.log.Logger;
import spectra.base.util.DateUtil;
import spectra.base.util.StringUtil;

/**
 * 데이타베이스 조작 작업(데이타 쿼리 작업, 실행 작업)을 수행하는 유틸리티 클래스.
 * JDBC 관련 에러는 모두 SQLExecutorException 예외로 래핑한다.
 *
 * @see spectra.base.BaseException
 **/
public class SQLExecutor {

    private static Logger logger = Logger.getLoggerInstance(SQLExecutor.class.getName());
    
    /**
     * Single pool name used for both checkout and release. Every release goes to this pool,
     * whichever connection the caller passed in.
     */
    private static String strPoolName = "jdbc/eePool";
    
    private static ConnectionPoolManager poolManager = null;
    
    static {
        // The pool is set up once, when the class is first loaded, and every static method depends
        // on it.
        init();
    }

    /**
     * 클래스 초기화
     **/
    protected static void init() {
        // Any failure here is logged and swallowed so class loading still succeeds. If getInstance
        // itself throws, poolManager stays null and later calls fail at their first pool access.
        try {
            // 환경변수 로드
            Properties properties = BaseConfig.getJdbcProperties();
            
            // 커넥션 풀 등록
            poolManager = ConnectionPoolManager.getInstance(IConnectionBase.CONN_TYPE_DBCP);
            
            // The pool must be registered under strPoolName, since getConnection and every release
            // look it up by that name.
            poolManager.createPools(
                    IConnectionBase.CONN_TYPE_DBCP,
                    strPoolName, 
                    properties.getProperty("jdbc.driverClassName"),
                    properties.getProperty("jdbc.url"), 
                    properties.getProperty("jdbc.username"),
                    properties.getProperty("jdbc.password"),
                    10, 5, 3000);
            
        } catch(Exception e) {
            logger.error(LP.EXCEPTION, 
                    "SQLExecutor.init - Failed to initialize.", e);
        }
    }
    
    /**
     * 커넥션풀에서 커넥션을 받아온다.
     * @return SEE Connection : 커넥션 객체
     * @throws JDBCConnectionException : 커넥션객체생성 중 에러가 발한 경우 THROW
     **/
    public static Connection getConnection() throws JDBCConnectionException {
    	// Every connection taken here must go back to the pool, through one of the methods below
    	// that release it in their finally block.
    	return poolManager.getConnection(strPoolName);
    }
    
    /**
     * SQL 문을 실행하여, 데이타를 RecordSet 형태로 반환한다.
     * @param SYNTAX String : SQL 문
     * @param SYNTAX Connection : 커넥션 객체
     * @param SYNTAX int : 레코드셋 크기 제한.
     * @return SEE RecordSet : SQL 문의 실행 결과, 테이블 데이타
     * @throws SQLExecutorException : SQL 문장에 이상이 있거나, SQLDB 접속에 문제가 있는 경우 THROW
     **/
    public static RecordSet executeQuery(String strSQL, 
                                         Connection conn, int maxRows)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // Takes ownership of conn: it is released to the pool in finally whether the query
        // succeeds or fails, so the caller must not use it afterwards. maxRows 0 means no limit.
        Statement stmt = null;
        ResultSet resultSet = null;
        RecordSet rs = null;

        logger.debug("SQLExecutor.executeQuery - SQL Statement : \r\n" + strSQL);
          
        try {
        	// 스테이트먼트 생성
            stmt = conn.createStatement();
            
            // 전달받은 변수로 제한크기를 결정한다.
            if(maxRows != 0) {
            	// JDBC treats 0 as no limit, so only a nonzero value is applied. A negative one
            	// makes setMaxRows throw, which surfaces as SQLExecutorException. The fetch size
            	// is set to the same value as a hint, e.g. maxRows 50 asks the driver for 50 rows
            	// per fetch.
            	stmt.setMaxRows(maxRows);
            	stmt.setFetchSize(maxRows);
            }
        	
			// 쿼리 실행
			resultSet = stmt.executeQuery(strSQL);
			
			// 레코드셋 객체 생성.
			rs = new RecordSet(resultSet);
			
		} catch(SQLException se) {
			// Only SQLException is wrapped; runtime exceptions pass through unchanged, while
			// finally still runs its cleanup.
			throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                    "Error in executeQuery() Method !!", se);
		} finally {
			// Close order is result set, statement, then connection, each in its own try so a
			// failed close never skips the release.
			try {
				if(resultSet != null) resultSet.close();
			} catch(SQLException se) {}
			try {
				if(stmt != null) stmt.close();
			} catch(SQLException se) {}
			try {
				poolManager.releaseConnection(strPoolName, conn);
			} catch(Exception e) {
			    logger.error(LP.EXCEPTION, e);
			}
		}
	
        // 레코드셋 객체 반환
        return rs;        
    }

	/**
	 * executeQuery
	 * @param strSQL
	 * @param conn
	 * @param startRow
	 * @param endRow
	 * @return SEE RecordSet
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static RecordSet executeQuery(String strSQL,
                                         Connection conn, int startRow, 
                                         int endRow)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
		// Same ownership as the maxRows overload: conn is released in finally. No row limit is set
		// on the statement, so only RecordSet receives the startRow and endRow bounds.
		Statement stmt = null;
		ResultSet resultSet = null;
		RecordSet rs = null;
		
		try {
			stmt = conn.createStatement();
			resultSet = stmt.executeQuery(strSQL);
			rs = new RecordSet(resultSet, startRow, endRow);
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
		} finally {
			try {
				if(resultSet != null) resultSet.close();
			} catch(SQLException se) {}
			try {
				if(stmt != null) stmt.close();
			} catch(SQLException se) {}
			try {
				poolManager.releaseConnection(strPoolName, conn);
			} catch(Exception e) {}
		}
		return rs;
	}
	

	/**
	 * executeQuery
	 * @param strSQL
	 * @return SEE RecordSet
	 * @throws SQLExecutorException, JDBCConnectionException
	 **/
	public static RecordSet executeQuery(String strSQL) 
                                         throws SQLExecutorException, 
	                                            JDBCConnectionException {
		// Limit 0 means every row is returned. The delegate releases the pooled connection.
		return executeQuery(strSQL, getConnection(), 0);
	}	

    /**
     * executeQuery
     * @param strSQL
     * @param maxRows
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException
     **/
    public static RecordSet executeQuery(String strSQL, int maxRows) 
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // A negative limit is clamped to 0, which means no limit, e.g. -5 returns every row. The
        // Vector overloads reject negatives with an exception instead.
        if(maxRows < 0) maxRows = 0;
        
        return executeQuery(strSQL, getConnection(), maxRows);
    } 
	

	/**
	 * executeQuery
	 * @param strSQL
	 * @param conn
	 * @return SEE RecordSet
	 * @throws SQLExecutorException, JDBCConnectionException
	 **/
	public static RecordSet executeQuery(String strSQL, Connection conn) 
                                         throws SQLExecutorException, 
	                                            JDBCConnectionException {
		// conn is released by the delegate, so it cannot be reused after this call.
		return executeQuery(strSQL, conn, 0);
	}

	
	/**
	 * executeQuery
	 * @param strSQL
	 * @param startRow
	 * @param endRow
	 * @return SEE RecordSet
	 * @throws SQLExecutorException, JDBCConnectionException
	 **/
	public static RecordSet executeQuery(String strSQL, int startRow, 
                                         int endRow)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException{
		// Takes its own pooled connection and releases it after the windowed read.
		return executeQuery(strSQL, getConnection(), startRow, endRow);
	}


    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param conn : 커넥션
     * @param maxRows : MAX 결과  
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException
     */
	public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                         Connection conn, int maxRows)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // Releases conn in finally, like the plain SQL overloads.
        ResultSet resultSet = null;
        RecordSet rs = null;
        PreparedStatement pstmt = null;

        // SQL 처리
        int size = paramList.size();
        String array[] = new String[size];

        // Every element must be a String. Any other type throws ClassCastException here, which is
        // not wrapped in SQLExecutorException.
        for(int i = 0; i < size; i++) {
            array[i] = (String)paramList.elementAt(i);
        }

        logger.debug("SQLExecutor.executeQuery - SQL Statement : \r\n" + strSQL);

        try {
            pstmt = conn.prepareStatement(strSQL);

            if(maxRows != 0){
                pstmt.setMaxRows(maxRows);
                pstmt.setFetchSize(maxRows);
            }
            
            // JDBC parameter indexes start at 1, so element i binds to placeholder i+1. All values
            // are bound as strings, leaving conversion to the database.
            for(int i=0;i<size;i++) {
                pstmt.setString(i+1, array[i]);
            }

            resultSet = pstmt.executeQuery();
            rs = new RecordSet(resultSet);
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
        } finally {
            try {
                if(resultSet != null) resultSet.close();
            } catch(SQLException se) {}
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {} 
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
        }
        return rs;
    }


    /**
     * PrepareStatement 방식으로 쿼리 수행 (커넥션은 반납하지 않는다)
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param conn : 커넥션 
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                         int[] sqlTypes, Connection conn)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // Unlike the other PreparedStatement overloads, this one never releases conn. The caller
        // keeps ownership and must release it.
        ResultSet resultSet = null;
        RecordSet rs = null;
        PreparedStatement pstmt = null;

        // SQL 처리
        int size = paramList.size();

        logger.debug("SQLExecutor.executeQuery - SQL Statement : \r\n" + strSQL);

        try {
            pstmt = conn.prepareStatement(strSQL);

            // A null sqlTypes binds every value with setString. Otherwise sqlTypes needs at least
            // paramList.size() entries, or indexing past its end throws
            // ArrayIndexOutOfBoundsException, which is not wrapped.
            if(sqlTypes != null) {
                for(int i=0;i<size;i++) {
                    setParameter(pstmt, sqlTypes[i], i+1, (String)paramList.elementAt(i));
                    logger.debug("param " + i + " :" + paramList.elementAt(i));
                }
            } else {
                for(int i=0;i<size;i++) {
                    pstmt.setString(i+1, (String)paramList.elementAt(i));
                }
            }

            resultSet = pstmt.executeQuery();
            rs = new RecordSet(resultSet);
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
        } finally {
            try {
                if(resultSet != null) resultSet.close();
            } catch(SQLException se) {}
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {}
        }
        // 레코드셋 객체 반환
        return rs; 
    }

    
    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param conn : 커넥션 
     * @param maxRows : MAX 결과  
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                         int[] sqlTypes, Connection conn, 
                                         int maxRows)
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // Releases conn in finally. sqlTypes must not be null here and needs an entry for every
        // parameter; only the four-argument overload falls back to setString.
        ResultSet resultSet = null;
        RecordSet rs = null;
        PreparedStatement pstmt = null;

        // SQL 처리
        int size = paramList.size();
        
        logger.debug("SQLExecutor.executeQuery - SQL Statement : \r\n" + strSQL);

        try {
            pstmt = conn.prepareStatement(strSQL);

            if(maxRows != 0){
                pstmt.setMaxRows(maxRows);
                pstmt.setFetchSize(maxRows);
            }
            
            for(int i=0;i<size;i++) {
                setParameter(pstmt, sqlTypes[i], i+1, (String)paramList.elementAt(i));
                logger.debug("param " + i + " :" + paramList.elementAt(i));
            }

            resultSet = pstmt.executeQuery();
            rs = new RecordSet(resultSet);
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
        } finally {
            try {
                if(resultSet != null) resultSet.close();
            } catch(SQLException se) {}
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {}
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
        }
        // 레코드셋 객체 반환
        return rs; 
    }

    
    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param startRow : 레코드셋 시작 위치
     * @param endRow : 레코드셋 마지막 위치
     * @param conn : 커넥션 
     * @param maxRows : MAX 결과  
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
	public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                         int[] sqlTypes, int startRow, 
                                         int endRow, Connection conn, 
                                         int maxRows) 
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
		// Both limits apply. maxRows caps what the statement returns, and RecordSet then receives
		// startRow and endRow. conn is released in finally.
		ResultSet resultSet = null;
		RecordSet rs = null;
		PreparedStatement pstmt = null;

		int size = paramList.size();

		logger.debug("SQLExecutor.executeQuery - SQL Statement : \r\n" + strSQL);

		try {
			pstmt = conn.prepareStatement(strSQL);

            if(maxRows != 0){
                pstmt.setMaxRows(maxRows);
                pstmt.setFetchSize(maxRows);
            }
            
			for(int i=0;i<size;i++) {
                setParameter(pstmt, sqlTypes[i], i+1, (String)paramList.elementAt(i));
			}

			resultSet = pstmt.executeQuery();
			rs = new RecordSet(resultSet, startRow, endRow);
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
		} finally {
			try {
				if(resultSet != null) resultSet.close();
			} catch(SQLException se) {}
			try {
				if(pstmt != null) pstmt.close();
			} catch(SQLException e) {}
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
		}
		return rs;	
	}

	
    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
	public static RecordSet executeQuery(String strSQL, Vector paramList) 
                                        throws SQLExecutorException, 
	                                           JDBCConnectionException {
		// Resolves to the (String, Vector, int) overload, which takes a pooled connection and
		// releases it.
		return executeQuery(strSQL, paramList, 0);
	}

	
    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
	public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                         int[] sqlTypes) 
                                         throws SQLExecutorException, 
	                                            JDBCConnectionException {
		// The literal 0 selects the maxRows overload, so this call gets and releases its own
		// connection.
		return executeQuery(strSQL, paramList, sqlTypes, 0);
	}
	

    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param startRow : 레코드셋 시작 위치
     * @param endRow : 레코드셋 마지막 위치  
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static RecordSet executeQuery(String strSQL, Vector paramList, int[] sqlTypes, 
                                         int startRow, int endRow) 
                                         throws SQLExecutorException, 
                                                JDBCConnectionException {
        // Passes maxRows 0, so only the startRow and endRow bounds limit the result.
        return executeQuery(strSQL, paramList, sqlTypes, startRow, endRow, getConnection(), 0);
    }	
	
	
    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param maxRows : 결과의 최대 줄 수
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                            int maxRows) 
                                            throws SQLExecutorException, 
                                                   JDBCConnectionException {
        // Negative limits are rejected here, unlike executeQuery(String, int), which clamps them
        // to 0.
        if(maxRows < 0) throw new SQLExecutorException(
                "SQLExecutor.executeQuery Row Limit cannot be negative !!");
        return executeQuery(strSQL, paramList, getConnection(), maxRows);
    }
    

    /**
     * PrepareStatement 방식으로 쿼리 수행
     * @param strSQL : 쿼리문
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param maxRows : 결과의 최대 줄 수
     * @return SEE RecordSet
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static RecordSet executeQuery(String strSQL, Vector paramList, 
                                            int[] sqlTypes, int maxRows) 
                                            throws SQLExecutorException, 
                                                   JDBCConnectionException {
        if(maxRows < 0) throw new SQLExecutorException(
                "SQLExecutor.executeQuery Row Limit cannot be negative !!");
        // Gets a pooled connection that the five-argument overload releases.
        return executeQuery(strSQL, paramList, sqlTypes, getConnection(), maxRows);
    }


    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @param conn : 커넥션 객체
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static int executeUpdate(String strSQL, Connection conn) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
        // Releases conn in finally. The count is whatever executeUpdate reports, e.g. 0 when an
        // UPDATE or DELETE matched no row.
        Statement stmt = null;
        // -1 is never returned, because on failure an exception is thrown before retcode is read.
        int retcode = -1;

        logger.debug("SQLExecutor.executeUpdate - SQL Statement : \r\n" + strSQL);
          
        try {
            stmt = conn.createStatement();
            retcode = stmt.executeUpdate(strSQL);
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeUpdate - Invaild SQL Statement or " +
                "Error in executeUpdate() Method !!", se);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch(SQLException se) {}
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
        }
        return retcode;
    }
    
	
    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
	public static int executeUpdate(String strSQL) 
                                    throws SQLExecutorException, 
	                                       JDBCConnectionException {
		// Takes a pooled connection that the delegate releases.
		return executeUpdate(strSQL, getConnection());
	}		
	

    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @param paramList : 파라메터 리스트
     * @param conn : 커넥션 객체
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
	public static int executeUpdate(String strSQL, Vector paramList, 
                                    Connection conn) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
		PreparedStatement pstmt = null;

		// SQL 처리
		int size = paramList.size();
		String array[] = new String[size];
		
		// Every element must be a String. Any other type throws ClassCastException here, which is
		// not wrapped in SQLExecutorException.
		for(int i = 0; i < size; i++) {
			array[i] = (String)paramList.elementAt(i);
		}

		int retcode = -1;

		logger.debug("SQLExecutor.executeUpdate - SQL Statement : \r\n" + strSQL);
		 
		try {
			pstmt = conn.prepareStatement(strSQL);

			for(int i=0;i<paramList.size();i++) {
				pstmt.setString(i+1, array[i]);
			}
            retcode = pstmt.executeUpdate();
		} catch (SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.executeUpdate - Invaild SQL Statement or " +
                "Error in executeUpdate() Method !!", se);
		} finally {
			try {
				if(pstmt != null)  pstmt.close();
			} catch (SQLException se) {}
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
		}
		return retcode;
	}
	

    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @param conn : SQL 커넥션
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static int executeUpdate(String strSQL, Vector paramList, 
                                    int[] sqlTypes, Connection conn) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
        // Values are passed to setParameter uncast, so any element type works; each is bound from
        // its string form.
        PreparedStatement pstmt = null;

        // SQL 처리
        int size = paramList.size();
        
        int retcode = -1;

        logger.debug("SQLExecutor.executeUpdate - SQL Statement : \r\n" + strSQL);
         
        try {
            pstmt = conn.prepareStatement(strSQL);

            for(int i=0;i<size;i++) {
                setParameter(pstmt, sqlTypes[i], i+1, paramList.elementAt(i));
            }
            retcode = pstmt.executeUpdate();
        } catch (SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeUpdate - Invaild SQL Statement or " +
                "Error in executeUpdate() Method !!", se);
        } finally {
            try {
                if(pstmt != null)  pstmt.close();
            } catch (SQLException se) {}
            try {
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
        }
        return retcode;
    }
    
    
    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @param paramList : 파라메터 리스트
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static int executeUpdate(String strSQL, Vector paramList) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
        // Binds every parameter as a string and releases the pooled connection.
        return executeUpdate(strSQL, paramList, getConnection());
    }


    /**
     * SQL 문을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param strSQL : SQL 쿼리
     * @param paramList : 파라메터 리스트
     * @param sqlTypes : 파라메터 타입 리스트
     * @return 반환결과값 (int)
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static int executeUpdate(String strSQL, Vector paramList, 
                                    int[] sqlTypes) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
        // Binds each parameter by its sqlTypes entry and releases the pooled connection.
        return executeUpdate(strSQL, paramList, sqlTypes, getConnection());
    }

    
	/**
	 * 프리페어드 스테이트먼트 객체를 생성한다.
	 * @param strSQL : SQL 쿼리
     * @param conn : SQL 커넥션
	 * @return SEE PreparedStatement : 프리페어드 스테이트먼트
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static PreparedStatement prepareStatement(String strSQL, 
                                                     Connection conn) 
                                                     throws SQLExecutorException, 
	                                                        JDBCConnectionException {
		// The statement is returned with its connection still checked out. Pass it to
		// executeQuery(PreparedStatement) or executeUpdate(PreparedStatement), which close it and
		// release the connection, or close both explicitly.
		logger.debug("SQLExecutor.prepareStatement - SQL Statement : \r\n" + strSQL);

		try {
			return conn.prepareStatement(strSQL);
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.prepareStatement - Invaild SQL Statement or " +
                "Error in prepareStatement() Method !!", se);
		} finally {
			logger.debug(
                "SQLExecutor.prepareStatement - You must close Statement and Connection !!");
		}
	}
	

	/**
	 * 프리페어드 스테이트먼트 객체를 생성한다.
	 * @param strSQL : SQL 쿼리
	 * @return SEE PreparedStatement : 프리페어드 스테이트먼트
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static PreparedStatement prepareStatement(String strSQL) 
                                                     throws SQLExecutorException, 
	                                                        JDBCConnectionException {
		// The pooled connection is only released once the returned statement goes through one of
		// the executing overloads, or here when the statement cannot be prepared.
		Connection conn = getConnection();
		try {
			return prepareStatement(strSQL, conn);
		} catch (SQLExecutorException e) {
			releaseConnection(strPoolName, conn);
			throw e;
		}
	}	

	
	/**
	 * 쿼리문(PreparedStatement)을 실행하여, 데이타를 RecordSet 형태로 반환한다.
	 * @param pstmt : 쿼리문(PreparedStatement)
	 * @return SEE RecordSet : SQL 문의 실행 결과, 테이블 데이타
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
    public static RecordSet executeQuery(PreparedStatement pstmt) 
                                         throws SQLExecutorException, 
	                                            JDBCConnectionException {
        // Closes pstmt and releases its connection, so the statement cannot be reused after this
        // call.
        ResultSet resultSet = null;
		RecordSet rs = null;
        Connection conn = null;
          
        // The connection is read from the statement before it executes, so it is still known for
        // release when execution fails. Calling getConnection on the statement after it is closed
        // would throw.
        try {
        	// pstmt null 체크
            if(pstmt == null) throw new SQLExecutorException(
                "SQLExecutor.executeQuery - PreparedStatement is Null !!");
			
			// 스테이트먼트로 부터 커넥션을 확보한다.
			conn = pstmt.getConnection();
			
			// 쿼리 실행
			resultSet = pstmt.executeQuery();
			
			// 레코드셋 객체 생성
			rs = new RecordSet(resultSet);
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
        } finally {
            try {
                if(resultSet != null) resultSet.close();
            } catch(SQLException se) {}
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {}
            try {
                // The connection always goes back to strPoolName, so statements passed here must
                // come from this pool's connections.
                poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
            logger.debug(
                "SQLExecutor.prepareStatement - Successfully closed Statement " +
                "and Connection !!");
        }

        // 레코드셋 객체 반환
        return rs;        
    }


	/**
	 * 쿼리문(PreparedStatement)을 실행하여, 데이타를 RecordSet 형태로 반환한다.
	 * @param pstmt : 쿼리문(PreparedStatement)
	 * @param startRow : 레코드셋 시작 위치
     * @param endRow : 레코드셋 마지막 위치
	 * @return SEE RecordSet : SQL 문의 실행 결과, 테이블 데이타
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static RecordSet executeQuery(PreparedStatement pstmt, 
                                         int startRow, int endRow) 
                                         throws SQLExecutorException, 
	                                            JDBCConnectionException {
		// Same flow as executeQuery(PreparedStatement), with startRow and endRow handed to
		// RecordSet. The statement is closed and its connection released afterwards.
		ResultSet resultSet = null;
		RecordSet rs = null;
		Connection conn = null;
		  
		try {
			// pstmt null 체크
			if(pstmt == null) throw new SQLExecutorException(
                "SQLExecutor.executeQuery - PreparedStatement is Null !!");
			
			// 스테이트먼트로 부터 커넥션을 확보한다.
            conn = pstmt.getConnection();
            
			// 쿼리 실행
            resultSet = pstmt.executeQuery();
			
            // 레코드셋 객체 생성.
			rs = new RecordSet(resultSet, startRow, endRow);
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.executeQuery - Invaild SQL Statement or " +
                "Error in executeQuery() Method !!", se);
		} finally {
			try {
				if(resultSet != null) resultSet.close();
			} catch(SQLException se) {}
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {}
			try {
                poolManager.releaseConnection(strPoolName, conn);
			} catch(Exception e) {}
			logger.debug("SQLExecutor.executeQuery - " +
                "Successfully closed Statement and Connection !!");
		}
		
		// 레코드셋 객체 반환		
		return rs;		
	}		


    /**
     * 쿼리문(PreparedStatement)을 실행하여, 데이타를 단순히 변경한다. (INSERT,DELETE,UPDATE ....)
     * @param pstmt : 쿼리문(PreparedStatement)
     * @return retcode : 결과값
     * @throws SQLExecutorException, JDBCConnectionException 
     **/
    public static int executeUpdate(PreparedStatement pstmt) 
                                    throws SQLExecutorException, 
                                           JDBCConnectionException {
        // retcode starts at -1 but is never returned as such, because a failure throws instead.
        int retcode = -1;
        Connection conn = null;
          
        try {
            // pstmt null 체크
            if(pstmt == null) throw new SQLExecutorException(
                "SQLExecutor.prepareStatement - PreparedStatement is Null !!");
            
            // 스테이트먼트로 부터 커넥션을 확보한다.
            conn = pstmt.getConnection();
            
            // 쿼리 실행
            retcode = pstmt.executeUpdate();
        } catch(SQLException se) {
            throw new SQLExecutorException(
                "SQLExecutor.prepareStatement - Invaild SQL Statement or " +
                "Error in executeUpdate(pstmt) Method !!", se);
        } finally {
            try {
                if(pstmt != null) pstmt.close();
            } catch(SQLException e) {}
            try {
            	poolManager.releaseConnection(strPoolName, conn);
            } catch(Exception e) {}
            
            logger.debug(
                "SQLExecutor.prepareStatement - " +
                "Successfully closed Statement and Connection !!");
        }
        return retcode;
        
    }  


	/**
	 * 프리페어드 콜 객체를 생성한다.
	 * @param strProcedure : PL/SQL 절차 쿼리
     * @param conn : 데이터베이스 커넥션
	 * @return SEE CallableStatement
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static CallableStatement prepareCall(String strProcedure, 
                                                Connection conn) 
                                                throws SQLExecutorException, 
	                                                   JDBCConnectionException {
		// The callable statement is returned with its connection checked out.
		// execute(CallableStatement, int) closes it and releases that connection.
		logger.debug("SQLExecutor.prepareCall - Procedure Statement : \r\n" + strProcedure);

		try {
			return conn.prepareCall(strProcedure);
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.prepareCall - Invaild Procedure Statement or " +
                "Error in prepareCall() Method !!", se);
		} finally {
			logger.debug(
                "SQLExecutor.prepareCall - You must close Statement and Connection !!");
		}
	}


	/**
	 * 프리페어드 콜 객체를 생성한다.
	 * @param strProcedure : PL/SQL 절차 쿼리
	 * @return SEE CallableStatement
	 * @throws SQLExecutorException, JDBCConnectionException 
	 **/
	public static CallableStatement prepareCall(String strProcedure) 
                                                throws SQLExecutorException, 
	                                                   JDBCConnectionException {
		// The pooled connection stays checked out until execute(CallableStatement, int) runs, or is
		// released here when the call cannot be prepared.
		Connection conn = getConnection();
		try {
			return prepareCall(strProcedure, conn);
		} catch (SQLExecutorException e) {
			releaseConnection(strPoolName, conn);
			throw e;
		}
	}	
	

	/**
	 * 콜 스테이트먼트를 실행하여 저장 프로시저를 실행한다.
	 * out 매개변수가 있는 경우는 out 매개변수의 값을 반환하고, 없는 경우는 "" 를 반환한다.
	 * @param cstmt : 프리페어드 콜(Callable Statement)
	 * @param index : out 매개변수 위치
	 * @return out 매개변수의 값, 또는 ""
     **/
	public static Object execute (CallableStatement cstmt, int index) 
                                  throws SQLExecutorException, 
	                                     JDBCConnectionException {
		// Out parameters must be registered on cstmt before this call. index is 1-based like every
		// JDBC parameter index. Any negative value, e.g. -1, means there is no out parameter, and
		// "" is returned. Index 0 reaches getObject, fails there, and surfaces as
		// SQLExecutorException.
		Connection conn = null;
		// The out value is read inside try, before finally closes the statement, because reading
		// it from a closed statement would fail.
		try {
			// cstmt null 체크
			if(cstmt == null) throw new SQLExecutorException(
                "SQLExecutor.execute - CallableStatement is Null !!");
						
			// 스테이트먼트로 부터 커넥션을 확보한다.
            conn = cstmt.getConnection();
			
			// 쿼리 실행
			cstmt.execute();

			// 반환 결과값 체크
			if(index > -1) {
				// 아웃매개변수가 있는 경우는 아웃값 반환
				return cstmt.getObject(index);
			} else {
				// 아웃매개변수가 없는 경우는 "" 반환
				return "";
			}	
		} catch(SQLException se) {
			throw new SQLExecutorException(
                "SQLExecutor.execute - Invaild Procedure Statement or " +
                "Error in execute() Method !!", se);
		} finally {
			try {
				if(cstmt != null) cstmt.close();
			} catch(SQLException e) {}
			try {
                poolManager.releaseConnection(strPoolName, conn);
			} catch(Exception e) {}
			
			logger.debug(
                "SQLExecutor.execute - Successfully closed Statement and Connection !!");
		}
	}
	
	
    /**
     * 프리페어드 스테이트먼트에 입력값을 설정한다.
     * @param pstmt : 프리페어드 스테이트먼트
     * @param sqlType : 매개변수의 타입 (java.sql.Types)
     * @param index : 매개변수의 위치
     * @param obj : 매개변수의 값
     * @throws SQLExecutorException 
     **/
    protected static void setParameter(PreparedStatement pstmt, int sqlType, 
                                       int index, Object obj) 
                                       throws SQLExecutorException {
        // Converts the text form of obj to the Java type for sqlType. Every failure, including a
        // NumberFormatException from parsing, is wrapped in SQLExecutorException below.
        try {        
            // Each branch parses this text. BIT is true only for "true" in any letter case, so "1"
            // or "Y" binds false.
            String strParam = StringUtil.defaultString(obj == null ? null : obj.toString());

            // 입력받은 문자열을 매개변수 변수 타입에 맞게 객체 형변환하여 세팅한다.
            switch(sqlType) {
                // java.sql.Types 정의 타입에 따른 데이터 타입 세팅
                case Types.BIT : // bit
                    // primitive bool 형으로 변환하여 pstmt.setBoolean()
                    pstmt.setBoolean(index, Boolean.valueOf(strParam).booleanValue());
                    break;
                // TINYINT, SMALLINT and INTEGER all bind through int, so text beyond the int
                // range, e.g. 3000000000, fails to parse.
                case Types.TINYINT : // tiny integer
                case Types.INTEGER : // integer 
                case Types.SMALLINT : // small integer
                    // primitive int 형으로 변환하여 pstmt.setInt()
                    pstmt.setInt (index, Integer.parseInt(strParam));
                    break;
                // BIGINT parses as long, accepting values such as 3000000000 that overflow int.
                case Types.BIGINT : // big integer 
                    pstmt.setLong(index, Long.parseLong(strParam));
                    break;
                // The bound length is the character count of the text, e.g. "abc" binds 3.
                case Types.LONGVARBINARY : // huge binary
                case Types.BINARY : // binary
                case Types.LONGVARCHAR : // long varchar 
                case Types.VARCHAR : // varchar
                    // 입력 문자열을 문자열 스트림으로 만들어서 적용한다.(삽입)
                    pstmt.setCharacterStream(
                        index, new StringReader(strParam), strParam.length()); 
                    break;    
                case Types.CHAR : // character 
                    pstmt.setString (index, strParam);
                    break;
                // All five decimal types go through parseDouble, so text like "1.5" or "1e3" is
                // accepted.
                case Types.NUMERIC : // numeric decimal 
                case Types.DECIMAL : // decimal
                case Types.FLOAT : // float  
                case Types.REAL : // real
                case Types.DOUBLE : // double
                    pstmt.setDouble (index, Double.parseDouble(strParam));    
                    break;                     
                // Date.valueOf accepts only yyyy-[m]m-[d]d, so DateUtil.getDate must return text
                // in that form. Anything else throws IllegalArgumentException, which is wrapped
                // below.
                case Types.DATE : // date
                    pstmt.setDate (index, Date.valueOf(DateUtil.getDate(strParam)));
                    break;
                // Time.valueOf accepts only hh:mm:ss, so the input is reformatted from the HHmmss
                // pattern first.
                case Types.TIME : // time
                    pstmt.setTime (index, Time.valueOf(DateUtil.formatDateString(strParam,"HHmmss","HH:mm:ss")));
                    break;
                // Timestamp.valueOf requires yyyy-[m]m-[d]d hh:mm:ss[.f...], so input in
                // yyyyMMddHHmmss form is reformatted before parsing.
                case Types.TIMESTAMP : // date with time 
                    pstmt.setTimestamp(index, Timestamp.valueOf(
                        DateUtil.formatDateString(strParam,"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss")));
                    break;
                // Unlisted types pass the text to setObject and leave conversion to the driver.
                default:
                    pstmt.setObject(index, strParam);      
            }
        } catch(Exception e) {
            throw new SQLExecutorException(
                "SQLExecutor.setPrameter - Failed to set parameter !!", e);
        }
    }
    
    
    /**
     * 데이터베이스 커넥션을 반납한다.
     * @param pool : 커넥션 풀 이름
     * @param conn : 데이터베이스 커넥션
     **/
    protected static void releaseConnection(String pool, Connection conn) {       
        // Release failures are swallowed so cleanup never raises.
        try {
            poolManager.releaseConnection(pool, conn);
        } catch(Exception e) {
        	
        }
    }
}
