/*
 * Reads /dbpool.properties from the classpath once, when the lazily created singleton is built,
 * and sets up the one connection source it describes. With connect-type "self" (also the default
 * when the key is absent) it registers a Proxool pool under the alias held in poolName, and
 * connections are later fetched from DriverManager by that alias. With "weblogic", "websphere" or
 * "tomcat" it looks up a DataSource through JNDI and sets useAppServerPool, so getConnection()
 * draws from that DataSource instead. Setup failures are logged or printed rather than thrown, so
 * the instance can exist with no working source, and close() shuts the Proxool pools down.
 */
package com.telsatix.dbpool;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.logicalcobwebs.proxool.ProxoolFacade;

/**
 * 
 * <B>说明 </B>
 *
 * 本适配器创建多种数据库连接池（自己创建，或利用应用服务器已有的连接池）
 * 处理了系统中所有的数据库连接
 * <B>使用方法</B>
 * <BR>Connection con = ConnectionPoolProvider.getInstance().getConnection("ConName");
 * <BR>......
 * <BR> Operations
 * <BR>......
 * <BR>ConnectionPoolProvider.getInstance().closeConnection(con);
 */

public class ConnectionPoolProvider {


 public static Logger log= Logger.getLogger("com.telsatix.dbpool.ConnectionPoolProvider");
 
 /**
  * Used both as the prefix of the pool keys read by createPools (for example
  * DefaultConnection.url) and as the Proxool alias "proxool.DefaultConnection"; the connect-type
  * and jndi keys in init are written out literally and do not follow it.
  */
 private String poolName = "DefaultConnection";
 
    /**
     * Built on the first getInstance call; every later call returns this same object, so init and
     * its pool registration happen at most once per class loader.
     */
    private static ConnectionPoolProvider instance = null;
    /**
     * Set to true only after a JNDI lookup has returned and been cast to DataSource; while false,
     * getConnection() asks for the Proxool alias even if no pool was registered.
     */
    private boolean useAppServerPool = false;
    //应用服务器已有的连接池的DataSource
    DataSource ds = null;

    /**
     * 取得单实例
     * @return
     */
    public synchronized static ConnectionPoolProvider getInstance() {
        // The method is synchronized on the class, so two threads making the first call cannot
        // both see null and run init twice.
        if (instance == null) {
            instance = new ConnectionPoolProvider();
        }
        return instance;
    }

    /**
     * 構造子：創建缺省连接池
     */
    private ConnectionPoolProvider() {
        // init catches its own exceptions, so construction never fails; a bad configuration shows
        // up only in the log and in later getConnection errors.
        init();
    }

    /**
     * 当使用自己创建的连接池时，用此方法来创建它
     * @param props 连接池的参数
     * @throws Exception
     */
    private void createPools(Properties props) throws Exception {
        log.info("Create Proxool ConnectionPools");
        // Loading ProxoolDriver registers it with DriverManager, which is what lets both
        // registerConnectionPool and getConnection(String) resolve the "proxool." URLs.
        Class.forName("org.logicalcobwebs.proxool.ProxoolDriver");
        Properties info = null;
        String driverClass = null;
        String driverUrl = null;
        info = new Properties();

        // The drivers, url, user and password keys are required: a missing one throws, init's
        // outer catch prints it, and no pool is registered. ConnectionPoolSize, ConnectionPoolMax
        // and testsql below are optional and are simply not passed on when absent.
        if (props.getProperty(poolName + ".drivers") != null)
            driverClass = props.getProperty(poolName + ".drivers").trim();
        else
            throw new Exception("cannot get drivers property from properties file");

        if (props.getProperty(poolName + ".url") != null)
            driverUrl = props.getProperty(poolName + ".url").trim();
        else
            throw new Exception("cannot get url property from properties file");

        if (props.getProperty(poolName + ".user") != null)
            info.setProperty("user", props.getProperty(poolName + ".user").trim());
        else
            throw new Exception("cannot get user property from properties file");

        if (props.getProperty(poolName + ".password") != null)
            info.setProperty("password", props.getProperty(poolName + ".password").trim());
        else
            throw new Exception("cannot get password property from properties file");

     
         // 设置建立连接池时的连接个数
         if (props.getProperty(poolName + ".ConnectionPoolSize") != null)
             info.setProperty("proxool.minimum-connection-count", props.getProperty(poolName + ".ConnectionPoolSize").trim());      

       
     
         // 设置最大的连接个数
         if (props.getProperty(poolName + ".ConnectionPoolMax") != null)
             info.setProperty("proxool.maximum-connection-count", props.getProperty(poolName + ".ConnectionPoolMax").trim());


       
         // 设置testsql
         if (props.getProperty(poolName + ".testsql") != null) {
             // Setting a test SQL also switches on test-before-use, so each connection is checked
             // with that statement before it is handed out; without testsql neither option is set.
             info.setProperty("proxool.house-keeping-test-sql", props.getProperty(poolName + ".testsql").trim());
             info.setProperty("proxool.test-before-use", "true");
         }

         // With poolName "DefaultConnection" this yields "proxool.DefaultConnection:" followed by
         // the drivers and url values; its alias part is the same URL that getConnection(String)
         // later passes to DriverManager.
         String url = "proxool." + poolName + ":" + driverClass + ":" + driverUrl;
         ProxoolFacade.registerConnectionPool(url, info);
         
    }

