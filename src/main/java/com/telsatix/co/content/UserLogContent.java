/*
 * Holds one user login session record as eight string fields with get/set pairs and no logic.
 * LOGINTIME and LOGOUTTIME are plain text, and nothing here checks that one follows the other.
 * There is no equals override, so equality is object identity.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 用户登录日志, a row of user_log
 * 
 */
public class UserLogContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * With no equals override, two beans holding the same SESSIONID are still unequal; compare the
	 * field itself to match sessions.
	 */
	private String SESSIONID;
	private String USERID;
	private String LOGIN;
	private String USERNAME;
	private String SYSID;
	private String LOGINTIME;
	private String LOGOUTTIME;
	private String CLIENTIP;

	public String getSESSIONID() {
		return SESSIONID;
	}

	public void setSESSIONID(String newSESSIONID) {
		SESSIONID = newSESSIONID;
	}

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

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getLOGINTIME() {
		return LOGINTIME;
	}

	public void setLOGINTIME(String newLOGINTIME) {
		LOGINTIME = newLOGINTIME;
	}

	public String getLOGOUTTIME() {
		return LOGOUTTIME;
	}

	public void setLOGOUTTIME(String newLOGOUTTIME) {
		LOGOUTTIME = newLOGOUTTIME;
	}

	public String getCLIENTIP() {
		return CLIENTIP;
	}

	public void setCLIENTIP(String newCLIENTIP) {
		CLIENTIP = newCLIENTIP;
	}
}
