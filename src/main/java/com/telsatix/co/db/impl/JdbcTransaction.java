/*
 * Wraps one JDBC Connection as a transaction by turning auto-commit off when it starts and back on
 * when it ends. The constructor calls begin at once. commit and rollback both finish through
 * toggleAutoCommit, which restores auto-commit only if begin turned it off, and clears begun. Each
 * begin therefore allows one commit or rollback.
 */
package com.telsatix.co.db.impl;

import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现JDBC 事务接口
 * 
 */
public class JdbcTransaction implements Transaction {

	private static final Log log = LogFactory.getLog(JdbcTransaction.class);

	private Connection conn;

	/**
	 * Records whether the connection was in auto-commit at begin, and so whether it must be
	 * restored afterwards.
	 */
	private boolean toggleAutoCommit;

	private boolean commited;

	/**
	 * Set when commit throws, and never reset by begin.
	 */
	private boolean commitFailed;

	private boolean begun;

	private boolean rolledBack;

	public JdbcTransaction(Connection connection) throws TransactionException {
		conn = connection;
		begin();
	}

	/**
	 * 开始一个新的事务 <br>
	 * .connection中autoCommit禁止,<br>
	 */
	public void begin() throws TransactionException {
		log.debug("begin transaction");
		try {
			toggleAutoCommit = conn.getAutoCommit();
			if (toggleAutoCommit) {
				conn.setAutoCommit(false);
				log.debug("disabling autocommit");
			}
		} catch (SQLException sqle) {
			log.error("begin failed", sqle);
			throw new TransactionException("Begin transaction failed with SQLException:", sqle);
		}
		// Reached only when reading and changing auto-commit succeeded; otherwise commit throws
		// and rollback just warns.
		begun = true;
	}

	/**
	 * 保存当前事务,然后连接恢复为AutoCommit
	 */
	public void commit() throws TransactionException {
		if (!begun) {
			throw new TransactionException("Transaction not successfully started");
		}
		log.debug("commit transaction");
		try {
			conn.commit();
			commited = true;
		} catch (SQLException sqle) {
			log.error("Commit failed", sqle);
			commitFailed = true;
			throw new TransactionException("Commit failed with SQL exception: ", sqle);
		} finally {
			// Runs in finally, so auto-commit is restored and begun cleared whether the commit
			// succeeds or fails.
			toggleAutoCommit();
		}
	}

	/**
	 * 回滚当前事务
	 */
	public void rollback() {

		if (!begun) {
			log.warn("Transaction not successfully started");
			return;
		}
		log.debug("rollback transaction");
		if (!commitFailed) {
			try {
				conn.rollback();
				rolledBack = true;
			} catch (SQLException sqle) {
				log.error("Rollback failed", sqle);
			} finally {
				toggleAutoCommit();
			}
		}
		// Set even when conn.rollback threw.
		rolledBack = true;
	}

	public boolean active() {
		return begun;
	}

	public boolean wasRolledBack() {
		return rolledBack;
	}

	public boolean wasCommitted() {
		return commited;
	}

	/**
	 * 控制连接AutoCommit
	 */
	private void toggleAutoCommit() {
		try {
			if (toggleAutoCommit) {
				log.debug("re-enabling autocommit");
				conn.setAutoCommit(true);
			}
		} catch (SQLException sqle) {
			log.error("Could not toggle autocommit", sqle);
		}
		// Cleared on every path, so a second commit throws and a second rollback only logs a
		// warning.
		begun = false;
	}
}
