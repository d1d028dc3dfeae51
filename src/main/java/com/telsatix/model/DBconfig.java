/*
 * Reads the database user name once from the classpath resource /dbpool.properties and keeps it in
 * a public static field, logging whether the properties loaded.
 */
package com.telsatix.model;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class DBconfig {
    private static String logPropertyFileName = "dbpoolLog4j.properties";
    public static Logger log = Logger.getLogger("com.telsatix.model.DBConfig");

    public static String dbUser = getDBUser();

    public static String getDBUser() {
        String user = "";
        // Only the first call, made by the static initializer while dbUser is still null, reads
        // the file; later calls return the cached value.
        if (dbUser == null) {
            try {

                InputStream is = DBconfig.class.getResourceAsStream(
                        "/dbpool.properties");
                Properties dbProps = new Properties();
                try {
                    dbProps.load(is);
                    log.info("OK :find " + logPropertyFileName + " sucessfully!");
                }
                catch (Exception e) {
                    log.error("error:can't find " + logPropertyFileName
                              + " , please confirm dbpool.properties file is exist ? or if in CLASSPATH");
                    e.printStackTrace();
                }

                // A missing resource or missing DBUser key makes this throw, which is caught
                // below, so the result is then an empty string.
                user = dbProps.getProperty("DBUser").trim();
            }
            catch (Throwable e) {
                log.error("in DBConfig.getDBUser() got error:" + e.toString());
                e.printStackTrace();
            }

        }
        else {
            user = dbUser;
        }
        return user;
    }

}
