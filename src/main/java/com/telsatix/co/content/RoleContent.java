/*
 * Holds one role record as six string fields with get/set pairs and no logic. With no equals
 * override, a role read twice gives two unequal beans even with the same SYSID and ROLEID, so
 * compare those fields directly when matching roles.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 角色信息, a row of role_info
 * 
 */
public class RoleContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps one version id across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String ROLEID;
	private String ROLENO;
	private String ROLENAME;
	private String ROLEEXPLAIN;
	private String ROLEOWNER;

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getROLEID() {
		return ROLEID;
	}

	public void setROLEID(String newROLEID) {
		ROLEID = newROLEID;
	}

	public String getROLENO() {
		return ROLENO;
	}

	public void setROLENO(String newROLENO) {
		ROLENO = newROLENO;
	}

	public String getROLENAME() {
		return ROLENAME;
	}

	public void setROLENAME(String newROLENAME) {
		ROLENAME = newROLENAME;
	}

	public String getROLEEXPLAIN() {
		return ROLEEXPLAIN;
	}

	public void setROLEEXPLAIN(String newROLEEXPLAIN) {
		ROLEEXPLAIN = newROLEEXPLAIN;
	}

	public String getROLEOWNER() {
		return ROLEOWNER;
	}

	public void setROLEOWNER(String newROLEOWNER) {
		ROLEOWNER = newROLEOWNER;
	}
}
