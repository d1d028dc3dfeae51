/*
 * Holds one admin action log record as ten string fields with get/set pairs and no logic; times,
 * results and ids are all kept as text, so any parsing or formatting is up to the code that fills
 * or reads the bean. With no equals override, two records are equal only when they are the same
 * object.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 管理操作日志, a row of admin_log
 * 
 */
public class AdminLogContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not compute its own version id, which keeps serialized
	 * copies readable after a recompile.
	 */
	private static final long serialVersionUID = 1L;

	private String USERID;
	private String LOGIN;
	private String USERNAME;
	private String LOGTIME;
	private String ACTION;
	private String OBJECTTYPE;
	private String OBJECTID;
	private String SYSID;
	private String CLIENTIP;
	private String RESULT;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String newUSERID) {
		USERID = newUSERID;
	}

	public String getLOGIN() {
		return LOGIN;
	}

	public void setLOGIN(String newLOGIN) {
		LOGIN = newLOGIN;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String newUSERNAME) {
		USERNAME = newUSERNAME;
	}

	public String getLOGTIME() {
		return LOGTIME;
	}

	public void setLOGTIME(String newLOGTIME) {
		LOGTIME = newLOGTIME;
	}

	public String getACTION() {
		return ACTION;
	}

	public void setACTION(String newACTION) {
		ACTION = newACTION;
	}

	public String getOBJECTTYPE() {
		return OBJECTTYPE;
	}

	public void setOBJECTTYPE(String newOBJECTTYPE) {
		OBJECTTYPE = newOBJECTTYPE;
	}

	public String getOBJECTID() {
		return OBJECTID;
	}

	public void setOBJECTID(String newOBJECTID) {
		OBJECTID = newOBJECTID;
	}

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getCLIENTIP() {
		return CLIENTIP;
	}

	public void setCLIENTIP(String newCLIENTIP) {
		CLIENTIP = newCLIENTIP;
	}

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String newRESULT) {
		RESULT = newRESULT;
	}
}
