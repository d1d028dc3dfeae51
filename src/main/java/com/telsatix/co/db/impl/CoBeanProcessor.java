package com.telsatix.co.db.impl;

import org.apache.commons.dbutils.BeanProcessor;

/**
 * Maps result set rows into content beans: a column fills the bean property of the same name,
 * ignoring case (USERID into getUSERID/setUSERID, SYSID into setSysId).
 * 
 */
public class CoBeanProcessor extends BeanProcessor {
}
