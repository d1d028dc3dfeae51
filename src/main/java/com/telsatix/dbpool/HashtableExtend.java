/*
 * Holds values keyed by string and hands them back through typed getters that cast the stored
 * object to byte[], String or Timestamp. A missing key gives null, and some overloads substitute a
 * caller's default for an empty value. The casts throw ClassCastException when the stored type
 * differs, except in getDate, which catches the error and returns null.
 */
package com.telsatix.dbpool;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;

/**
 *
 * <p>Title: 查询结果类</p>
 */
public class HashtableExtend extends Hashtable
{
    public HashtableExtend()
    {
        super();
    }

    public HashtableExtend(int i)
    {
        super(i);
    }

    /**
     * The default replaces only an empty stored array, and only if the default itself is
     * non-empty: stored byte[0] with default {1} returns {1}, stored byte[0] with an empty default
     * returns the stored array, and a missing key returns null, not the default.
     */
    public byte[] getBlobBytes(String s,byte[] defValue)
    {
        byte[] bdata=null;
        if (get(s) != null) {
           bdata = (byte[]) get(s);
           if (bdata.length==0)
              if((defValue!=null)&&(defValue.length>0))
                 return defValue;
        } else {
           bdata=null;
           System.out.println("hashtable里面没有相应数据--return Null");
        }
        return bdata;
    }

    public byte[] getBytes(String s)
    {
        byte[] bdata=null;
        if(get(s) != null) {
           bdata = (byte[])get(s);
        } else {
           bdata=null;
           System.out.println("hashtable里面没有相应数据--return Null");
        }
        return bdata;
    }

    public byte[] getBytes(String s,byte[] defValue)
    {
        byte[] bdata=null;
        if (get(s) != null) {
           bdata = (byte[]) get(s);
           if (bdata.length==0)
              if((defValue!=null)&&(defValue.length>0))
                 return defValue;
        } else {
           bdata=null;
           System.out.println("hashtable里面没有相应数据--return Null");
        }
        return bdata;

    }

    public Date getDate(String s)
    {
        try{
            // Both a missing key and the literal string "null" give null; any other non-Timestamp
            // value fails the cast, is printed, and also gives null.
            if((get(s) != null)&&(!get(s).equals("null"))){
                return new Date(((Timestamp)get(s)).getTime());
            }
        }catch (Exception ex) {
          System.out.println("-----------HashtableExtend.class getDate()----error---");
          ex.printStackTrace(System.out);
        }
        return null;
    }

    /**
     * Same rule as getString(String, String): stored "" with default "0" returns "0", stored ""
     * with default "" returns "", and a missing key returns null.
     */
    public String getNumerical(String s,String defvalue)
    {
        String svalue="";
        if (get(s) != null) {
            svalue = (String) get(s);
            if((svalue.compareTo("")==0)&&(defvalue!=null)&&(defvalue.compareTo("")!=0))
                return defvalue;
            return svalue;
        } else {
            System.out.println("hashtable里面没有相应数据");
            return null;
        }
    }

    public String getString(String s)
    {
        if (get(s) != null) {
           return (String) get(s);
        } else {
          return null;
        }
    }

    public String getString(String s,String defvalue)
    {
        if (get(s) != null) {
           String svalue = (String) get(s);
           if((svalue.compareTo("")==0)&&(defvalue!=null)&&(defvalue.compareTo("")!=0))
             return defvalue;
           return svalue;
        } else {
            System.out.println("hashtable里面没有相应数据");
            return null;
        }
    }

    /**
     * The Time keeps the full millisecond value of the stored Timestamp, date part included.
     */
    public Time getTime(String s)
    {
        if (get(s) != null)
            return new Time(((Timestamp) get(s)).getTime());
        else
            return null;
    }

    /**
     * Returns a new object, so changing it leaves the stored value untouched; nanoseconds below a
     * millisecond are not carried over.
     */
    public Timestamp getTimestamp(String s)
    {
        if (get(s) != null)
            return new Timestamp(((Timestamp) get(s)).getTime());
        else
            return null;
    }

}
