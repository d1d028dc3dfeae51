/*
 * Creates a JdbcTransaction over the caller's connection; the returned transaction has already
 * begun, because the JdbcTransaction constructor calls begin.
 */
package com.telsatix.co.db.impl;

import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.db.TransactionFactory;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现Jdbc Transaction Factory. <br>
 * 
 */
public class JdbcTransactionFactory implements TransactionFactory {

	public static Log log = LogFactory.getLog(JdbcTransactionFactory.class);

	/** 创建JDBC级别的事务工厂. */
	public JdbcTransactionFactory() {
	}

	/**
	 * 创建JDBC级别的事务工厂
	 * 
	 * @param type
	 */
	public JdbcTransactionFactory(String type) {
	}

	/**
	 * 创建Jdbc事务Transaction实例,并启动事务.
	 */
	public Transaction beginTransaction(Connection conn)
			throws TransactionException {
		// Each call returns a new object. Failing to switch off auto-commit surfaces here as
		// TransactionException.
		return new JdbcTransaction(conn);
	}
}
