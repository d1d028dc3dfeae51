package com.telsatix.co.db;

import com.telsatix.co.db.impl.CoBeanProcessor;
import com.telsatix.co.db.impl.DsConnectionFactory;
import com.telsatix.co.db.impl.JdbcTransactionFactory;
import com.telsatix.co.db.impl.JtaTransactionFactory;
import com.telsatix.co.db.impl.PoolConnectionFactory;
import com.telsatix.co.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The central API for executing SQL operations and releasing their resources;
 * it's a proxy class to <code>org.apache.commons.dbutils.QueryRunner</code>
 * 
 * </p>
 * <p>
 * DbManager depend on
 * <ul>
 * <li>ConnectionFactory: Create new connection and release conncetion</li>
 * <li>TransactionFactory: Create new transaction object.</li>
 * </ul>
 * multiple thread save diff connection object by connThread, and use ThreadLocal
 * for that.
 * <p>
 * DbManager automatically open connection when calling query and update 
 * method, and query2, update2 and batch2 automatically close it afterwards, 
 * more than hat, if you wan't bcontrol the connection, you can use 
 * {@link #currentConnection()} to get the connection, and {@link #closeConnection(Connection)}
 * to close it
 * <p>
 * And {@link #beginTransaction()} and {@link #endTransaction()} 
 * can be also to control them.
 * <p>
 */
public class DbManager {
    private static final Log log = LogFactory.getLog(DbManager.class);
    private static final ThreadLocal connThread = new ThreadLocal();

    private ConnectionFactory connFactory;
    private TransactionFactory transFactory;

    private static Map mgrs = new HashMap();

    private static RowProcessor  defaultProcessor = new BasicRowProcessor(new CoBeanProcessor());

    /**
     * Get DbManager of default db connection.
     * @return DbManager
     */
    public static DbManager getDbManager() {
        return getDbManager(null);
    }

    /**
     * Get DbManager of the given db connection.
     * @return DbManager
     */
    public static synchronized DbManager getDbManager(String connName) {
        // The manager is keyed by the resolved connection name, so null and "DefaultConnection"
        // map to the same DbManager.
        DbConfiguration config = DbConfiguration.getConfig(connName);

        String mgrName = config.getConnName();

        // The method is synchronized, so concurrent first calls create one DbManager for the name.
        DbManager mgr = (DbManager) mgrs.get(mgrName);
        if (mgr == null) {
            mgr = new DbManager(mgrName);
            mgrs.put(mgrName, mgr);
        }
        return mgr;
    }

    /**
     * Constructor for the DbManager object
     * use the default db connection.
     */
    private DbManager() {
        this((String)null);
    }

    /**
     * Constructor for the DbManager object
     * @param connName connection name. 
     */
    private DbManager(String connName) {
        this(DbConfiguration.getConfig(connName));
    }

    /**
     * Constructor for the DbManager object
     * @param config connection configuration. 
     */
    private DbManager(DbConfiguration config) {
        init(config);
    }

    /**
     * The lock is on this new instance, so it does not serialize different instances. The check at
     * the top only skips setup when another manager is already registered.
     */
    private synchronized void init(DbConfiguration config) {
        try {
            String connName = config.getConnName();

            // If a manager is already registered for this name, this instance returns with both
            // factories null, and any call on it will fail.
            if (mgrs.get(config.getConnName()) != null) {
                return;
            }

            // With no JNDI name configured, connections come from the pool; otherwise they come
            // from the data source.
            if (StringUtil.isBlank(config.getDsName())) {
                connFactory = new PoolConnectionFactory(connName);
            } else {
                connFactory = new DsConnectionFactory(connName);
            }

            // Any trans-type other than "jta" (case-insensitive) selects JDBC transactions.
            if (!"jta".equalsIgnoreCase(config.getTransType())) {
                transFactory = new JdbcTransactionFactory();
            } else {
                transFactory = new JtaTransactionFactory(config.getConnType());
            }

            mgrs.put(config.getConnName(), this);
            log.info("DbManager initialize success");
        } catch (Exception e) {
            log.fatal("DbManager initialize failed:", e);
            e.printStackTrace();
        }
    }
    
    /**
     * Get current connection or create a new one.
     * If in transaction, return the transaction connection.
     * @return  Connection
     * 
     * @throws SQLException
     */
    public Connection currentConnection() throws SQLException {
        // Under JTA, each call opens a fresh connection; the one the thread's last call left open
        // (query, update and batch do not close theirs) is closed first.
        if (transFactory instanceof JtaTransactionFactory) {
            closeConnectionInner((Connection) connThread.get());
            connThread.set(newConnection());
            return (Connection) connThread.get();
        }

        // Not in JTA
        Connection conn = (Connection) connThread.get();
        if (conn == null) {
            conn = connFactory.openConnection();
            connThread.set(conn);
        }

        return conn;
    }

    /**
     * Get new connection
     * @return  Connection
     * 
     * @throws SQLException
     */
    public Connection newConnection() throws SQLException {
        return connFactory.openConnection();
    }

    /**
     * Close the connection, if in transaction, just return.
     * 
     * @param conn Connection
     */
    public void closeConnection(Connection conn) {
        if (conn == null) {
            return;
        }

        // Under JTA, connections are always closed directly.
        if (transFactory instanceof JtaTransactionFactory) {
            closeConnectionInner(conn);
        } else {
            // Not in JTA
            Connection thconn = (Connection) connThread.get();

            try {
                // Only close the conn open by this object or the transaction is
                // over
                if (thconn != null && thconn == conn) {
                    // in Transaction
                    if (conn.getAutoCommit()) {
                        endTransaction();
                    }
                } else {
                    // This also clears the thread's slot, even when the closed connection was not
                    // the thread's own; a cached connection held there is dropped without being
                    // closed.
                    closeConnectionInner(conn);
                    connThread.set(null);
                }
            } catch (SQLException e) {
                log.error("Error occurred when close connection cause ", e);
            }
        }
    }

    /**
     * Close the connection, logging any error.
     * @param conn Connection
     */
    private void closeConnectionInner(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException e) {
                log.error("Error occurred in close connection cause "
                        + e.getMessage());
            }
        }
    }

    /**
     * Begin a transation, commit and rollback the transaction by
     * Transaction, not also this method will open connection.
     * If it's a jta transaction, no connection is opened.
     * 
     * @return Transaction 
     * @throws TransactionException
     */
    public Transaction beginTransaction() throws TransactionException {
        Connection conn = null;
        // Only JDBC transactions need a connection; for JTA, null is passed.
        if (transFactory instanceof JdbcTransactionFactory) {
            try {
                conn = currentConnection();
            } catch (SQLException e) {
                log.error("Can't get current connection with SQLException:", e);
                throw new TransactionException(
                        "Begin tracsaction fail with SQLException:", e);
            }
        }
        return transFactory.beginTransaction(conn);
    }

    /**
     * end a transaction, but not commit or rollback. 
     * if it's a jta transaction, nothing will be happen.
     * and close the connection.
     * 
     */
    public void endTransaction() {
        if (transFactory instanceof JtaTransactionFactory) {
            return;
        }

        // The slot is cleared before closing, so the next currentConnection opens a fresh
        // connection even if close fails.
        Connection conn = (Connection) connThread.get();
        connThread.set(null);

        closeConnectionInner(conn);
    }

    /**
     * Query with sql string. Resultset is put into list, every record is a 
     * map, key is field name, value is field value
     * 
     * @throws SQLException
     * @param sql query sql
     */
    public List query(String sql) throws SQLException {
        // The query and update methods that throw exceptions leave the thread connection open; the
        // caller must call closeConnection or endTransaction.
        return (List) new QueryRunner().query(currentConnection(), sql,
                new MapListHandler());
    }

    /**
     * Query with sql string and params. Resultset is put into list, every record is a 
     * map, key is field name, value is field value
     * 
     * @throws SQLException
     * @param sql query sql
     * @param prms sql params
     */
    public List query(String sql, Object[] prms) throws SQLException {
        formatParams(prms);
        return (List) new QueryRunner().query(currentConnection(), sql, prms,
                new MapListHandler());
    }

    /**
     * Query with sql string. Resultset is put into list, every record is an object of type
     * 
     * @throws SQLException
     * @param sql query sql
     * @param type record class type
     */
    public List query(String sql, Class type) throws SQLException {
        return (List) new QueryRunner().query(currentConnection(), sql,
                new BeanListHandler(type, defaultProcessor));
    }

    /**
     * Query with sql string and params. Resultset is put into list, every record is an object of type
     * 
     * @throws SQLException
     * @param sql query sql
     * @param prms sql params
     * @param type record class type
     */
    public List query(String sql, Object[] prms, Class type)
            throws SQLException {
        formatParams(prms);
        return (List) new QueryRunner().query(currentConnection(), sql, prms,
                new BeanListHandler(type, defaultProcessor));
    }

    /**
     * Execuse update. It can't be query, more than hat, be careful for batch
     * update
     * 
     * @throws SQLException
     * @param sql sql
     */
    public void update(String sql) throws SQLException {
        new QueryRunner().update(currentConnection(), sql);
    }

    /**
     * Execuse update with sql params. It can't be query, more than hat, be careful for batch
     * update
     * 
     * @throws SQLException
     * @param sql sql
     * @param prms sql params
     */
    public void update(String sql, Object[] prms) throws SQLException {
        formatParams(prms);
        new QueryRunner().update(currentConnection(), sql, prms);
    }

    /**
     * Batch update
     * 
     * @throws SQLException
     * @param sql sql
     */
    public void batch(String sql, Object[][] prms) throws SQLException {
        // Each inner array holds the parameters for one execution of sql.
        formatParams(prms);
        new QueryRunner().batch(currentConnection(), sql, prms);
    }

    //--------------The following methods are not throw any exception-----------

    /**
     * Query with sql string. Resultset is put into list, every record is a 
     * map, key is field name, value is field value
     * 
     * @param sql query sql
     */
    public List query2(String sql) {
        return query2Inner(sql, null, new MapListHandler());
    }

    /**
     * Query with sql string. Resultset is put into list, every record is an object of type
     * 
     * @param sql query sql
     * @param type record class type
     */
    public List query2(String sql, Class type) {
        return query2Inner(sql, null, new BeanListHandler(type, defaultProcessor));
    }

    /**
     * Query with sql string and params. Resultset is put into list, every record is a 
     * map, key is field name, value is field value
     * 
     * @param sql query sql
     * @param prms sql params
     */
    public List query2(String sql, Object[] prms) {
        return query2Inner(sql, prms, new MapListHandler());
    }

    /**
     * Query with sql string. Resultset is put into list, every record is an object of type
     * 
     * @param sql query sql
     * @param prms sql params
     * @param classType record class type
     */
    public List query2(String sql, Object[] prms, Class classType) {
        return query2Inner(sql, prms, new BeanListHandler(classType, defaultProcessor));
    }

    /**
     * Execuse update. It can't be query, more than hat, be careful for batch
     * update
     * 
     * @param sql sql
     */
    public boolean update2(String sql) {
        return update2Inner(sql, null);
    }

    /**
     * Execuse update with params. It can't be query, more than hat, be careful for batch
     * update
     * batch update
     * @param sql sql
     */
    public boolean update2(String sql, Object[] prms) {
        return update2Inner(sql, prms);
    }

    /**
     * Batch update
     * @param sql sql
     */
    public boolean batch2(String sql, Object[][] prms) {
        return batch2Inner(sql, prms);
    }

    //--------------The following method are inner private helper method--------

    private List query2Inner(String sql, Object[] prms, ResultSetHandler rsh) {
        // Any exception, including an unchecked one, produces an empty list, so a failed query
        // cannot be told apart from one with no rows.
        Connection conn = null;
        try {
            conn = currentConnection();
            formatParams(prms);
            return (List) new QueryRunner().query(conn, sql, prms, rsh);

        } catch (Exception e) {
            log.error("Error occurred in execute query cause "
                    + e.getMessage());
        } finally {
            // On the thread connection this closes only when autocommit is on, so inside a
            // transaction the connection survives for later statements.
            closeConnection(conn);
        }
        return new ArrayList();
    }

    /**
     * This returns false only on SQLException. Unchecked exceptions still propagate, after the
     * finally block has run.
     */
    private boolean update2Inner(String sql, Object[] prms) {
        Connection conn = null;
        try {
            conn = currentConnection();
            formatParams(prms);
            new QueryRunner().update(conn, sql, prms);
        } catch (SQLException e) {
            log.error("Error occurred in execute update cause "
                    + e.getMessage());
            return false;
        } finally {
            closeConnection(conn);
        }
        return true;
    }

    private boolean batch2Inner(String sql, Object[][] prms) {
        Connection conn = null;
        try {
            conn = currentConnection();
            formatParams(prms);
            new QueryRunner().batch(conn, sql, prms);
        } catch (SQLException e) {
            log.error("Error occurred in execute update cause "
                    + e.getMessage());
            return false;
        } finally {
            closeConnection(conn);
        }
        return true;
    }

    /**
     * Currently this does nothing beyond the null check; every query and update path calls it
     * before executing.
     */
    private void formatParams(Object[] prms) {
        if(prms == null) {
            return;
        }
    }



    /**
     * Test Case for the DbManager object
     * 
     * @param args
     */
    public static void main(String[] args) {
        
        String sql = "insert into test (testint,teststr,testdate) values (?,?,?)";
        Date dt = new java.sql.Date(new Date().getTime());
        Object[] prms = { null, "1",dt };
        getDbManager().update2(sql, prms);

    }


}
