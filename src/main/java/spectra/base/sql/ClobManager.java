/*
 * Writes a string into a database CLOB and reads a CLOB back into a string. forUpdateClob opens
 * its own small direct pool from the JDBC settings in BaseConfig, runs the caller's query, streams
 * the content into the CLOB in the first column of the first row, and commits. getString drains
 * any Clob's character stream into a String. Both methods log failures and swallow them, reporting
 * them only through their return values.
 */
package spectra.base.sql;

import java.io.CharArrayReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import oracle.sql.CLOB;

import spectra.base.BaseConfig;
import spectra.base.log.LP;
import spectra.base.log.Logger;

@SuppressWarnings("all")
public class ClobManager implements Serializable {
    private static Logger logger = Logger.getLoggerInstance(ClobManager.class.getName());

    public boolean forUpdateClob(Properties properties, String sql, String content) {
        logger.debug(LP.BEGIN);

        boolean updated = false;

        ResultSet rs = null;
        PreparedStatement stmt = null;
        Connection conn = null;
        JDBCConnectionPool pool = null;
        try {
            Properties p = BaseConfig.getJdbcProperties();
            // Pool of at most 2 connections, 1 opened up front, with a 3000 ms wait; it is built
            // per call and closed with closeAll both on success and in finally.
            pool = new JDBCConnectionPool("jdbc/eePool",p.getProperty("jdbc.driverClassName"),
            p.getProperty("jdbc.url"),p.getProperty("jdbc.username"),
            p.getProperty("jdbc.password"),2,1,3000);
                 
            conn = pool.getConnection();
            // Auto-commit is off so the CLOB write and the commit form one transaction that the
            // catch block can roll back.
            conn.setAutoCommit(false);

            stmt = conn.prepareStatement(sql);
            rs = stmt.executeQuery();
            // Only the first row is used; if the query returns none, nothing is written, but the
            // commit still runs and true is returned.
            if(rs.next()){
                CLOB clob = (CLOB) rs.getClob(1);
                Writer out = clob.getCharacterOutputStream();

                Reader rd = new CharArrayReader(content.toCharArray());

                // Copies in 1024-char chunks, so 2500 chars go out as writes of 1024, 1024 and
                // 452.
                char[] cbuff = new char[1024];
                int readCount = 0;
                while ((readCount = rd.read(cbuff, 0, 1024)) != -1) {
                    out.write(cbuff, 0, readCount);
                }
                rd.close();
                out.close();
            }
            rs.close();
            stmt.close();

            conn.commit();
            conn.setAutoCommit(true);
            conn.close();
            pool.closeAll();

            updated = true;
        } catch (Exception e) {
            logger.endFailwithNote("ClobManager.forUpdateClob - Failed to forUpdateClob");
            logger.error(LP.EXCEPTION, e);
            try { if (conn != null) conn.rollback(); } catch (Exception ignored) { }
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception ignored) { }
            try { if (stmt != null) stmt.close(); } catch (Exception ignored) { }
            try { if (conn != null) conn.close(); } catch (Exception ignored) { }
            try { if (pool != null) pool.closeAll(); } catch (Exception ignored) { }
        }

        logger.debug(LP.END);
        return updated;
    }

    public static synchronized String getString(Object obj) {
        logger.debug(LP.BEGIN);

        StringBuffer sb = new StringBuffer();
        try {
            if (obj != null) {
                // Null or non-Clob input is only warned about and yields an empty string; a read
                // failure returns whatever was appended before it.
                if (obj instanceof Clob) {
                    Reader reader = ((Clob)obj).getCharacterStream();
                    char[] cbuffer = new char[1024];
                    int count = 0;
                    while ((count = reader.read(cbuffer, 0, 1024)) != -1) {
                        sb.append(cbuffer, 0, count);
                    }
                } else {
                    logger.warn("Param is not Clob : " + obj);
                }
            } else {
                logger.warn("Param is null");
            }
        } catch (Exception e) {
            logger.endFailwithNote("ClobManager.getString - Failed to getString");
            logger.error(LP.EXCEPTION, e);
        }

        logger.debug(LP.END);
        return sb.toString();
    }
}
