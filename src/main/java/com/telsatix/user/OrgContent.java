/*
 * Holds one organisation record as plain string fields and converts it between a database row, a
 * positional Vector and a lookup by id. setSelf maps a row's named columns onto the fields and
 * serves both the row constructor and the id lookup, while toVector writes the same fields back
 * out in column order. Every field is mutable through setters and nothing is validated, so any of
 * them may be null.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Vector;

/**
 * Bean for one ORG_INFO row, filled from a HashtableExtend row, a positional Vector, or a lookup
 * by ORGID. A failed lookup leaves ORGID null.
 */
public class OrgContent
{
	/**
	 * Table-name prefix put in front of ORG_INFO in the lookup query; set by UROPManage.
	 */
	public static String TN = new String();

	private String ORGID;
	private String ORGNAME;
	private String ORGNO;
	private String SUPERIORORG;
	private String PRINCIPAL;
	private String TELEPHONE;
	private String FAX;
	private String ADDRESS;
	private String VIRFLG;
	private String GU_ID;
	private String DEL_FLAG;
	private String EXTEND1;
	private String EXTEND2;
	private String EXTEND3;
	private String EXTEND4;
	private String EXTEND5;
	private String EXTEND6;

	public OrgContent()
	{
	}

	public OrgContent(HashtableExtend h)
	{
		setSelf(h);
	}

	/**
	 * Positions are those of toVector() without ORGID: 0 ORGNAME, 1 ORGNO, 2 SUPERIORORG,
	 * 3 PRINCIPAL, 4 TELEPHONE, 5 FAX, 6 ADDRESS, 7 VIRFLG, 8 to 13 EXTEND1 to EXTEND6.
	 */
	public OrgContent(Vector v)
	{
		// Needs at least 14 elements, each a String or null: fewer throws
		// ArrayIndexOutOfBoundsException, and another element type throws ClassCastException.
		// ORGID is not read and stays null, so the output of toVector must lose its first element
		// before it is passed here.
		setORGNAME((String)v.get(0));
		setORGNO((String)v.get(1));
		setSUPERIORORG((String)v.get(2));
		setPRINCIPAL((String)v.get(3));
		setTELEPHONE((String)v.get(4));
		setFAX((String)v.get(5));
		setADDRESS((String)v.get(6));
		setVIRFLG((String)v.get(7));
		setEXTEND1((String)v.get(8));
		setEXTEND2((String)v.get(9));
		setEXTEND3((String)v.get(10));
		setEXTEND4((String)v.get(11));
		setEXTEND5((String)v.get(12));
		setEXTEND6((String)v.get(13));
	}

	public OrgContent(String orgid)
	{
		// Only an id made of digits after trimming is looked up; " 42 " queries ORGID 42, while
		// null or "4a" returns at once with every field null.
		if (orgid == null || !orgid.trim().matches("[0-9]+"))
			return;
		// The trimmed digits go into the SQL text directly, with TN placed in front of the table
		// name.
		Vector v = new DBOperator().dataSelect("SELECT * FROM "+TN+"ORG_INFO WHERE ORGID = "+orgid.trim());
		// Only the first row is read; with no row every field stays null, including ORGID, which
		// is how a caller detects a failed lookup.
		if (v.size()!=0)
			setSelf((HashtableExtend)v.get(0));
	}

	/**
	 * Reads each field by column name, ORGID included, which the Vector constructor does not set.
	 */
	private void setSelf(HashtableExtend h)
	{
		setORGID(h.getString("ORGID"));
		setORGNAME(h.getString("ORGNAME"));
		setORGNO(h.getString("ORGNO"));
		setSUPERIORORG(h.getString("SUPERIORORG"));
		setPRINCIPAL(h.getString("PRINCIPAL"));
		setTELEPHONE(h.getString("TELEPHONE"));
		setFAX(h.getString("FAX"));
		setADDRESS(h.getString("ADDRESS"));
		setVIRFLG(h.getString("VIRFLG"));
		setEXTEND1(h.getString("EXTEND1"));
		setEXTEND2(h.getString("EXTEND2"));
		setEXTEND3(h.getString("EXTEND3"));
		setEXTEND4(h.getString("EXTEND4"));
		setEXTEND5(h.getString("EXTEND5"));
		setEXTEND6(h.getString("EXTEND6"));
	}

	public Vector toVector()
	{
		// Fifteen elements in this order: ORGID, ORGNAME, ORGNO, SUPERIORORG, PRINCIPAL,
		// TELEPHONE, FAX, ADDRESS, VIRFLG, then EXTEND1 to EXTEND6; null fields are added as null.
		Vector v = new Vector();

		v.add(getORGID());
		v.add(getORGNAME());
		v.add(getORGNO());
		v.add(getSUPERIORORG());
		v.add(getPRINCIPAL());
		v.add(getTELEPHONE());
		v.add(getFAX());
		v.add(getADDRESS());
		v.add(getVIRFLG());
		v.add(getEXTEND1());
		v.add(getEXTEND2());
		v.add(getEXTEND3());
		v.add(getEXTEND4());
		v.add(getEXTEND5());
		v.add(getEXTEND6());

		// Shrinks the capacity to the 15 elements; a default Vector would have grown to 20 after
		// the eleventh add.
		v.trimToSize();
		return v;
	}

	public String getORGID(){return ORGID;}
	public String getORGNAME(){return ORGNAME;}
	public String getORGNO(){return ORGNO;}
	public String getSUPERIORORG(){return SUPERIORORG;}
	public String getPRINCIPAL(){return PRINCIPAL;}
	public String getTELEPHONE(){return TELEPHONE;}
	public String getFAX(){return FAX;}
	public String getADDRESS(){return ADDRESS;}
	public String getVIRFLG(){return VIRFLG;}
	public String getEXTEND1(){return EXTEND1;}
	public String getEXTEND2(){return EXTEND2;}
	public String getEXTEND3(){return EXTEND3;}
	public String getEXTEND4(){return EXTEND4;}
	public String getEXTEND5(){return EXTEND5;}
	public String getEXTEND6(){return EXTEND6;}

	public void setORGID(String newORGID){ORGID = newORGID;}
	public void setORGNAME(String newORGNAME){ORGNAME = newORGNAME;}
	public void setORGNO(String newORGNO){ORGNO = newORGNO;}
	public void setSUPERIORORG(String newSUPERIORORG){SUPERIORORG = newSUPERIORORG;}
	public void setPRINCIPAL(String newPRINCIPAL){PRINCIPAL = newPRINCIPAL;}
	public void setTELEPHONE(String newTELEPHONE){TELEPHONE = newTELEPHONE;}
	public void setFAX(String newFAX){FAX = newFAX;}
	public void setADDRESS(String newADDRESS){ADDRESS = newADDRESS;}
	public void setVIRFLG(String newVIRFLG){VIRFLG = newVIRFLG;}
	public void setGU_ID(String newGU_ID){GU_ID = newGU_ID;}
	public void setDEL_FLAG(String newDEL_FLAG){DEL_FLAG = newDEL_FLAG;}
	public void setEXTEND1(String extend1){EXTEND1 = extend1;}
	public void setEXTEND2(String extend2){EXTEND2 = extend2;}
	public void setEXTEND3(String extend3){EXTEND3 = extend3;}
	public void setEXTEND4(String extend4){EXTEND4 = extend4;}
	public void setEXTEND5(String extend5){EXTEND5 = extend5;}
	public void setEXTEND6(String extend6){EXTEND6 = extend6;}
}
