/*
 * Reads and writes rows of the DATADEFINE table through DBOperator, turning each returned row into
 * a PrivilegeDefineContent. Inserts get their key from getNewId before the parameterized insert
 * runs, and the caller's object then carries that key back. Removal first clears matching
 * dataprivilege rows through Privilege.removePrivilegeInfo, and only then deletes the definition
 * row.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PrivilegeDefine {

    public PrivilegeDefine() {
    }

    /**
     * Gives an empty content object with all fields null when no row matches. It gives null when
     * the query or the mapping throws, because the exception is only printed.
     */
    public static PrivilegeDefineContent getDataPrivilegeDefineInfo(String id) {
        PrivilegeDefineContent pc = null;
        try {
            String sSql = "select * from DATADEFINE where DATADEFINE_ID=" + id;
            Vector v = new DBOperator().dataSelect(sSql);
            if (v.isEmpty()) {
                pc = new PrivilegeDefineContent();
            } else {
                pc = new PrivilegeDefineContent((HashtableExtend) v.get(0));
            }
            return pc;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return pc;
    }

    /**
     * Takes the largest existing key plus one, so keys 3 and 7 give 8. On an empty table the sum
     * is null, parsing fails, and the default of 1 stands.
     */
    private static synchronized int getNewId() {
        String sql = "select max(DATADEFINE_ID)+1 id from DATADEFINE";
        Vector v = new DBOperator().dataSelect(sql);
        int newid = 1;
        try {
            newid = Integer.parseInt((((HashtableExtend) v.get(0)).getString("ID")));
        } catch (Exception e) {
            // 表中无数据时使用默认值1
        }
        return newid;
    }

    public static String addPrivilegeDefineInfo(PrivilegeDefineContent pc) {
        if (pc == null) {
            return null;
        }
        // Any key already set on the object is overwritten, and the caller's object keeps the new
        // one.
        pc.setDATADEFINE_ID(String.valueOf(getNewId()));

        String sql = "insert into DATADEFINE (DATADEFINE_ID,DP_NO,DP_NAME,DP_CLASS,DP_REMARK) values (?,?,?,?,?)";

        new DBOperator().dataExec(sql, new Object[] {pc.getDATADEFINE_ID(), pc.getDP_NO(), pc.getDP_NAME(), pc.getDP_CLASS(), pc.getDP_REMARK()});
        return pc.getDATADEFINE_ID();
    }

    public static List getPrivilegeDefineInfoList() {

        // A null id leaves out the where clause, so every row is listed.
        return getPrivilegeDefineInfoList(null);
    }

    public static List getPrivilegeDefineInfoList(String id) {

        String sql = "select * from DATADEFINE";
        if (id != null) {

            sql += " where DATADEFINE_ID='" + id + "'";
        }

        List l = new DBOperator().dataSelect(sql);

        List prvlst = new Vector();

        for (int i = 0; i < l.size(); i++) {

            // Each row is wrapped in query order; no match gives an empty list, not null.
            prvlst.add(new PrivilegeDefineContent((HashtableExtend) l.get(i)));
        }

        return prvlst;
    }

    /**
     * The condition is appended unchanged after where, so it must be a complete SQL predicate. A
     * null condition gives an empty list instead of every row.
     */
    public static List getPrivilegeDefineInfoListByCondition(String condition) {

        List prvlst = new Vector();

        if (condition == null) {
            return prvlst;
        }

        String sql = "select * from DATADEFINE where " + condition;

        List l = new DBOperator().dataSelect(sql);


        for (int i = 0; i < l.size(); i++) {

            prvlst.add(new PrivilegeDefineContent((HashtableExtend) l.get(i)));
        }

        return prvlst;
    }

    public static void removePrivilegeDefineInfo(String id) {

        String sSql = "select prvid from dataprivilege where catalog='" + id + "'";
        Vector vPrvid = new DBOperator().dataSelect(sSql);
        // Each privilege filed under this definition's catalog is removed before the definition
        // row itself is deleted.
        for (int i = 0; i < vPrvid.size(); i++)
        {
            Hashtable hs = (Hashtable) vPrvid.elementAt(i);
            String sPrvid = (String) hs.get("PRVID");
            Privilege.removePrivilegeInfo(sPrvid);
        }

        sSql = "delete from datadefine where datadefine_id=" + id;
        new DBOperator().dataExec(sSql);
    }

    public static void setPrivilegeDefineInfo(PrivilegeDefineContent pc) {
        if (pc == null) {
            return;
        }

        String sql = "update datadefine set dp_name=?,dp_no=?,dp_class=?,dp_remark=? where datadefine_id=?";

        // Parameter order follows the placeholders: the four data columns first, then the key used
        // in the where clause.
        new DBOperator().dataExec(sql, new Object[] {pc.getDP_NAME(), pc.getDP_NO(), pc.getDP_CLASS(), pc.getDP_REMARK(), pc.getDATADEFINE_ID()});

    }

}
