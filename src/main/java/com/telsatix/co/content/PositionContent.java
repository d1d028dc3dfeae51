/*
 * Holds one position record as five string fields with get/set pairs and no logic; with no equals
 * override, two beans with the same POSID are still distinct in sets and in list lookups.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 岗位信息, a row of position_info
 * 
 */
public class PositionContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps one version id across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	private String POSID;
	private String POSNAME;
	private String POSNO;
	private String POSOWNER;
	private String DESCRIPTION;

	public String getPOSID() {
		return POSID;
	}

	public void setPOSID(String newPOSID) {
		POSID = newPOSID;
	}

	public String getPOSNAME() {
		return POSNAME;
	}

	public void setPOSNAME(String newPOSNAME) {
		POSNAME = newPOSNAME;
	}

	public String getPOSNO() {
		return POSNO;
	}

	public void setPOSNO(String newPOSNO) {
		POSNO = newPOSNO;
	}

	public String getPOSOWNER() {
		return POSOWNER;
	}

	public void setPOSOWNER(String newPOSOWNER) {
		POSOWNER = newPOSOWNER;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String newDESCRIPTION) {
		DESCRIPTION = newDESCRIPTION;
	}
}
