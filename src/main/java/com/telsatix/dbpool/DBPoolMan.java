/*
 * Offers static, synchronized entry points for getting and returning database connections.
 * Connections come from DbManager for the system id held by SystemParameter, while freeConnection
 * and release go through the ConnectionPoolProvider singleton, whose first use reads
 * dbpool.properties and sets up its pool.
 */
package com.telsatix.dbpool;

import com.telsatix.co.db.DbManager;
import com.telsatix.co.util.SystemParameter;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class DBPoolMan {

    private static  Logger log = Logger.getLogger(DBPoolMan.class);



  

  

   

    /**
     * 从连接池里取得一个连接
     * 
     * @return
     */
  synchronized public static Connection getConnection() {
    	Connection con = null;
        try {
        
        // A SQLException is printed and swallowed, so callers receive null and must check for it.
        con = DbManager.getDbManager(SystemParameter.getInstance().getSystemId())
			.newConnection();
        } catch (SQLException e) {
       
            e.printStackTrace();
        }
        if (con == null) {
            log.error("----CAN'T GET CONNECTION FROM POOL.----");
        } else {
            log.info("获得一个数据库连接。");
        }
        return con;
        
    };

    /**
     * 释放连接
     */

  synchronized public static void freeConnection(Connection con) {
    	// On first use this also creates the provider singleton and runs its configuration.
    	ConnectionPoolProvider.getInstance().closeConnection(con);
    };
    /**
     * 
     *  反初始化
     */
   synchronized public static void release() {
        ConnectionPoolProvider.getInstance().close();
    }

   
    public static void main(String[] args) {
        System.out.println(getConnection());     
    }

}
