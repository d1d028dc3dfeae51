/*
 * Holds one module record as string fields, with equality and hashing based only on the SYSID and
 * MODELID pair, so beans can be deduplicated in sets or used as map keys by that pair. FATHERID
 * and SEQUENCE are plain text; nothing here checks that the referenced parent exists or orders
 * beans by sequence.
 */
package com.telsatix.co.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * 模块信息, a row of model_basic
 * 
 */
public class ModelContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String SYSID;
	private String MODELID;
	private String MODELNAME;
	private String DESCRIPTION;
	private String MODELURL;
	private String PARAMETER;
	private String CLASSICNAME;
	private String FATHERID;
	private String SEQUENCE;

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

	public String getMODELNAME() {
		return MODELNAME;
	}

	public void setMODELNAME(String newMODELNAME) {
		MODELNAME = newMODELNAME;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String newDESCRIPTION) {
		DESCRIPTION = newDESCRIPTION;
	}

	public String getMODELURL() {
		return MODELURL;
	}

	public void setMODELURL(String newMODELURL) {
		MODELURL = newMODELURL;
	}

	public String getPARAMETER() {
		return PARAMETER;
	}

	public void setPARAMETER(String newPARAMETER) {
		PARAMETER = newPARAMETER;
	}

	public String getCLASSICNAME() {
		return CLASSICNAME;
	}

	public void setCLASSICNAME(String newCLASSICNAME) {
		CLASSICNAME = newCLASSICNAME;
	}

	public String getFATHERID() {
		return FATHERID;
	}

	public void setFATHERID(String newFATHERID) {
		FATHERID = newFATHERID;
	}

	public String getSEQUENCE() {
		return SEQUENCE;
	}

	public void setSEQUENCE(String newSEQUENCE) {
		SEQUENCE = newSEQUENCE;
	}

	/**
	 * Equal when SYSID, MODELID are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass rather than instanceof, so an instance of a subclass is never equal to a plain
		// ModelContent, even with the same keys.
		if (obj == null || getClass() != obj.getClass())
			return false;
		ModelContent other = (ModelContent) obj;
		// Objects.equals treats two nulls as equal, so two beans with neither key set compare
		// equal; names are ignored, e.g. SYSID "1", MODELID "7" named "A" equals SYSID "1",
		// MODELID "7" named "B".
		return Objects.equals(SYSID, other.SYSID) && Objects.equals(MODELID, other.MODELID);
	}

	/**
	 * Hashes the same two fields that equals compares, so equal beans always produce the same
	 * hash.
	 */
	public int hashCode() {
		return Objects.hash(SYSID, MODELID);
	}
}
