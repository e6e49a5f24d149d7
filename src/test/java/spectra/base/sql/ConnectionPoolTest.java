/*
 * Exercises the three kinds of pool the manager builds, a DBCP pool, a direct pool and a JNDI pool
 * backed by a proxy context, and then the direct pool class alone. Each pool must hand out working
 * connections again once they are given back, and the manager returns null for an unknown pool
 * name. At its cap, a pool must wait out its timeout and then throw. Closed connections must be
 * dropped so their place is free, and a waiter must keep waiting across wake-ups that return
 * nothing until its own connection comes back.
 */
package spectra.base.sql;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

import spectra.base.BaseConfig;

public class ConnectionPoolTest {

    /**
     * JDBC settings of the test database, shared by every pool and by the JNDI data source.
     */
    private static final Properties P = BaseConfig.getJdbcProperties();

    /** The caller's JNDI: a context whose every lookup gives an H2 data source. */
    public static class Jndi implements InitialContextFactory {
        /**
         * Every lookup, whatever the name, gets a new H2 data source; other Context methods return
         * null.
         */
        public Context getInitialContext(Hashtable<?, ?> env) {
            return (Context) Proxy.newProxyInstance(Jndi.class.getClassLoader(), new Class[] { Context.class },
                    (proxy, method, args) -> {
                        if (!method.getName().equals("lookup")) {
                            return null;
                        }
                        JdbcDataSource ds = new JdbcDataSource();
                        ds.setURL(P.getProperty("jdbc.url"));
                        ds.setUser(P.getProperty("jdbc.username"));
                        return ds;
                    });
        }
    }

    private static int one(Connection c) throws Exception {
        try (ResultSet rs = c.createStatement().executeQuery("SELECT 1 FROM DUAL")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void dbcpDirectAndJndiPoolsHandOutAndTakeBackConnections() throws Exception {
        // Makes each new InitialContext use the factory above, so the JNDI pool's lookup lands
        // there.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        ConnectionPoolManager manager = ConnectionPoolManager.getInstance((byte) 1);
        // Of the last three numbers, the first is the cap and the last is how long a caller waits,
        // in milliseconds, as the direct pool's checks below show.
        manager.createPools(IConnectionBase.CONN_TYPE_DBCP, "dbcp", P.getProperty("jdbc.driverClassName"),
                P.getProperty("jdbc.url"), P.getProperty("jdbc.username"), P.getProperty("jdbc.password"), 2, 1, 500);
        manager.createPools(IConnectionBase.CONN_TYPE_DIRECT, "direct", P.getProperty("jdbc.driverClassName"),
                P.getProperty("jdbc.url"), P.getProperty("jdbc.username"), P.getProperty("jdbc.password"), 1, 1, 300);
        manager.createPools("java:comp/env/jdbc/test");
        for (String pool : new String[] { "dbcp", "direct", "java:comp/env/jdbc/test" }) {
            // Four rounds exceed every cap, which passes only if each release returns the
            // connection to its pool.
            for (int i = 0; i < 4; i++) {
                Connection c = manager.getConnection(pool);
                assertEquals(1, one(c));
                manager.releaseConnection(pool, c);
            }
        }
        // An unknown pool name gives null, not an exception.
        assertNull(manager.getConnection("unknown"));

        Connection held = manager.getConnection("direct");
        long start = System.currentTimeMillis();
        try {
            manager.getConnection("direct");
            fail("a direct pool at its cap handed out a second connection");
        } catch (JDBCConnectionException e) {
            // Throws only after about the 300 ms wait; checking for 250 leaves slack for timer
            // granularity.
            assertTrue(System.currentTimeMillis() - start >= 250);
        }
        manager.releaseConnection("direct", held);
        // The released connection is the one handed out next, not a new one.
        assertSame(held, manager.getConnection("direct"));
    }

    @Test
    public void closedConnectionIsNotHandedOutAgainAndFreesItsPlace() throws Exception {
        JDBCConnectionPool pool = new JDBCConnectionPool("close", P.getProperty("jdbc.driverClassName"),
                P.getProperty("jdbc.url"), P.getProperty("jdbc.username"), P.getProperty("jdbc.password"), 2, 1, 100);
        Connection c = pool.getConnection();
        // Closed, then released: the closed connection must not go back among the free ones.
        pool.close(c);
        pool.releaseConnection(c);
        pool.close(pool.getConnection()); // a closed connection leaves room for a new one
        Connection next = pool.getConnection();
        assertNotSame(c, next);
        assertFalse(next.isClosed());
        pool.getConnection();
        // With cap 2, both connections are in use here; closing them all must still let the pool
        // open a new one.
        pool.closeAll(); // in use ones too leave room
        assertFalse(pool.getConnection().isClosed());
    }

    @Test
    public void waiterKeepsItsWholeWaitAcrossWakeUps() throws Exception {
        JDBCConnectionPool pool = new JDBCConnectionPool("wait", P.getProperty("jdbc.driverClassName"),
                P.getProperty("jdbc.url"), P.getProperty("jdbc.username"), P.getProperty("jdbc.password"), 1, 1, 3000);
        // Cap 1 and a 3000 ms wait, so the request below has to wait.
        Connection held = pool.getConnection();
        // Comes from outside the pool; releasing it wakes the waiter without giving it a
        // connection.
        Connection stranger = java.sql.DriverManager.getConnection(P.getProperty("jdbc.url"),
                P.getProperty("jdbc.username"), P.getProperty("jdbc.password"));
        Thread releaser = new Thread(() -> {
            try {
                Thread.sleep(1000);
                pool.releaseConnection(stranger); // wakes the waiter, hands nothing back
                Thread.sleep(500);
                pool.releaseConnection(stranger);
                Thread.sleep(1000);
                pool.releaseConnection(held);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        releaser.start();
        // Held comes back after about 2.5 s, inside the 3 s wait, so the waiter must go on waiting
        // after each empty wake-up instead of giving up.
        assertSame(held, pool.getConnection());
        releaser.join();
        stranger.close();
    }
}
