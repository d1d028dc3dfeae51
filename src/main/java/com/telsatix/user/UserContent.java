/*
 * Holds one row of the USER_INFO table as string fields and converts it to and from
 * HashtableExtend and Vector forms. The String constructor queries by numeric id through
 * DBOperator and passes the first row to setSelf(HashtableExtend). The two setSelf overloads
 * require USERNAME, USERNO, LOGIN, PW and SEX, in that order. The nested UserPages keeps a set of
 * URLs built from query rows, and the outer setPages creates it lazily and feeds it. Equality
 * compares USERID only.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class UserContent
{
	/**
	 * Table-name prefix shared by all instances through getTN and setTN; it is read when the
	 * String constructor builds its query.
	 */
	public static String TN = new String();

	private String USERID;

	private String USERNAME;

	private String USERNO;

	private String LOGIN;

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

	private String ELOGIN;

	private String EP;

	private String GU_ID;

	private String DEL_FLAG;

	private String EXTEND1;

	private String EXTEND2;

	private String EXTEND3;

	private String EXTEND4;

	private String EXTEND5;

	private String EXTEND6;
	
	public UserContent()
	{
	}

	public UserContent(HashtableExtend uh)
	{
		setSelf(uh);
	}
	public UserContent(Vector v)
	{
		setSelf(v);
	}
	/**
	 * Leaves all fields null when userid fails isNumericId or the query returns no rows; only the
	 * first row is used.
	 */
	public UserContent(String userid)
	{
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		
		if (!isNumericId(userid))
			return;
		String sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID = "+userid.trim();
		v = db.dataSelect(sql);
		if (v.size()!=0)
		{
			h = (HashtableExtend)v.get(0);
			setSelf(h);
		}
	}

	/**
	 * Same rule as the ROLE_INFO lookup: trimmed, non-empty, ASCII digits only, so " 305 " passes
	 * and "3 05" fails.
	 */
	private static boolean isNumericId(String id)
	{
		if (id == null)
			return false;
		String t = id.trim();
		if (t.length() == 0)
			return false;
		for (int i = 0; i < t.length(); i++)
		{
			char c = t.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}
	
	public String getBIRTHDAY()
	{
		return BIRTHDAY;
	}

	public String getDEL_FLAG()
	{
		return DEL_FLAG;
	}

	public String getDISTINCTION()
	{
		return DISTINCTION;
	}

	public String getELOGIN()
	{
		return ELOGIN;
	}

	public String getEMAIL()
	{
		return EMAIL;
	}

	public String getEP()
	{
		return EP;
	}

	public String getFAX()
	{
		return FAX;
	}

	public String getGU_ID()
	{
		return GU_ID;
	}

	public String getHEADSHIP()
	{
		return HEADSHIP;
	}

	public String getLOGIN()
	{
		return LOGIN;
	}

	public String getNATION()
	{
		return NATION;
	}

	public String getNATIVEPLACE()
	{
		return NATIVEPLACE;
	}

	public String getPHOTO()
	{
		return PHOTO;
	}

	public String getPW()
	{
		return PW;
	}

	public String getRES()
	{
		return RES;
	}

	public String getSEX()
	{
		return SEX;
	}

	public String getTELEPHONE()
	{
		return TELEPHONE;
	}

	public String getUSERID()
	{
		return USERID;
	}

	public String getUSERNAME()
	{
		return USERNAME;
	}

	public String getUSERNO()
	{
		return USERNO;
	}

	public String getZJMM()
	{
		return ZJMM;
	}

	public void setBIRTHDAY(String newBIRTHDAY)
	{
		BIRTHDAY = newBIRTHDAY;
	}

	public void setDEL_FLAG(String newDEL_FLAG)
	{
		DEL_FLAG = newDEL_FLAG;
	}

	public void setDISTINCTION(String newDISTINCTION)
	{
		DISTINCTION = newDISTINCTION;
	}

	public void setELOGIN(String newELOGIN)
	{
		ELOGIN = newELOGIN;
	}

	public void setEMAIL(String newEMAIL)
	{
		EMAIL = newEMAIL;
	}

	public void setEP(String newEP)
	{
		EP = newEP;
	}

	public void setFAX(String newFAX)
	{
		FAX = newFAX;
	}

	public void setGU_ID(String newGU_ID)
	{
		GU_ID = newGU_ID;
	}

	public void setHEADSHIP(String newHEADSHIP)
	{
		HEADSHIP = newHEADSHIP;
	}

	public void setLOGIN(String newLOGIN)
	{
		LOGIN = newLOGIN;
	}

	public void setNATION(String newNATION)
	{
		NATION = newNATION;
	}

	public void setNATIVEPLACE(String newNATIVEPLACE)
	{
		NATIVEPLACE = newNATIVEPLACE;
	}

	public void setPHOTO(String newPHOTO)
	{
		PHOTO = newPHOTO;
	}

	public void setPW(String newPW)
	{
		PW = newPW;
	}

	public void setRES(String newRES)
	{
		RES = newRES;
	}

	/**
	 * Checks the required keys in a fixed order and returns false at the first one that is missing
	 * or empty. Fields accepted before that point stay set, so a row with no LOGIN still keeps
	 * USERNAME and USERNO. A missing USERID is only logged.
	 */
	public boolean setSelf(HashtableExtend uh)
	{
		String tstr = "";
		tstr = uh.getString("USERID");
		if (tstr != null && tstr.length() > 0)
		{
			setUSERID(tstr);
		}
		else
		{
			System.out.println("User Object:no USERID!");
		}
		tstr = uh.getString("USERNAME");
		if (tstr != null && tstr.length() > 0)
			setUSERNAME(tstr);
		else
		{
			System.out.println("User Object:need USERNAME!");
			return false;
		}
		tstr = uh.getString("USERNO");
		if (tstr != null && tstr.length() > 0)
			setUSERNO(tstr);
		else
		{
			System.out.println("User Object:need USERNO!");
			return false;
		}
		tstr = uh.getString("LOGIN");
		if (tstr != null && tstr.length() > 0)
			setLOGIN(tstr);
		else
		{
			System.out.println("User Object:need LOGIN!");
			return false;
		}
		tstr = uh.getString("PW");
		if (tstr != null && tstr.length() > 0)
			setPW(tstr);
		else
		{
			System.out.println("User Object:need PW!");
			return false;
		}
		tstr = uh.getString("SEX");
		if (tstr != null && tstr.length() > 0)
			setSEX(tstr);
		else
		{
			System.out.println("User Object:need SEX!");
			return false;
		}
		// BIRTHDAY is read with get and toString rather than getString, so a non-String value is
		// accepted; when the key is absent the previous value is kept.
		if(uh.get("BIRTHDAY")!=null)
			setBIRTHDAY(uh.get("BIRTHDAY").toString());
		// Unlike the required fields, these are assigned whatever getString returns and overwrite
		// earlier values without any check.
		setNATIVEPLACE(uh.getString("NATIVEPLACE"));
		setNATION(uh.getString("NATION"));
		setZJMM(uh.getString("ZJMM"));
		setHEADSHIP(uh.getString("HEADSHIP"));
		setDISTINCTION(uh.getString("DISTINCTION"));
		setTELEPHONE(uh.getString("TELEPHONE"));
		setFAX(uh.getString("FAX"));
		setEMAIL(uh.getString("EMAIL"));
		setPHOTO(uh.get("PHOTO").toString());
		setRES(uh.getString("RES"));
		setELOGIN(uh.getString("ELOGIN"));
		setEP(uh.getString("EP"));
		setGU_ID(uh.getString("GU_ID"));
		setDEL_FLAG(uh.getString("DEL_FLAG"));
		setEXTEND1(uh.getString("EXTEND1"));
		setEXTEND2(uh.getString("EXTEND2"));
		setEXTEND3(uh.getString("EXTEND3"));
		setEXTEND4(uh.getString("EXTEND4"));
		setEXTEND5(uh.getString("EXTEND5"));
		setEXTEND6(uh.getString("EXTEND6"));
		return true;
	}
	/**
	 * Expects USERNAME, USERNO, LOGIN, PW and SEX at indexes 0 to 4, then BIRTHDAY through EP at 5
	 * to 17 and EXTEND1 to EXTEND6 at 18 to 23; USERID, GU_ID and DEL_FLAG are never read.
	 * toVector instead starts with USERID and places GU_ID and DEL_FLAG at 19 and 20.
	 */
	public boolean setSelf(Vector v)
	{
		String tstr = "";
		tstr = (String)v.get(0);
		if (tstr != null && tstr.length() > 0)
			setUSERNAME(tstr);
		else
		{
			System.out.println("User Object:need USERNAME!");
			return false;
		}
		tstr = (String)v.get(1);
		if (tstr != null && tstr.length() > 0)
			setUSERNO(tstr);
		else
		{
			System.out.println("User Object:need USERNO!");
			return false;
		}
		tstr = (String)v.get(2);
		if (tstr != null && tstr.length() > 0)
			setLOGIN(tstr);
		else
		{
			System.out.println("User Object:need LOGIN!");
			return false;
		}
		tstr = (String)v.get(3);
		if (tstr != null && tstr.length() > 0)
			setPW(tstr);
		else
		{
			System.out.println("User Object:need PW!");
			return false;
		}
		tstr = (String)v.get(4);
		if (tstr != null && tstr.length() > 0)
			setSEX(tstr);
		else
		{
			System.out.println("User Object:need SEX!");
			return false;
		}
		// Any exception among the optional indexes, such as a vector shorter than 24 elements or a
		// non-String element, is printed. The fields already assigned stay, and the method still
		// returns true. A null element skips its setter and keeps the old value.
		try
		{
			if(v.get(5)!=null)
				setBIRTHDAY((String)v.get(5));
			if(v.get(6)!=null)
				setNATIVEPLACE((String)v.get(6));
			if(v.get(7)!=null)
				setNATION((String)v.get(7));
			if(v.get(8)!=null)
				setZJMM((String)v.get(8));
			if(v.get(9)!=null)
				setHEADSHIP((String)v.get(9));
			if(v.get(10)!=null)
				setDISTINCTION((String)v.get(10));
			if(v.get(11)!=null)
				setTELEPHONE((String)v.get(11));
			if(v.get(12)!=null)
				setFAX((String)v.get(12));
			if(v.get(13)!=null)
				setEMAIL((String)v.get(13));
			if(v.get(14)!=null)
				setPHOTO((String)v.get(14));
			if(v.get(15)!=null)
				setRES((String)v.get(15));
			if(v.get(16)!=null)
				setELOGIN((String)v.get(16));
			if(v.get(17)!=null)
				setEP((String)v.get(17));
			if(v.get(18)!=null)
				setEXTEND1((String)v.get(18));
			if(v.get(19)!=null)
				setEXTEND2((String)v.get(19));
			if(v.get(20)!=null)
				setEXTEND3((String)v.get(20));
			if(v.get(21)!=null)
				setEXTEND4((String)v.get(21));
			if(v.get(22)!=null)
				setEXTEND5((String)v.get(22));
			if(v.get(23)!=null)
				setEXTEND6((String)v.get(23));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	public void setSEX(String newSEX)
	{
		SEX = newSEX;
	}

	public void setTELEPHONE(String newTELEPHONE)
	{
		TELEPHONE = newTELEPHONE;
	}

	public void setUSERID(String newUSERID)
	{
		USERID = newUSERID;
	}

	public void setUSERNAME(String newUSERNAME)
	{
		USERNAME = newUSERNAME;
	}

	public void setUSERNO(String newUSERNO)
	{
		USERNO = newUSERNO;
	}

	public void setZJMM(String newZJMM)
	{
		ZJMM = newZJMM;
	}

	/**
	 * Puts 25 keys, with no GU_ID or DEL_FLAG entry; toString prints this table.
	 */
	public HashtableExtend toHashtable()
	{
		HashtableExtend h = new HashtableExtend();
		h.put("USERID", getUSERID());
		h.put("USERNAME", getUSERNAME());
		h.put("USERNO", getUSERNO());
		h.put("LOGIN", getLOGIN());
		h.put("PW", getPW());
		h.put("SEX", getSEX());
		h.put("BIRTHDAY", getBIRTHDAY());
		h.put("NATIVEPLACE", getNATIVEPLACE());
		h.put("NATION", getNATION());
		h.put("ZJMM", getZJMM());
		h.put("HEADSHIP", getHEADSHIP());
		h.put("DISTINCTION", getDISTINCTION());
		h.put("TELEPHONE", getTELEPHONE());
		h.put("FAX", getFAX());
		h.put("EMAIL", getEMAIL());
		h.put("PHOTO", getPHOTO());
		h.put("RES", getRES());
		h.put("ELOGIN", getELOGIN());
		h.put("EP", getEP());
		h.put("EXTEND1", getEXTEND1());
		h.put("EXTEND2", getEXTEND2());
		h.put("EXTEND3", getEXTEND3());
		h.put("EXTEND4", getEXTEND4());
		h.put("EXTEND5", getEXTEND5());
		h.put("EXTEND6", getEXTEND6());
		return h;
	}

	/**
	 * Returns 27 entries: USERID at 0, then every field in declaration order, with EXTEND1 to
	 * EXTEND6 at 21 to 26.
	 */
	public Vector toVector()
	{
		Vector v = new Vector();

		v.add(getUSERID());
		v.add(getUSERNAME());
		v.add(getUSERNO());
		v.add(getLOGIN());
		v.add(getPW());
		v.add(getSEX());
		v.add(getBIRTHDAY());
		v.add(getNATIVEPLACE());
		v.add(getNATION());
		v.add(getZJMM());
		v.add(getHEADSHIP());
		v.add(getDISTINCTION());
		v.add(getTELEPHONE());
		v.add(getFAX());
		v.add(getEMAIL());
		v.add(getPHOTO());
		v.add(getRES());
		v.add(getELOGIN());
		v.add(getEP());
		v.add(getGU_ID());
		v.add(getDEL_FLAG());
		v.add(getEXTEND1());
		v.add(getEXTEND2());
		v.add(getEXTEND3());
		v.add(getEXTEND4());
		v.add(getEXTEND5());
		v.add(getEXTEND6());

		v.trimToSize();
		return v;
	}
	public String toString()
	{
		return this.toHashtable().toString();
	}
    
    /**
     * Set of URLs a user may open, stored as map keys with an empty-string value so that presence
     * alone answers canVisit.
     */
    public static class UserPages implements Serializable
    {
    	private Map UserPages = new HashMap();
		void setPages(Vector v)
		{
			for(int i = 0; i < v.size(); i ++)
			{
				HashtableExtend h = (HashtableExtend)v.get(i);
				// Each row must carry a URL entry, whose toString becomes the key. Duplicate URLs
				// collapse to one entry, and earlier calls are never cleared, so the set only
				// grows.
				UserPages.put(h.get("URL").toString(), "");
			}
		}
		
		public boolean canVisit(String url)
		{
			if(UserPages == null)
				return false;
			// Matches only the exact string stored, with no case folding or trimming; because
			// every stored value is "", a non-null get means the URL was added.
			return null != UserPages.get(url);
		}
		
		public String toString()
		{
			return this.UserPages.toString();
		}
    }

    public static String getTN()
	{
		return TN;
	}
	public static void setTN(String tn)
	{
		TN = tn;
	}
	public String getEXTEND1()
	{
		return EXTEND1;
	}
	public void setEXTEND1(String extend1)
	{
		EXTEND1 = extend1;
	}
	public String getEXTEND2()
	{
		return EXTEND2;
	}
	public void setEXTEND2(String extend2)
	{
		EXTEND2 = extend2;
	}
	public String getEXTEND3()
	{
		return EXTEND3;
	}
	public void setEXTEND3(String extend3)
	{
		EXTEND3 = extend3;
	}
	public String getEXTEND4()
	{
		return EXTEND4;
	}
	public void setEXTEND4(String extend4)
	{
		EXTEND4 = extend4;
	}
	public String getEXTEND5()
	{
		return EXTEND5;
	}
	public void setEXTEND5(String extend5)
	{
		EXTEND5 = extend5;
	}
	public String getEXTEND6()
	{
		return EXTEND6;
	}
	public void setEXTEND6(String extend6)
	{
		EXTEND6 = extend6;
	}
    /**
     * Public flag with no use inside this class; readers and writers go through isOK and setOK or
     * the field directly.
     */
    public boolean isOK;
	public boolean isOK()
	{
		return isOK;
	}
	public void setOK(boolean isOK)
	{
		this.isOK = isOK;
	}
	/**
	 * Stays null until setPages or setUserPages runs, so getUserPages can return null.
	 */
	private UserPages UserPages = null;
	
	public void setUserPages(UserPages userPages)
	{
		this.UserPages = userPages;
	}
	
	/**
	 * Creates the UserPages holder on first use and then adds the rows from pages. Repeated calls
	 * add to the same set.
	 */
	public void setPages(Vector pages)
	{
		if(this.UserPages == null)
		{
			UserPages = new UserPages();
		}
		UserPages.setPages(pages);
	}
	
	public UserPages getUserPages()
	{
		return this.UserPages;
	}
	/**
	 * Equal only when the other object is a UserContent whose USERID is non-null and equals this
	 * one's; two objects with null USERIDs are not equal.
	 */
	public boolean equals(Object obj)
	{
		if(obj == null)
			return false;
		if(obj instanceof UserContent)
		{
			String userid = ((UserContent)obj).getUSERID();
			if(userid != null && userid.equals(this.USERID))
				return true;
			else
				return false;
		}
		return false;
	}
}
