/*
 * Holds one function permission record as seven string fields, identified for equality and hashing
 * by the triple SYSID, MODELID, PERMISSIONID. MODELNAME, PERMISSIONNAME, PERMISSIONCLASSIC and
 * FORALL ride along but never affect equality, so a bean built with only the three keys equals a
 * fully filled one with the same keys.
 */
package com.telsatix.co.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * 功能权限, a row of model_permission
 * 
 */
public class PermissionContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String MODELID;
	private String PERMISSIONID;
	private String MODELNAME;
	private String PERMISSIONNAME;
	private String PERMISSIONCLASSIC;
	private String FORALL;

	public String getSYSID() {
		return SYSID;
	}

	public void setSYSID(String newSYSID) {
		SYSID = newSYSID;
	}

	public String getMODELID() {
		return MODELID;
	}

	public void setMODELID(String newMODELID) {
		MODELID = newMODELID;
	}

	public String getPERMISSIONID() {
		return PERMISSIONID;
	}

	public void setPERMISSIONID(String newPERMISSIONID) {
		PERMISSIONID = newPERMISSIONID;
	}

	public String getMODELNAME() {
		return MODELNAME;
	}

	public void setMODELNAME(String newMODELNAME) {
		MODELNAME = newMODELNAME;
	}

	public String getPERMISSIONNAME() {
		return PERMISSIONNAME;
	}

	public void setPERMISSIONNAME(String newPERMISSIONNAME) {
		PERMISSIONNAME = newPERMISSIONNAME;
	}

	public String getPERMISSIONCLASSIC() {
		return PERMISSIONCLASSIC;
	}

	public void setPERMISSIONCLASSIC(String newPERMISSIONCLASSIC) {
		PERMISSIONCLASSIC = newPERMISSIONCLASSIC;
	}

	public String getFORALL() {
		return FORALL;
	}

	public void setFORALL(String newFORALL) {
		FORALL = newFORALL;
	}

	/**
	 * Equal when SYSID, MODELID, PERMISSIONID are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		PermissionContent other = (PermissionContent) obj;
		// All three keys must match: SYSID "1", MODELID "2", PERMISSIONID "3" differs from "1",
		// "2", "4". A null key matches only another null in the same field.
		return Objects.equals(SYSID, other.SYSID) && Objects.equals(MODELID, other.MODELID) && Objects.equals(PERMISSIONID, other.PERMISSIONID);
	}

	/**
	 * Hashes exactly the three fields equals compares, so equal beans always share a hash.
	 */
	public int hashCode() {
		return Objects.hash(SYSID, MODELID, PERMISSIONID);
	}
}
