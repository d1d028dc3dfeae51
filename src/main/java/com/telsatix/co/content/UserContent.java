/*
 * Holds one user record as twenty-six string fields with get/set pairs, with equality and hashing
 * by USERID alone. Every field, dates and PW included, is plain text that the accessors store and
 * return unchanged; nothing here checks formats or converts values. A bean built before its row is
 * stored has a null USERID, and all such beans compare equal to each other.
 */
package com.telsatix.co.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * 用户信息, a row of user_info
 * 
 */
public class UserContent implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps one version id across recompiles.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * USERID is the only field equals and hashCode read; set it before putting the bean in a
	 * HashSet or using it as a map key, since changing it afterwards leaves the bean under its old
	 * hash.
	 */
	private String USERID;
	private String USERNAME;
	private String USERNO;
	private String LOGIN;
	/**
	 * The getter returns the same string reference the setter stored; no conversion happens in
	 * either direction.
	 */
	private String PW;
	private String SEX;
	private String BIRTHDAY;
	private String NATIVEPLACE;
	private String NATION;
	private String ZJMM;
	private String HEADSHIP;
	private String DISTINCTION;
	private String TELEPHONE;
	private String FAX;
	private String EMAIL;
	private String PHOTO;
	private String RES;
	private String ORGID;
	private String STATUS;
	private String EXTEND1;
	private String EXTEND2;
	private String EXTEND3;
	private String EXTEND4;
	private String EXTEND5;
	private String EXTEND6;
	/**
	 * Plain text like the other time fields; whatever format the writer uses is what readers get
	 * back.
	 */
	private String LASTLOGINTIME;

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String newUSERID) {
		USERID = newUSERID;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String newUSERNAME) {
		USERNAME = newUSERNAME;
	}

	public String getUSERNO() {
		return USERNO;
	}

	public void setUSERNO(String newUSERNO) {
		USERNO = newUSERNO;
	}

	public String getLOGIN() {
		return LOGIN;
	}

	public void setLOGIN(String newLOGIN) {
		LOGIN = newLOGIN;
	}

	public String getPW() {
		return PW;
	}

	public void setPW(String newPW) {
		PW = newPW;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String newSEX) {
		SEX = newSEX;
	}

	public String getBIRTHDAY() {
		return BIRTHDAY;
	}

	public void setBIRTHDAY(String newBIRTHDAY) {
		BIRTHDAY = newBIRTHDAY;
	}

	public String getNATIVEPLACE() {
		return NATIVEPLACE;
	}

	public void setNATIVEPLACE(String newNATIVEPLACE) {
		NATIVEPLACE = newNATIVEPLACE;
	}

	public String getNATION() {
		return NATION;
	}

	public void setNATION(String newNATION) {
		NATION = newNATION;
	}

	public String getZJMM() {
		return ZJMM;
	}

	public void setZJMM(String newZJMM) {
		ZJMM = newZJMM;
	}

	public String getHEADSHIP() {
		return HEADSHIP;
	}

	public void setHEADSHIP(String newHEADSHIP) {
		HEADSHIP = newHEADSHIP;
	}

	public String getDISTINCTION() {
		return DISTINCTION;
	}

	public void setDISTINCTION(String newDISTINCTION) {
		DISTINCTION = newDISTINCTION;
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

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String newEMAIL) {
		EMAIL = newEMAIL;
	}

	public String getPHOTO() {
		return PHOTO;
	}

	public void setPHOTO(String newPHOTO) {
		PHOTO = newPHOTO;
	}

	public String getRES() {
		return RES;
	}

	public void setRES(String newRES) {
		RES = newRES;
	}

	public String getORGID() {
		return ORGID;
	}

	public void setORGID(String newORGID) {
		ORGID = newORGID;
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

	public String getLASTLOGINTIME() {
		return LASTLOGINTIME;
	}

	public void setLASTLOGINTIME(String newLASTLOGINTIME) {
		LASTLOGINTIME = newLASTLOGINTIME;
	}

	/**
	 * Equal when USERID is equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// getClass check: a subclass instance never equals a plain UserContent, even with the same
		// USERID.
		if (obj == null || getClass() != obj.getClass())
			return false;
		UserContent other = (UserContent) obj;
		// LOGIN, USERNAME and the rest are ignored, so a renamed copy still equals the original;
		// two fresh beans that each hold only a LOGIN both have a null USERID and are therefore
		// equal.
		return Objects.equals(USERID, other.USERID);
	}

	/**
	 * Objects.hash of one value gives 31 plus the USERID's hash, or 31 when USERID is null, so
	 * every bean without a USERID lands in the same bucket.
	 */
	public int hashCode() {
		return Objects.hash(USERID);
	}
}
