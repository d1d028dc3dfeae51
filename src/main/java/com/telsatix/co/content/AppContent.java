/*
 * Holds one subsystem record as eight string fields with get/set pairs and no logic. SYS_SORT and
 * the two SYS_SYNC fields are plain text, so any numeric or flag meaning must be parsed by the
 * caller. There is no equals override, so equality is object identity.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 子系统信息, a row of appsystem
 * 
 */
public class AppContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive a version id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String SYSNAME;
	private String HOMEPAGE;
	private String ROOTUSER;
	private String SYS_SORT;
	private String SYS_SYNC_USER;
	private String SYS_SYNC_ORG;
	private String SYS_NOTE;

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getSYSNAME() {
		return SYSNAME;
	}

	public void setSYSNAME(String newSYSNAME) {
		SYSNAME = newSYSNAME;
	}

	public String getHOMEPAGE() {
		return HOMEPAGE;
	}

	public void setHOMEPAGE(String newHOMEPAGE) {
		HOMEPAGE = newHOMEPAGE;
	}

	public String getROOTUSER() {
		return ROOTUSER;
	}

	public void setROOTUSER(String newROOTUSER) {
		ROOTUSER = newROOTUSER;
	}

	public String getSYS_SORT() {
		return SYS_SORT;
	}

	public void setSYS_SORT(String newSYS_SORT) {
		SYS_SORT = newSYS_SORT;
	}

	public String getSYS_SYNC_USER() {
		return SYS_SYNC_USER;
	}

	public void setSYS_SYNC_USER(String newSYS_SYNC_USER) {
		SYS_SYNC_USER = newSYS_SYNC_USER;
	}

	public String getSYS_SYNC_ORG() {
		return SYS_SYNC_ORG;
	}

	public void setSYS_SYNC_ORG(String newSYS_SYNC_ORG) {
		SYS_SYNC_ORG = newSYS_SYNC_ORG;
	}

	public String getSYS_NOTE() {
		return SYS_NOTE;
	}

	public void setSYS_NOTE(String newSYS_NOTE) {
		SYS_NOTE = newSYS_NOTE;
	}
}
