/*
 * Holds one data privilege catalog record as five string fields with get/set pairs. PARSECLASS is
 * kept as plain text, and nothing here loads or checks it. There is no equals override, so
 * equality is object identity.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 数据权限类别, a row of data_catalog
 * 
 */
public class PrivilegeCatalogContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps one version id across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String CATALOGID;
	private String CATALOGNAME;
	private String PARSECLASS;
	private String DESCRIPTION;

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

	public String getCATALOGNAME() {
		return CATALOGNAME;
	}

	public void setCATALOGNAME(String newCATALOGNAME) {
		CATALOGNAME = newCATALOGNAME;
	}

	public String getPARSECLASS() {
		return PARSECLASS;
	}

	public void setPARSECLASS(String newPARSECLASS) {
		PARSECLASS = newPARSECLASS;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String newDESCRIPTION) {
		DESCRIPTION = newDESCRIPTION;
	}
}