    /**
     * 从连接池里取得一个连接
     * @return
     * @throws SQLException
     */
    protected synchronized Connection getConnection() throws SQLException {
        Connection con = null;
        // If the JNDI lookup failed, this flag stays false and the request goes to the Proxool
        // alias, which has no pool behind it in that case.
        if (useAppServerPool) {
            //使用现成连接池
            con = ds.getConnection();
        } else {
            //使用自建的连接池
            con = getConnection(poolName);
        }
        return con;
    }

    /**
     * 使用自建连接池时，用此方法来取连接
     * @param name
     * @return
     * @throws SQLException
     */
    protected Connection getConnection(String name) throws SQLException {
        // The URL is built from poolName, so every call reaches the same registered pool whatever
        // name is passed.
        return DriverManager.getConnection("proxool." + poolName);
    }

    /**
     * 释放连接
     * @param con
     */
    protected void closeConnection(Connection con) {
        try {
            // Closing a pooled connection hands it back to the pool it came from; any SQLException
            // from close is dropped, so the caller gets no signal.
            con.close();
        } catch (SQLException e) {
        }
    }

    /**
     * 根据配置文件，进行初始化
     */
    private void init() {
        try {
            log.info("DataBase ConnectionPool Creating.....");

            //从类路径下的dbpool。 properties中取得连接池设置信息。
            InputStream is = getClass().getResourceAsStream("/dbpool.properties");
            // A missing resource gives a null stream, so load fails here and the catch below
            // returns with neither source set up.
            Properties dbProps = new Properties();
            try {
                dbProps.load(is);
                log.info("OK :find dbpool.properties sucessfully!");
            } catch (Exception e) {
                log.error(
                    "can't find dbpool.properties,please confirm dbpool.properties file is exist or if it is in the ClASSPATH");
                return;
            }

            //取得连接池的种类（自建或应用服务器已有的）
            String connectType = "";
            // The key is read with a literal prefix and a missing value falls back to "self";
            // values are compared ignoring case, so "SELF" or "Self" also select the Proxool
            // branch.
            if (dbProps.getProperty("DefaultConnection.connect-type") != null) {
                connectType = dbProps.getProperty("DefaultConnection.connect-type").trim();
            } else {
                log.warn("can't get property Connect-Type,default value self used.");
                connectType = "self";
            }

            if (connectType.equalsIgnoreCase("self")) {
                //使用自己创建的连接池
                log.info("---- ConnectionPool initialize start ----");
                // Exceptions from createPools (a missing required key, or the driver class not
                // being found) skip the finish message and land in the outer catch, which prints
                // them to standard output.
                createPools(dbProps);
                log.info("---- ConnectionPool initialize finish ----");

            } else if (connectType.equalsIgnoreCase("weblogic")) {
                //使用现成的连接池
                try {
                    // The JNDI name defaults to "conTest" when DefaultConnection.jndi is absent
                    // and is looked up exactly as given in this branch.
                    Context ctx = new InitialContext();
                    String jndiName = "conTest";
                    if (dbProps.getProperty("DefaultConnection.jndi") != null) {
                        jndiName = dbProps.getProperty("DefaultConnection.jndi").trim();
                    }
                    ds = (DataSource) ctx.lookup(jndiName);
                    useAppServerPool = true;
                    log.info("select weblogic connectionPool!");
                } catch (Throwable e) {
                    // Any failure, including a failed cast, is logged and leaves ds null and
                    // useAppServerPool false; no Proxool pool exists in this branch to fall back
                    // on.
                    log.error("failure when start weblogic connectionPool!\n" + e);
                }
            } else if (connectType.equalsIgnoreCase("websphere")) {
                //使用现成的连接池
                try {
                    Context ctx = new InitialContext();
                    String jndiName = "conTest";
                    if (dbProps.getProperty("DefaultConnection.jndi") != null) {
                        jndiName = dbProps.getProperty("DefaultConnection.jndi").trim();
                    }
                    
                    // Same lookup as the weblogic branch, with the name used unchanged.
                    ds = (DataSource) ctx.lookup(jndiName);
                    useAppServerPool = true;
                    log.info("select websphere connectionPool!");
                } catch (Throwable e) {
                    log.error("failure when start weblogic connectionPool!\n" + e);
                }
            } else if (connectType.equalsIgnoreCase("tomcat")) {
                //使用现成的连接池
                try {
                    // Unlike the other two branches, the name gets the java:comp/env/ prefix: a
                    // jndi value of jdbc/smcDS is looked up as java:comp/env/jdbc/smcDS.
                    Context ctx = new InitialContext();
                    String jndiName = "conTest";
                    if (dbProps.getProperty("DefaultConnection.jndi") != null) {
                        jndiName = dbProps.getProperty("DefaultConnection.jndi").trim();
                    }
                    //对 Tomcat 的资源字典定义连接池工厂
                    ds = (DataSource) ctx.lookup("java:comp/env/" + jndiName);
                    useAppServerPool = true;
                    log.info("select tomcat connectionPool!");
                } catch (Throwable e) {
                    log.error("failure when start weblogic connectionPool!\n" + e);
                }
            } else {
                // Any other value leaves both sources unset, so later requests go to the
                // unregistered Proxool alias.
                log.error("can't get property Connect-Type, it's must be set to one of self, weblogic or websphere.");
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    public void close() {
        try {
            // Shuts down every registered Proxool pool without a delay; the singleton is kept, so
            // connections requested from it afterwards have no pool to come from.
            ProxoolFacade.shutdown(0);
        } catch (Exception e) {
            log.warn("Exception occured when closing the Proxool pool", e);
        }
    }
    
    public static void main(String[] args) {
    }
}
