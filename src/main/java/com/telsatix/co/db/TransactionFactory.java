package com.telsatix.co.db;

import java.sql.Connection;

public interface TransactionFactory {
	/**
	 * Create a new Transaction.
	 * 
	 * @param conn Connection can be null, for Transaction need this Connection
	 * 
	 * @return Transaction 
	 * @throws TransactionException
	 */
	Transaction beginTransaction(Connection conn) throws TransactionException;

}
