/*
 * Extends DBOperator with nothing but a constructor and its own logger.
 */
package com.telsatix.dbpool;

import org.apache.log4j.Logger;

public class SQLOperator extends DBOperator {

    public static Logger log= Logger.getLogger("com.telsatix.dbpool.SQLOperator");

    public SQLOperator() {
    }


}
