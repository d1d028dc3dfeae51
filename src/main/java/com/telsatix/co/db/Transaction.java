package com.telsatix.co.db;

/**
 * Transaction is used to control database transaction.
 * Transaction is used for those operations who wants elicit 
 * relationship between a group of operations.
 * The operations can be jdbc operation, process, derectory, or
 * anything you want operate.  
 * <p>
 * If you use this interface, the following two Rules must be obeyed strictly
 * <ul>
 * <li>begin must be called just once, and must be called first in any situation.</li>
 * <li>commit or rollback can only be called once. and must 
 * 		make sure they get called, or better, in finally block.</li>
 * </ul>
 * <p>
 * For jdbc, Using pattern:
 * 	<code>
 *  DbManager mgr = DbManager.getDbManager();
 *  Transaction transaction = null;
 *  try {
 *		transaction = mgr.beginTransaction();
 * 		transaction.begin();
 * 		
 * 		// do your work
 *		
 * 		transaction.commit();
 * 	} catch (TransactionException e) {
 * 		transaction.rollback();
 * 	} finally {
 * 		mgr.endTransaction();
 * 	}
 * <code>
 * <p>
 */
public interface Transaction  {
	/**
	 * Begin a transaction.
	 * 
	 * @throws TransactionException
	 */
	void begin() throws TransactionException;
    
    /**
     * Commit a transaction.
     * 
	 * @throws TransactionException
     */
    void commit() throws TransactionException;
    
    /**
     * Rollback a transaction
     */
    void rollback();
	
    /**
     * Whether the Transaction is active
     * @return boolean
     */
    boolean active();
}
