package com.telsatix.co.db;

/**
 * 事务异常, thrown to abort a transaction block so that it is rolled back.
 * 
 */
public class TransactionException extends Exception {

	/**
	 * This is a checked exception, so every method that throws it to abort a transaction must
	 * declare it.
	 */
	public TransactionException() {
		super();
	}

	public TransactionException(String message) {
		super(message);
	}

	public TransactionException(Throwable cause) {
		super(cause);
	}

	public TransactionException(String message, Throwable cause) {
		super(message, cause);
	}
}
