/*
 * Holds one organization record as seventeen string fields with get/set pairs and no validation,
 * plus equality and hashing by ORGID alone. Two beans with the same ORGID are equal even if
 * ORGNAME or STATUS differ, so adding a changed copy to a HashSet that already holds one leaves
 * the set unchanged and the old copy in place.
 */
package com.telsatix.co.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * 机构信息, a row of org_info
 * 
 */
public class OrgContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps using the same version id after recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ORGID is the only field equals and hashCode read; changing it on a bean already stored in a
	 * HashSet or as a HashMap key leaves it under its old hash, where lookups no longer find it.
	 */
	private String ORGID;
	private String ORGNO;
	private String INNERNO;
	private String ORGNAME;
	private String SUPERIORORG;
	private String PRINCIPAL;
	private String TELEPHONE;
	private String FAX;
	private String ADDRESS;
	private String VIRFLG;
	private String STATUS;
	private String EXTEND1;
	private String EXTEND2;
	private String EXTEND3;
	private String EXTEND4;
	private String EXTEND5;
	private String EXTEND6;

	public String getORGID() {
		return ORGID;
	}

	public void setORGID(String newORGID) {
		ORGID = newORGID;
	}

	public String getORGNO() {
		return ORGNO;
	}

	public void setORGNO(String newORGNO) {
		ORGNO = newORGNO;
	}

	public String getINNERNO() {
		return INNERNO;
	}

	public void setINNERNO(String newINNERNO) {
		INNERNO = newINNERNO;
	}

	public String getORGNAME() {
		return ORGNAME;
	}

	public void setORGNAME(String newORGNAME) {
		ORGNAME = newORGNAME;
	}

	public String getSUPERIORORG() {
		return SUPERIORORG;
	}

	public void setSUPERIORORG(String newSUPERIORORG) {
		SUPERIORORG = newSUPERIORORG;
	}

	public String getPRINCIPAL() {
		return PRINCIPAL;
	}

	public void setPRINCIPAL(String newPRINCIPAL) {
		PRINCIPAL = newPRINCIPAL;
	}

	public String getTELEPHONE() {
		return TELEPHONE;
	}

	public void setTELEPHONE(String newTELEPHONE) {
		TELEPHONE = newTELEPHONE;
	}

	public String getFAX() {
		return FAX;
	}

	public void setFAX(String newFAX) {
		FAX = newFAX;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String newADDRESS) {
		ADDRESS = newADDRESS;
	}

	public String getVIRFLG() {
		return VIRFLG;
	}

	public void setVIRFLG(String newVIRFLG) {
		VIRFLG = newVIRFLG;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String newSTATUS) {
		STATUS = newSTATUS;
	}

	public String getEXTEND1() {
		return EXTEND1;
	}

	public void setEXTEND1(String newEXTEND1) {
		EXTEND1 = newEXTEND1;
	}

	public String getEXTEND2() {
		return EXTEND2;
	}

	public void setEXTEND2(String newEXTEND2) {
		EXTEND2 = newEXTEND2;
	}

	public String getEXTEND3() {
		return EXTEND3;
	}

	public void setEXTEND3(String newEXTEND3) {
		EXTEND3 = newEXTEND3;
	}

	public String getEXTEND4() {
		return EXTEND4;
	}

	public void setEXTEND4(String newEXTEND4) {
		EXTEND4 = newEXTEND4;
	}

	public String getEXTEND5() {
		return EXTEND5;
	}

	public void setEXTEND5(String newEXTEND5) {
		EXTEND5 = newEXTEND5;
	}

	public String getEXTEND6() {
		return EXTEND6;
	}

	public void setEXTEND6(String newEXTEND6) {
		EXTEND6 = newEXTEND6;
	}

	/**
	 * Equal when ORGID is equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		OrgContent other = (OrgContent) obj;
		// Every other field is ignored; a bean whose ORGID is null equals any other bean whose
		// ORGID is null.
		return Objects.equals(ORGID, other.ORGID);
	}

	/**
	 * Objects.hash over one value wraps it in an array, so the result is 31 plus the ORGID's hash
	 * (31 for a null ORGID), not the string's own hash.
	 */
	public int hashCode() {
		return Objects.hash(ORGID);
	}
}
