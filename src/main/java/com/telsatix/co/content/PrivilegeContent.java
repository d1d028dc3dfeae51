/*
 * Holds one data privilege record as seven string fields, identified for equality and hashing by
 * SYSID, CATALOGID and PRIVILEGEID. ENTITY, ACS and EXPRESSION are carried as opaque strings,
 * never parsed or compared here.
 */
package com.telsatix.co.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * 数据权限, a row of data_privilege
 * 
 */
public class PrivilegeContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String CATALOGID;
	private String PRIVILEGEID;
	private String PRIVILEGENAME;
	private String ENTITY;
	private String ACS;
	private String EXPRESSION;

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getCATALOGID() {
		return CATALOGID;
	}

	public void setCATALOGID(String newCATALOGID) {
		CATALOGID = newCATALOGID;
	}

	public String getPRIVILEGEID() {
		return PRIVILEGEID;
	}

	public void setPRIVILEGEID(String newPRIVILEGEID) {
		PRIVILEGEID = newPRIVILEGEID;
	}

	public String getPRIVILEGENAME() {
		return PRIVILEGENAME;
	}

	public void setPRIVILEGENAME(String newPRIVILEGENAME) {
		PRIVILEGENAME = newPRIVILEGENAME;
	}

	public String getENTITY() {
		return ENTITY;
	}

	public void setENTITY(String newENTITY) {
		ENTITY = newENTITY;
	}

	public String getACS() {
		return ACS;
	}

	public void setACS(String newACS) {
		ACS = newACS;
	}

	public String getEXPRESSION() {
		return EXPRESSION;
	}

	public void setEXPRESSION(String newEXPRESSION) {
		EXPRESSION = newEXPRESSION;
	}

	/**
	 * Equal when SYSID, CATALOGID, PRIVILEGEID are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PrivilegeContent other = (PrivilegeContent) obj;
		// PRIVILEGENAME and the three payload fields are ignored, so two beans with the same keys
		// but different EXPRESSION text are equal, and a HashSet keeps only the first one added.
		return Objects.equals(SYSID, other.SYSID) && Objects.equals(CATALOGID, other.CATALOGID) && Objects.equals(PRIVILEGEID, other.PRIVILEGEID);
	}

	/**
	 * Same three fields as equals, so equal beans always hash alike.
	 */
	public int hashCode() {
		return Objects.hash(SYSID, CATALOGID, PRIVILEGEID);
	}
}
