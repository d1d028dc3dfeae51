/*
 * Adapts a container UserTransaction to the Transaction interface. Each operation checks the
 * status first: begin starts a transaction only when none is active, while commit, rollback and
 * active act only on an active one, so repeated calls do nothing. A null UserTransaction makes
 * every method do nothing, and active returns false.
 */
package com.telsatix.co.db.impl;

import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现JTA 事务接口
 * 
 */
public class JtaTransaction implements Transaction {

	public static Log log = LogFactory.getLog(JtaTransaction.class);

	private UserTransaction ut;

	public JtaTransaction(UserTransaction ut) {
		this.ut = ut;
	}

	/**
	 * .开始一个新的事务.<br>
	 * .当前事务未处于活动状态时才开始.<br>
	 * */
	public void begin() throws TransactionException {
		try {
			// When a transaction is already active, begin returns without starting another, so the
			// caller joins it.
			if (ut != null && ut.getStatus() != Status.STATUS_ACTIVE) {
				ut.begin();
				log.debug("Start UserTransaction");
			}
		} catch (Exception sysex) {
			log.error("Transaction begin failed", sysex);
			throw new TransactionException(
					"Begin transaction failed with Exception:", sysex);
		}
	}

	/**
	 * .提交当前活动事务.*/
	public void commit() throws TransactionException {
		try {
			// A status other than ACTIVE, such as marked for rollback, leaves the transaction
			// untouched here and in rollback.
			if (ut != null && ut.getStatus() == Status.STATUS_ACTIVE) {
				ut.commit();
				log.debug("Commit UserTransaction");
			}
		} catch (Exception sysex) {
			log.error("Transaction begin failed", sysex);
			throw new TransactionException("Commit failed with Exception: ",
					sysex);
		}
	}

	/** .回滚当前事务. */
	public void rollback() {
		try {
			if (ut != null && ut.getStatus() == Status.STATUS_ACTIVE) {
				ut.rollback();
				log.debug("Rollback UserTransaction");
			}
		} catch (Exception sysex) {
			// Errors are logged and not rethrown, so rollback never fails its caller.
			log.error("Rollback failed", sysex);
		}
	}

	public boolean active() {
		try {
			if (ut != null && ut.getStatus() == Status.STATUS_ACTIVE) {
				return true;
			}
		} catch (Exception sysex) {
			log.error("Rollback failed", sysex);
		}
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		// When the object is finalized, a transaction still active here is rolled back.
		if (ut != null && ut.getStatus() == Status.STATUS_ACTIVE) {
			// 如果当前事务存在，并且没有提交，或回滚
			rollback();
			log.debug("Rollback UserTransaction");
		}
		super.finalize();
	}
}
