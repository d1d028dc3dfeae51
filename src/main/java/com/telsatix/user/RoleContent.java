/*
 * Holds one row of the ROLE_INFO table as five string fields and converts it to and from the
 * HashtableExtend and Vector shapes used with DBOperator. The String constructor runs a query
 * through DBOperator.dataSelect and passes the first returned row to setSelf(HashtableExtend). The
 * other constructors hand their argument straight to the matching setSelf. Identity for equals and
 * hashCode rests on ROLEID alone.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Vector;

public class RoleContent 
{
	/**
	 * Prefix placed in front of ROLE_INFO in the query and shared by every instance, so with TN
	 * set to "X." the statement reads from X.ROLE_INFO.
	 */
	public static String TN = new String();
    private String ROLEID;

    // Getter方法    
    public String getROLEEXPLAIN(){return this.ROLEEXPLAIN;}
	public String getROLEID(){return this.ROLEID;}
    public String getROLENAME(){return this.ROLENAME;}
    public String getROLENO(){return this.ROLENO;}
        
    // Setter 方法    
    public void setROLEEXPLAIN(String newROLEEXPLAIN){ ROLEEXPLAIN = newROLEEXPLAIN; }      
    public void setROLEID(String newROLEID){ ROLEID = newROLEID; }
    public void setROLENAME(String newROLENAME){ ROLENAME = newROLENAME; }
    public void setROLENO(String newROLENO){ ROLENO = newROLENO; }
    public RoleContent(){}
    public RoleContent(HashtableExtend h){setSelf(h);}
    public RoleContent(Vector v){setSelf(v);}
    /**
     * Leaves every field null when roleid is not all digits or when no row matches; only the first
     * returned row is used.
     */
    public RoleContent(String roleid)
    {
    	DBOperator db = new DBOperator();
    	HashtableExtend h = new HashtableExtend();
    	Vector v = new Vector();
    	
    	if (!isNumericId(roleid))
    		return;
    	// roleid is appended only after isNumericId has passed, and it is trimmed first, so " 7 "
    	// queries ROLEID = 7.
    	String sql = "SELECT * FROM "+TN+"ROLE_INFO WHERE ROLEID = "+roleid.trim();
    	v = db.dataSelect(sql);
    	if (v.size()!=0)
    	{
    		h = (HashtableExtend)v.get(0);
    		setSelf(h);
    	}
    }
    /**
     * True only for a non-null value that, after trimming, is non-empty and made entirely of ASCII
     * 0-9: " 12 " passes, while "-1", "1.5" and "  " fail.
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
    private String ROLENAME;

    private String ROLENO;

    private String ROLEEXPLAIN;

    private String ROLEOWNER;

	public String getROLEOWNER() {
		return ROLEOWNER;
	}
	public void setROLEOWNER(String newROLEOWNER) {
		ROLEOWNER = newROLEOWNER;
	}
    /**
     * A missing or empty ROLEID is only logged and leaves the field as it was. A missing or empty
     * ROLENAME returns false before any other field is set. The constructors ignore the result.
     */
    public boolean setSelf(HashtableExtend h)
    {
        String tstr="";
      tstr = h.getString("ROLEID");
        if (tstr!=null&&tstr.length()>0) {
          setROLEID(tstr);
        }
        else
        {
            System.out.println("Role Object:no ROLEID!");
        }
      
      
        tstr = h.getString("ROLENAME");
        if (tstr!=null&&tstr.length()>0) 
		{
			setROLENAME(tstr);
			setROLENO(h.getString("ROLENO"));
			setROLEEXPLAIN(h.getString("ROLEEXPLAIN"));
			setROLEOWNER(h.getString("ROLEOWNER"));
			// A ROLEOWNER stored as the text "null" becomes empty; a missing one stays null.
			if ("null".equals(getROLEOWNER()))
				setROLEOWNER("");
			return true;
		} 
		else 
		{
            System.out.println("Role Object:need ROLENAME!");
			return false;
		}
       
       
    }
    /**
     * Reads ROLENAME, ROLENO, ROLEEXPLAIN and ROLEOWNER from indexes 0 to 3 and never sets ROLEID,
     * whereas toVector puts ROLEID at index 0. A vector shorter than four elements throws from
     * v.get.
     */
    public boolean setSelf(Vector v)
    {
        String tstr="";
        tstr = (String)v.get(0);
        if (tstr!=null&&tstr.length()>0) {
			setROLENAME(tstr);
			setROLENO((String)v.get(1));
			setROLEEXPLAIN((String)v.get(2));
			setROLEOWNER((String)v.get(3));
			return true;
		} else {
            System.out.println("Role Object:need ROLENAME!");
			return false;
		}
    }
    public HashtableExtend toHashtable()
    {
    	HashtableExtend h = new HashtableExtend();
    	h.put("ROLEID",getROLEID());
      	h.put("ROLENAME",getROLENAME());
      	h.put("ROLENO",getROLENO());
      	h.put("ROLEEXPLAIN",getROLEEXPLAIN());
      	h.put("ROLEOWNER",getROLEOWNER());
        return h;
    }
    public Vector toVector()
    {
    	Vector v = new Vector();
    	
        v.add(getROLEID());
        v.add(getROLENAME());
        v.add(getROLENO());
        v.add(getROLEEXPLAIN());
        v.add(getROLEOWNER());

        v.trimToSize();
    	return v;
    }
    public String toString()
    {
      return this.toHashtable().toString();
    }
	/**
	 * Hashes ROLEID only, consistent with equals; a null ROLEID gives 31 * 1 + 0 = 31.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ROLEID == null) ? 0 : ROLEID.hashCode());
		return result;
	}
	/**
	 * Equal when the classes match and the ROLEIDs are both null or equal by String.equals; the
	 * other fields take no part.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final RoleContent other = (RoleContent) obj;
		if (ROLEID == null) {
			if (other.ROLEID != null)
				return false;
		} else if (!ROLEID.equals(other.ROLEID))
			return false;
		return true;
	}
}
