package com.telsatix.co.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Implementations return a connection the caller owns and must close; DbManager caches one per
 * thread outside JTA.
 */
public interface ConnectionFactory {
    /**
     * Get a db connection, The caller is responsable for closing it.
     * @return Connection 
     * @throws SQLException
     */
    public Connection openConnection() throws SQLException;
}
