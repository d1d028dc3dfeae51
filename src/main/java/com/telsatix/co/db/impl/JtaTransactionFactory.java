/*
 * Chooses where to look up the container's UserTransaction from a server type string and wraps it
 * in one JtaTransaction built in the constructor. Every beginTransaction call returns that same
 * object after calling begin on it. The connection argument is not used. Any other type wraps
 * null, so the returned transaction does nothing.
 */
package com.telsatix.co.db.impl;

import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.db.TransactionFactory;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现JTA Transaction Factory. <br>
 * .WebLogic使用JNDI Name:"javax.transaction.UserTransaction",<br>
 * .WebSphere和Tomcat使用"java:comp/UserTransaction"获取UserTransaction.<br>
 * 
 */
public class JtaTransactionFactory implements TransactionFactory {

	public static Log log = LogFactory.getLog(JtaTransactionFactory.class);

	/**
	 * One instance per factory, shared by every caller of beginTransaction.
	 */
	private Transaction trans;
	
	/**
	 * 创建一个JTA事务工厂,初始化JTA Transaction; 事务由beginTransaction开始.
	 * 
	 * @param type
	 * @throws TransactionException
	 */
	public JtaTransactionFactory(String type) throws TransactionException {
		init(type);
	}

	/**
	 * 创建JTA事务工厂
	 * 
	 * @param type
	 */
	private void init(String type) {
		try {
			// Matching ignores case. The websphere and tomcat branches look up the same name.
			if ("weblogic".equalsIgnoreCase(type)) {
				// 适用于WebLogic
				Context ctx = new InitialContext();
				trans = new JtaTransaction(
						(UserTransaction) ctx
								.lookup("javax.transaction.UserTransaction"));
				log.info("Use WebLogic JTA.");
			} else if ("websphere".equalsIgnoreCase(type)) {
				// 适用于WebSphere
				Context ctx = new InitialContext();
				trans = new JtaTransaction(
						(UserTransaction) ctx.lookup("java:comp/UserTransaction"));
				log.info("Use WebSphere JTA.");
			} else if ("tomcat".equalsIgnoreCase(type) ) {
				// 适用于Tomcat(JOTM)
				Context ctx = new InitialContext();
				trans = new JtaTransaction(
						(UserTransaction) ctx.lookup("java:comp/UserTransaction"));
				log.info("Use JOTM JTA.");
			} else {
				// A null type also ends up here, since equalsIgnoreCase(null) returns false.
				trans = new JtaTransaction(null);
				log.warn("Do not use JTA.");
			}
		} catch (NamingException e) {
			// On a failed lookup only the message is logged and trans is left null.
			log.error(e.getMessage());
		}
	}
	
	/**
	 * 启动JTA事务并返回Transaction实例.
	 */
	public Transaction beginTransaction(Connection conn)
			throws TransactionException {
		// begin does nothing while a transaction is active, so a second call inside an active one
		// shares the outer transaction.
		trans.begin();
		return trans;
	}
}
