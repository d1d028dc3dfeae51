/*
 * Reads and writes USER_SYS_RELATION rows, each pairing a login with a sysname, through the shared
 * DbManager using parameterized SQL. getManager hands out one lazily created instance, which holds
 * no state beyond the class logger. Failures are handled in two ways: addUserApp, updateUserApp
 * and findByUserApp log the exception and return false, while delUserApp and removeUserApp log it
 * and rethrow it wrapped in TransactionException.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.UserAppRelation;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.TransactionException;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserAppManager {

    private static UserAppManager instance = null;
    private static Log log = LogFactory.getLog(UserAppManager.class);

    private UserAppManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static UserAppManager getManager() {
        if (instance == null) {
            instance = new UserAppManager();
        }
        return instance;
    }

    public boolean addUserApp(UserAppRelation userapp) {
        try {
            String sql = "insert into USER_SYS_RELATION (login,sysname) values (?,?)";
            Object[] prms = {userapp.getLogin(), userapp.getSysname()};
            // Only SQLException is caught here, so any other exception, such as one from a null
            // userapp, reaches the caller.
            DbManager.getDbManager().update(sql, prms);
            return true;
        } catch (SQLException e) {
            log.error("Error occurred when execute addUserApp method of the UserAppManager.class cause ", e);
            return false;
        }
    }

    public boolean updateUserApp(UserAppRelation userapp) {
        try {
            // The where clause matches on login alone, so every relation row of that login gets
            // the new sysname.
            String sql = "update USER_SYS_RELATION set sysname=? where login=?";
            Object[] prms = {userapp.getSysname(), userapp.getLogin()};
            DbManager.getDbManager().update(sql, prms);
            return true;
        } catch (Exception e) {
            log.error("Error occurred when execute updateUserApp() of the  UserAppManager.class cause ", e);
            return false;
        }
    }

    public boolean delUserApp(String login) throws TransactionException {
        String sql = "delete from USER_SYS_RELATION where login=?";
        Object[] prms = {login};
        try {
            DbManager.getDbManager().update(sql, prms);
        } catch (SQLException e) {
            log.error("Error occurred when execute delUserApp() of the  UserAppManager.class cause ", e);
            throw new TransactionException(e);
        }
        // Reaching this line means update returned without a SQLException, and true is returned
        // whether or not any row matched.
        return true;
    }

    public boolean removeUserApp(UserAppRelation userapp) throws TransactionException {
        String sql = "delete from USER_SYS_RELATION where login=? and sysname=?";
        Object[] prms = {userapp.getLogin(), userapp.getSysname()};
        try {
            DbManager.getDbManager().update(sql, prms);
        } catch (SQLException e) {
            log.error("Error occurred when execute removeUserApp() of the  UserAppManager.class cause ", e);
            throw new TransactionException(e);
        }
        return true;
    }

    public List findByLogin(String login) throws TransactionException {
        String sql = "select sysname from USER_SYS_RELATION where login=?";
        Object[] prms = {login};
        // Errors are neither caught nor logged here, and the list comes straight from query2.
        return DbManager.getDbManager().query2(sql, prms);
    }

    public boolean findByUserApp(UserAppRelation userapp) {
        try {
            String sql = "select * from USER_SYS_RELATION where login=? and sysname=?";
            Object[] prms = {userapp.getLogin(), userapp.getSysname()};
            List list = DbManager.getDbManager().query2(sql, prms);
            // Returns true when at least one row matches both login and sysname. A caught failure
            // also ends in false after logging, so false does not prove the pair is absent.
            return list.size() >= 1;
        } catch (Exception e) {
            log.error("Error occurred when execute findByUserApp() of the  UserAppManager.class cause ", e);
        }
        return false;
    }

}
