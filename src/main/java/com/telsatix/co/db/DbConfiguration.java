package com.telsatix.co.db;

import com.telsatix.co.util.StringUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DbConfiguration {
    
    private static String PROPERTIESFILE = "/dbpool.properties";
    private static String DEFAULTCONNECTION = "DefaultConnection";
    public static Log log = LogFactory.getLog(DbConfiguration.class);

    private static Map configs = new HashMap();
    private String connName;
    private String connType;
    private String transType;
    private String dsName;
    private String driverName;
    private String dbUrl;
    private String dbUser;
    private String dbPassword;
    private String poolSizeMin;
    private String poolSizeMax;
    private String dbTestSql;
    private String dbType;

    /**
     * Get DbConfiguration of the default db connection.
     * @return
     */
    public static DbConfiguration getConfig() {
        return getConfig(null);
    }

    /**
     * Get DbConfiguration of the given connection name.
     * @param connName connection name
     * @return DbConfiguration
     */
    public static synchronized DbConfiguration getConfig(String connName) {
        // A null or blank name falls back to the "DefaultConnection" prefix, so getConfig(null)
        // and getConfig("") share one cached entry.
        if (StringUtil.isBlank(connName)) {
            connName = DEFAULTCONNECTION;
        }

        // The method is synchronized, so two threads asking for a new name at once share one instance.
        DbConfiguration dbconfig = (DbConfiguration) configs.get(connName);
        if (dbconfig == null) {
            dbconfig = new DbConfiguration(connName);
            configs.put(connName, dbconfig);
        }
        return dbconfig;
    }

    /**
     * Constructor for the DbConfiguration object
     * use the default db connection.
     */
    private DbConfiguration() {
        this(DEFAULTCONNECTION);
    }

    /**
     * Constructor for the DbConfiguration object
     * @param connName connection name. 
     */
    private DbConfiguration(String connName) {
        init(connName);
    }

    private void init(String connName) {
        // The properties file is read again for every new connection name; instances are cached
        // afterwards, so later edits to the file are not picked up.
        InputStream is = this.getClass().getResourceAsStream(PROPERTIESFILE);
        Properties props = new Properties();
        try {
            // If the file is absent or unreadable, only the error is logged. Every field then
            // stays null, including connName, and the defaults below are never applied.
            props.load(is);

            this.connName = connName;
            // Keys are built as "<connName>.<suffix>", for example "DefaultConnection.url". A
            // missing key leaves its field null unless a default follows.
            connType = props.getProperty(connName + ".connect-type");
            if (StringUtil.isBlank(connType)) {
                // A blank or missing connect-type becomes "self", and a missing trans-type becomes
                // "jdbc".
                connType = "self";
            }
            transType = props.getProperty(connName + ".trans-type");
            if (StringUtil.isBlank(transType)) {
                transType = "jdbc";
            }
            dsName = props.getProperty(connName + ".jndi");
            driverName = props.getProperty(connName + ".drivers");
            dbUrl = props.getProperty(connName + ".url");
            dbUser = props.getProperty(connName + ".user");
            dbPassword = props.getProperty(connName + ".password");

            // Pool sizes stay as raw strings here; no parsing or range check is done, so bad
            // numbers surface only where they are consumed.
            poolSizeMin = props.getProperty(connName + ".ConnectionPoolMin");
            poolSizeMax = props.getProperty(connName + ".ConnectionPoolMax");

            dbType = props.getProperty(connName + ".SQL_TYPE");
            if (StringUtil.isBlank(dbType)) {
                // A missing SQL_TYPE defaults to "Oracle".
                dbType = "Oracle";
            }

            dbTestSql = props.getProperty(connName + ".testsql");

        } catch (Exception e) {
            log
                    .error("Error load properties from dbpool.properties, please confirm file dbpool.properties is in the ClASSPATH");
        }
    }

    /**
     * Get connection name.
     * @return connName
     */
    public String getConnName() {
        return connName;
    }

    /**
     * Get connection type.
     * @return
     */
    public String getConnType() {
        return connType;
    }

    /**
     * Get database password
     * @return password
     */
    public String getDbPassword() {
        return dbPassword;
    }

    /**
     * Get database url.
     * @return url
     */
    public String getDbUrl() {
        return dbUrl;
    }

    /**
     * Get database username.
     * @return username
     */
    public String getDbUser() {
        return dbUser;
    }

    /**
     * Get database jdbc driver class name.
     * @return driverClass
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * Get Jndi name.
     * @return
     */
    public String getDsName() {
        return dsName;
    }

    /**
     * Get max connection
     * @return
     */
    public String getPoolSizeMax() {
        return poolSizeMax;
    }

    /**
     * Get min connection
     * @return
     */
    public String getPoolSizeMin() {
        return poolSizeMin;
    }

    /**
     * Get transaction type.
     * @return
     */
    public String getTransType() {
        return transType;
    }

    /**
     * Get Db Test SQL.
     * @return
     */
    public String getDbTestSql() {
        return dbTestSql;
    }

    /**
     * Get Database type.
     * @return
     */
    public String getDbType() {
        return dbType;
    }

    /**
     * 测试用
     * @param args
     */
    public static void main(String[] args) {
        DbConfiguration config = DbConfiguration.getConfig();
        System.out.print(config.getDbTestSql());

    }
}
