/*
 * Stores and reads organisation units in the ORG_INFO table, along with their links to users,
 * positions, roles and permissions, through static methods that open a new DBOperator on each
 * call. A unit's place in the hierarchy is held three ways: the SUPERIORORG column, an ORGID built
 * as the parent's id plus a fixed-width suffix, and an EXTEND2 inner code built the same way from
 * the parent's code. Many queries therefore select descendants with a LIKE prefix on ORGID or
 * EXTEND2. Adding a unit derives both codes from its parent's existing children, then grants the
 * admin role to its principal and attaches the default position. The crtTree family recurses
 * through getOINTable and getOrgUserInfo to emit nested HTML rows and hidden div blocks keyed by
 * "div"+id and "img"+id, while the static fields TN, LC and sql_type shape the SQL text and id
 * widths.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class Org {
    /**
     * Concatenated directly in front of table names in most statements here; the lower-case
     * org_info queries further down and crtNewORGNO's parent lookup name the table without it.
     */
    public static String TN = "";

    /**
     * Width of the suffix each hierarchy level adds to an ORGID. crtNewID pads a first child's
     * suffix to this width and tests the last LC characters for overflow, getLevelOrg expects ids
     * of length N*LC+1, and getTreeOrgName and getTreeOrgId step through ids LC characters at a
     * time. With 2, a level-1 id such as "101" has 3 characters and its first child "10101" has 5.
     */
    public static int LC = 2;

    /**
     * Passed to Util.TransSql, which receives the SQL text of the LIKE-prefix and member queries
     * before they run; getAllSon also passes User.sql_type.
     */
    public static int sql_type = 0;

    /**
     * Returns 1 when the row is inserted, and -10 when dataExec reports failure or anything is
     * thrown, including a NullPointerException from a null name or number. The ORGID and EXTEND2
     * carried by oc are not stored; both are regenerated from the parent, and the caller gets only
     * the status code, not the new id.
     */
    public static Integer addOrgInfo(OrgContent oc) {
        String orgid = "";
        try     {
            
            DBOperator db = new DBOperator();
            
            Vector v = new Vector();
            HashtableExtend h = new HashtableExtend();
            String sql = "";
            String tstr = "";
            orgid = oc.getORGID();
            String orgname = oc.getORGNAME();
            // Spaces anywhere in the name and number are removed, so "Sales Dept" is stored as
            // "SalesDept".
            orgname = orgname.replaceAll(" ","");
            String orgno = oc.getORGNO();
            orgno = orgno.replaceAll(" ","");
            String superiororg = oc.getSUPERIORORG();
            // The new ORGID is the next free child id under superiororg, worked out by crtNewID
            // from the children already in the table.
            orgid = crtNewID(superiororg);
            String principal = oc.getPRINCIPAL();
            String telephone = oc.getTELEPHONE();
            String fax = oc.getFAX();
            String address = oc.getADDRESS();
            String virflg = oc.getVIRFLG();
            String EXTEND1 = oc.getEXTEND1();
            // The inner code comes from crtNewORGNO. It is "" when the parent row does not exist,
            // and a non-numeric sibling code makes parseInt throw, which ends here as -10.
            String EXTEND2 = crtNewORGNO(superiororg);
            String EXTEND3 = oc.getEXTEND3();
            String EXTEND4 = oc.getEXTEND4();
            String EXTEND5 = oc.getEXTEND5();
            String EXTEND6 = oc.getEXTEND6();
            
            sql = "insert into " + TN + "org_info" + " (" + "orgid ,orgno,orgname,superiororg,principal,telephone,fax,address,virflg,EXTEND1,EXTEND2,EXTEND3,EXTEND4,EXTEND5,EXTEND6)" + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            
            // Returning before the role and position steps means a failed insert leaves user_role
            // and the position tables untouched.
            if (!db.dataExec(sql, new Object[]{orgid, orgno, orgname, superiororg, principal, telephone, fax, address, virflg, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6})) {
                return new Integer(-10);
            }
            System.out.println("===============addorginfo"+"  sql is:"+sql);
            // Only a non-empty principal gets the admin role. A Throwable from this step or the
            // next still yields -10, although the org row has already been inserted.
            if(principal!=null&&!principal.equals("")){
                grantOrgPrincipal(principal);
            }
            // Position.getDefaultPosition() is called twice; the new unit is given the default
            // position only when that position has an id.
            if(Position.getDefaultPosition().getId()!=null){
                Position.setupOrgPosition(orgid,Position.getDefaultPosition().getId());    
            }
        }
        catch (Throwable e) {
            System.out.println(e);
            return new Integer(-10);
        }
        return new Integer(1);
    }
    
    /**
     * Returns the global MAX(ORGID)+1 as text, with no hierarchy suffix, or "1" when the table has
     * no usable maximum.
     */
    private static String crtNewID() {
        
        DBOperator db = new DBOperator();
        
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String orgid = "";
        String sql = "SELECT MAX(ORGID)+1 AS ORGID FROM " + TN + "ORG_INFO";
        v = db.dataSelect(sql);
        h = (HashtableExtend) v.get(0);
        orgid = h.getString("ORGID");
        // MAX over an empty table is SQL NULL, which can come back as null, "" or the text "null";
        // each of the three becomes "1".
        if(orgid==null||orgid.length()==0||orgid.equals("null")) orgid="1";
        return orgid;
    
    }

    /**
     * Computes the next child id of SUPERIORORG by adding one to the largest existing child id:
     * with LC 2 and children "10101" and "10103" under "101", the result is "10104". With no
     * children it builds SUPERIORORG plus LC-1 zeros plus "1", giving "10101". It returns "" when
     * the incremented id ends in LC zeros, e.g. 10199+1 = 10200.
     */
    private static String crtNewID(String SUPERIORORG) {
        
        DBOperator db = new DBOperator();
        
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String orgid = "";
        String sql = "SELECT MAX(ORGID)+1 AS ORGID FROM " + TN + "ORG_INFO" + " WHERE SUPERIORORG=?";
        // An aggregate without GROUP BY returns one row even when no child exists, carrying a null
        // maximum, which the next branch handles.
        v = db.dataSelect(sql, new Object[]{SUPERIORORG});
        System.out.println(v);
        if(v.size()>0){
            h = (HashtableExtend) v.get(0);
            orgid = h.getString("ORGID");
            // A missing maximum means the parent has no children yet, so the first child id is
            // built instead: "101" + "0" + "1" = "10101" with LC 2.
            if(!Util.notBlank(orgid)||orgid.equals("null")) { 
                orgid =SUPERIORORG+Util.crtStr(LC-1,"0")+"1";
            }
        }
        String tstr = "";
        int tint = orgid.length();
        tstr = Util.crtStr(LC,"0");
        // Overflow test on the last LC characters: with LC 2, "10200" ends in "00" and yields "",
        // while "10104" passes.
        if (orgid.substring(tint - LC).equals(tstr)) {
            return "";
        }
        if (orgid.equals("")) {
            orgid =  Util.crtStr(LC-1,"0")+"1";
            sql = "SELECT COUNT(ORGID) AS COUNT FROM " + TN + "ORG_INFO";
            v = db.dataSelect(sql);
            h = (HashtableExtend) v.get(0);
            tstr = h.getString("COUNT");
            if (tstr.equals("0")) {
                orgid ="1"+orgid;
            } else {
                orgid = SUPERIORORG + orgid;
            }
        }
        return orgid;
    }
    
    /**
     * Builds the EXTEND2 inner code for a new child of SUPERIORORG. It reads the parent's own
     * EXTEND2 first and returns "" if the parent row is absent. Otherwise it takes the largest
     * sibling code, adds one and restores the lost leading zeros, so "0103" becomes "0104". With
     * no siblings it appends LC-1 zeros and "1" to the parent's code, so "01" becomes "0101".
     */
    private static String crtNewORGNO(String SUPERIORORG) {
         DBOperator db =new DBOperator();
         String sql = "SELECT EXTEND2 FROM ORG_INFO WHERE ORGID=?";
         List rs1 = db.dataSelect(sql, new Object[]{SUPERIORORG});
         if (rs1.isEmpty()) return ""; 
         String superOrgNo = ((HashtableExtend)rs1.get(0)).getString("EXTEND2");
         String orgno = "";
         // MAX without GROUP BY still returns one row when there are no siblings, with a null
         // value, so the else branch below is the no-siblings case.
         sql = "SELECT MAX(EXTEND2) AS ORGID FROM " + TN +"ORG_INFO"+ " WHERE SUPERIORORG=?";
         List v = db.dataSelect(sql, new Object[]{SUPERIORORG});
         if(v.size()>0){
             HashtableExtend h = (HashtableExtend)v.get(0);
             orgno = h.getString("ORGID");
             if(Util.notBlank(orgno)&&!orgno.equals("null")){
                 // parseInt drops leading zeros, so the width difference is put back as zeros:
                 // "0099" gives "100", the lengths differ by 1, and the result is "0100". A code
                 // that is not all digits, or exceeds int range, throws NumberFormatException to
                 // the caller.
                 String orgnon=String.valueOf(Integer.parseInt(orgno)+1);
                 orgno=Util.crtStr(orgno.length()-orgnon.length(),"0")+orgnon;
             }else orgno=superOrgNo+Util.crtStr(LC-1,"0")+"1";
         }
         return orgno;
    }

    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @return 返回TREE的整个字符串
     */
    static String crtTree() {
        // Falls back to "1001" only when no unit has SUPERIORORG "0". Otherwise the tree starts at
        // the first top-level unit by ORGNO, the order getOINTable returns.
        String orgid = "1001";
        Vector org = getOINTable("0");
        if (org.size() != 0) {
            orgid = ((OrgContent) org.get(0)).getORGID();
        }
        return crtTree(orgid);
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMG(String imageID) {
        // Same root choice as crtTree(); imageID is only passed through to pick the icon files.
        String orgid = "1001";
        Vector org = getOINTable("0");
        if (org.size() != 0) {
            orgid = ((OrgContent) org.get(0)).getORGID();
        }
        return crtTreeIMG(orgid,imageID);
    }
    
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMGDEP(String imageID,int depl) {
        // Same root choice; depl limits how many levels below the root are expanded.
        String orgid = "1001";
        Vector org = getOINTable("0");
        if (org.size() != 0) {
            orgid = ((OrgContent) org.get(0)).getORGID();
        }
        return crtTreeIMGDEP(orgid,imageID,depl);
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @return 返回TREE的整个字符串
     */
    static String crtTree(String orgid) {
        // Link templates: crtTree replaces "**" with the id and "||" with the name, and both links
        // open in the frame or window named detailshow.
        String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
        String orgf = "<a href='orgview.jsp?orgid=**' target='detailshow'>||</a>";
        return crtTree(orgid, userf, orgf);
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMG(String orgid,String imageID) {
        String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
        String orgf = "<a href='orgview.jsp?orgid=**' target='detailshow'>||</a>";
        return crtTreeIMG(orgid, userf, orgf, imageID);
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMGDEP(String orgid,String imageID,int depl) {
        String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
        String orgf = "<a href='orgview.jsp?orgid=**' target='detailshow'>||</a>";
        return crtTreeIMGDEP(orgid, userf, orgf, imageID,depl);
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @param username 用户链接
     * @param orgname 组织链接
     * @return 返回TREE的整个字符串
     */
    static String crtTree(String orgid, String username, String orgname) {
        // Outputs one row for orgid, then a hidden div holding its member rows followed by each
        // child's whole subtree, built by recursing on the children that getOINTable returns in
        // ORGNO order. Each node calls getOINTable, getOrgUserInfo and getOrgName once. The
        // SUPERIORORG links must not form a cycle, or the recursion never ends.
        String orgTree = "";
        String orgstr = "";
        String memstr = "";
        int tint = 0;
        String ORGHEAD = "<img ** src='img/folder.gif'>";
        String MEMHEAD = "<img src='img/leaf.gif'>";
        String space = "";
        Vector org = new Vector();
        org = getOINTable(orgid);
        org.trimToSize();
        List member = new Vector();
        member = getOrgUserInfo(orgid);
        // Indentation is one empty.gif per three id characters, using integer division: "1001"
        // gets 1, "100101" gets 2, and "10" gets none.
        int step = orgid.length()/3;
        for (int k = 0 ; k < step ; k++ ){
            space += "<img src='img/empty.gif'>";
        }
        String tstr1 = "<img src='img/plus.gif' style='cursor:hand' ";
        // A unit with neither children nor members gets a plain spacer instead of the clickable
        // plus. It still emits its empty div, so every call opens and closes exactly one div of
        // its own.
        if (org.size() == 0 && member.size() == 0) {
            tstr1 = "<img src='img/empty.gif'>";
        } else {
            // disdiv is handed the div and the folder image through the ids "div"+orgid and
            // "img"+orgid. The id given to the div below and the one put into ORGHEAD must keep
            // exactly these forms.
            tstr1 += "onclick='disdiv(div" + orgid + ",this,img"+orgid+")'>";
        }
        String tstr2 = Util.replaceStr(ORGHEAD, "**", "id='img" + orgid + "'");
        tstr1 += tstr2;
        tstr2 = Util.replaceStr(orgname, "**", orgid);
        // The name comes from a separate getOrgName lookup and goes through Util.toHtml before it
        // replaces "||" in the template.
        tstr2 = Util.replaceStr(tstr2, "||", Util.toHtml(getOrgName(orgid)));
        orgstr += space + tstr1 + tstr2 + "<br>\n";
        orgstr += "<div id='" +"div" + orgid + "' style='display:none'>";
        UROPManage urop = new UROPManage();
        if (member.size() != 0) {
            String mid = "";
            String mname = "";
            Vector mp = new Vector();
            // Members come before sub-units inside the div. Each is indented by this node's
            // spacing plus one more empty.gif, so it sits one step right of the unit's row.
            for (int j = 0; j < member.size(); j++) {
                String tstr = "<img src='img/empty.gif'>";
                tstr1 = "";
                UserContent tu =  (UserContent) member.get(j);
                mid = tu.getUSERID();
                mname = tu.getUSERNAME();
                tstr1 = Util.replaceStr(username, "**", mid);
                tstr1 = Util.replaceStr(tstr1, "||", Util.toHtml(mname));
                memstr += space + tstr + MEMHEAD + tstr1 + "<br>\n";
            }
            orgstr += memstr;
        }
        if (org.size() != 0) {
            String tid = "";
            String tname = "";
            Vector tp = new Vector();
            boolean flag = false;
            for (int i = 0; i < org.size(); i++) {
                OrgContent to = (OrgContent) org.get(i);
                tid = to.getORGID();
                tname = to.getORGNAME();
                String tstr = "";
                // Recurses with the same templates and stops at units for which getOINTable
                // returns no children.
                tstr = crtTree(tid, username, orgname);
                orgstr += tstr;
            }
        }
        orgstr += "</div>\n";
        return orgstr;
    }
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @param username 用户链接
     * @param orgname 组织链接
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMG(String orgid, String username, String orgname, String imageID) {
        // Same output as crtTree, except that the folder, leaf and plus icons take imageID as a
        // file-name suffix: imageID "2" selects folder2.gif, leaf2.gif and plus2.gif, while the
        // spacer stays empty.gif. imageID is passed unchanged into every recursive call.
        String orgTree = "";
        String orgstr = "";
        String memstr = "";
        int tint = 0;
        String ORGHEAD = "<img ** src='img/folder"+imageID+".gif'>";
        String MEMHEAD = "<img src='img/leaf"+imageID+".gif'>";
        String space = "";
        Vector org = new Vector();
        org = getOINTable(orgid);
        org.trimToSize();
        List member = new Vector();
        member = getOrgUserInfo(orgid);
        int step = orgid.length()/3;
        for (int k = 0 ; k < step ; k++ ){
            space += "<img src='img/empty.gif'>";
        }
        String tstr1 = "<img src='img/plus"+imageID+".gif' style='cursor:hand' ";
        if (org.size() == 0 && member.size() == 0) {
            tstr1 = "<img src='img/empty.gif'>";
        } else {
            tstr1 += "onclick='disdiv(div" + orgid + ",this,img"+orgid+")'>";
        }
        String tstr2 = Util.replaceStr(ORGHEAD, "**", "id='img" + orgid + "'");
        tstr1 += tstr2;
        tstr2 = Util.replaceStr(orgname, "**", orgid);
        tstr2 = Util.replaceStr(tstr2, "||", Util.toHtml(getOrgName(orgid)));
        orgstr += space + tstr1 + tstr2 + "<br>\n";
        orgstr += "<div id='" +"div" + orgid + "' style='display:none'>";
        UROPManage urop = new UROPManage();
        if (member.size() != 0) {
            String mid = "";
            String mname = "";
            Vector mp = new Vector();
            for (int j = 0; j < member.size(); j++) {
                String tstr = "<img src='img/empty.gif'>";
                tstr1 = "";
                UserContent tu =  (UserContent) member.get(j);
                mid = tu.getUSERID();
                mname = tu.getUSERNAME();
                tstr1 = Util.replaceStr(username, "**", mid);
                tstr1 = Util.replaceStr(tstr1, "||", Util.toHtml(mname));
                memstr += space + tstr + MEMHEAD + tstr1 + "<br>\n";
            }
            orgstr += memstr;
        }
        if (org.size() != 0) {
            String tid = "";
            String tname = "";
            Vector tp = new Vector();
            boolean flag = false;
            for (int i = 0; i < org.size(); i++) {
                OrgContent to = (OrgContent) org.get(i);
                tid = to.getORGID();
                tname = to.getORGNAME();
                String tstr = "";
                tstr = crtTreeIMG(tid, username, orgname,imageID);
                orgstr += tstr;
            }
        }
        orgstr += "</div>\n";
        return orgstr;
    }
    
    /**
     * 创建组织树,统领整个组织结构图生成的过程
     * @param orgid 给定一个取值的单位id
     * @param username 用户链接
     * @param orgname 组织链接
     * @return 返回TREE的整个字符串
     */
    static String crtTreeIMGDEP(String orgid, String username, String orgname, String imageID,int depl) {
        // Depth-limited form of crtTreeIMG, where depl is the number of levels still to expand. A
        // node reached with depl 0 emits only its own row, with no div, and its plus calls
        // distree(orgid) instead of disdiv. With depl 1 the root's members and its children's rows
        // are output, and each child row is rendered with depl 0.
        String orgTree = "";
        String orgstr = "";
        String memstr = "";
        int tint = 0;
        String ORGHEAD = "<img ** src='img/folder"+imageID+".gif'>";
        String MEMHEAD = "<img src='img/leaf"+imageID+".gif'>";
        String space = "";
        Vector org = new Vector();
        org = getOINTable(orgid);
        org.trimToSize();
        List member = new Vector();
        member = getOrgUserInfo(orgid);
        int step = orgid.length()/3;
        for (int k = 0 ; k < step ; k++ ){
            space += "<img src='img/empty.gif'>";
        }
        String tstr1 = "<img src='img/plus"+imageID+".gif' style='cursor:hand' ";
        if (org.size() == 0 && member.size() == 0) {
            tstr1 = "<img src='img/empty.gif'>";
        } else {
            if (depl > 0) {
                tstr1 += "onclick='disdiv(div" + orgid + ",this,img"+orgid+")'>";
            } else {
                // orgid is written without quotes, so the script receives it as a bare token
                // rather than a string literal.
                tstr1 += "onclick='distree("+orgid+")'>";
            }
        }
        String tstr2 = Util.replaceStr(ORGHEAD, "**", "id='img" + orgid + "'");
        tstr1 += tstr2;
        tstr2 = Util.replaceStr(orgname, "**", orgid);
        tstr2 = Util.replaceStr(tstr2, "||", Util.toHtml(getOrgName(orgid)));
        orgstr += space + tstr1 + tstr2 + "<br>\n";
        // Only depl > 0 expands, so a negative depl behaves the same as 0.
        if (depl > 0) {
            orgstr += "<div id='" +"div" + orgid + "' style='display:none'>";
            UROPManage urop = new UROPManage();
            if (member.size() != 0) {
                String mid = "";
                String mname = "";
                Vector mp = new Vector();
                for (int j = 0; j < member.size(); j++) {
                    String tstr = "<img src='img/empty.gif'>";
                    tstr1 = "";
                    UserContent tu =  (UserContent) member.get(j);
                    mid = tu.getUSERID();
                    mname = tu.getUSERNAME();
                    tstr1 = Util.replaceStr(username, "**", mid);
                    tstr1 = Util.replaceStr(tstr1, "||", Util.toHtml(mname));
                    memstr += space + tstr + MEMHEAD + tstr1 + "<br>\n";
                }
                orgstr += memstr;
            }
            if (org.size() != 0) {
                String tid = "";
                String tname = "";
                Vector tp = new Vector();
                boolean flag = false;
                for (int i = 0; i < org.size(); i++) {
                     OrgContent to = (OrgContent) org.get(i);
                     tid = to.getORGID();
                     tname = to.getORGNAME();
                     String tstr = "";
                     // Each level down uses up one unit of depl.
                     tstr = crtTreeIMGDEP(tid, username, orgname,imageID,depl-1);
                     orgstr += tstr;
                }
            }
            orgstr += "</div>\n";
        }
        return orgstr;
    }
    
    /**
     * Builds the picker tree. Members and units whose parent is "0" go into one hidden div with id
     * div0, and each double-click calls htest with the id and the link text. Member ids get an "a"
     * prefix in the template, so "a17" (a user) can be told apart from "17" (a unit). Each
     * top-level unit's subtree comes from crtTree with the same templates; crtTree's first row is
     * cut off and replaced by a row built here from the name already fetched.
     */
    static String crtTreeForSelect() {
        String orgid = "0";
        String username = "<a href='#' onDblClick=\"htest('a**',this.innerText);\" >||</a>"; 
        String orgname = "<a href='#' onDblClick=\"htest('**',this.innerText);\" >||</a>";
        String orgTree = "";
        String orgstr = "";
        String memstr = "";
        int tint = 0;
        String ORGHEAD = "<img ** src='img/folder.gif'>";
        String MEMHEAD = "<img src='img/leaf.gif'>";
        UROPManage urop = new UROPManage();
        Vector org = new Vector();
        List member = new Vector();
        org = getOINTable(orgid);
        org.trimToSize();
        member = getOrgUserInfo(orgid);
        // "0" has length 1, so step is 0, and top-level rows and members here carry no
        // indentation, unlike the row crtTree would give them.
        int step = orgid.length()/3;
        String space = "";
        for (int k = 0 ; k < step ; k++ ){
            space  += "<img src='img/empty.gif'>";
        }

        if (member.size() != 0) {
            String mid = "";
            String mname = "";
            Vector mp = new Vector();
            for (int j = 0; j < member.size(); j++) {
                String tstr = "<img src='img/empty.gif'>";
                String tstr1 = "";
                UserContent tu =  (UserContent) member.get(j);
                mid = tu.getUSERID();
                mname = tu.getUSERNAME();
                tstr1 = Util.replaceStr(username, "**", mid);
                tstr1 = Util.replaceStr(tstr1, "||", Util.toHtml(mname));
                memstr += space + tstr + MEMHEAD + tstr1 + "<br>\n";
            }
        }
        if (org.size() != 0) {
            String tid = "";
            String tname = "";
            Vector tp = new Vector();
            boolean flag = false;
            for (int i = 0; i < org.size(); i++) {
                 OrgContent to = (OrgContent) org.get(i);
                 tid = to.getORGID();
                 tname = to.getORGNAME();
                String tstr = "";
                String tstr1 = "";
                String tstr2 = "";
                tstr = crtTree(tid, username, orgname);
                tstr1 = "<img src='img/plus.gif' style='cursor:hand' ";
                if (!tstr.equals("")) {
                    tstr1 += "onclick='disdiv(div" + tid + ",this,img"+tid+")'";
                } else {
                    tstr1 = "<img src='img/empty.gif' ";
                }
                tstr1 +=">";
                tstr2 = Util.replaceStr(ORGHEAD, "**", "id='img" + tid + "'");
                tstr1 += tstr2;
                tstr2 = Util.replaceStr(orgname, "**", tid);
                tstr2 = Util.replaceStr(tstr2, "||", Util.toHtml(tname));
                orgstr += space + tstr1 + tstr2 + "<br>\n";
                // indexOf finds the div that crtTree emits after its own row, so the substring
                // keeps the children block together with its closing tag.
                orgstr += tstr.substring(tstr.indexOf("<div"));    // crtTree's own row for tid is the one above
            }
        }
        // With neither top-level units nor members, the result is "" rather than an empty div.
        if (org.size() != 0 || member.size() != 0) {
            orgTree += "<div id='" +"div" + orgid + "' style='display:none'>";
            orgTree += memstr + orgstr;
            orgTree += "</div>\n";
        }
        return orgTree;
    }

    /**
     * 删除给定的组织,但不能删除含有下级组织或组员的节点
     * @param orgid 给定的组织id
     * @return int = -1 : 该组织含有下级组织
     * = -2 : 该组织含有组员
     * = -3 : 删除节点时出现错误
     * = 1 : 删除节点成功执行
     */
    public static int delOrg(String orgid) {
        int rn = 0;
        
        DBOperator db = new DBOperator();
        
        Vector v = new Vector();
        HashtableExtend h = new HashtableExtend();
        String sql = "";
        String tstr = "";
        // Children are found through SUPERIORORG, so a unit is refused while any row names it as
        // parent; this check runs first, so a unit with both children and members reports -1.
        sql = "SELECT ORGID FROM " + TN + "ORG_INFO WHERE SUPERIORORG=?";
        v = db.dataSelect(sql, new Object[]{orgid});
        if (v.size() != 0) {
            return -1;
        }
        sql = "SELECT USERID FROM " + TN + "USER_ORG" + "  WHERE ORGID = ?";
        v = db.dataSelect(sql, new Object[]{orgid});
        if (v.size() != 0) {
            return -2;
        }
        // After both checks pass, rows in USER_ORG, USER_ORG_POSITION and ORG_POSITION for this
        // unit are deleted before the ORG_INFO row itself.
        boolean flag = true;
        sql = "DELETE FROM " + TN + "USER_ORG WHERE ORGID = ?";
        flag &= db.dataExec(sql, new Object[]{orgid});
        sql = "DELETE FROM " + TN + "USER_ORG_POSITION WHERE ORGID = ?";
        flag &= db.dataExec(sql, new Object[]{orgid});
        sql = "DELETE FROM " + TN + "ORG_POSITION WHERE ORGID = ?";
        flag &= db.dataExec(sql, new Object[]{orgid});
        sql = "DELETE FROM " + TN + "ORG_INFO WHERE ORGID = ?";
        flag = db.dataExec(sql, new Object[]{orgid});
        if (flag) {
            rn = 1;
        } else {
            rn = -3;
        }
        return rn;
    }

    /**
     * 获得本单位及其下属所有单位的记录列表
     * @param orgid 单位ID
     * @return Vector 单位列表
     */
    static Vector getAllSon(String orgid) {
        // Matches ORGID as text by prefix, so the unit itself and every id starting with it are
        // returned: "101" matches "101", "10101" and "1010102". to_char gives LIKE a text value,
        // and the string then goes through Util.TransSql with sql_type.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE to_char(ORGID) LIKE '" + orgid + "%'";
        sql = Util.TransSql(sql, sql_type);
        
        DBOperator db = new DBOperator();
        try {
            // The already translated text goes through Util.TransSql a second time, this time with
            // User.sql_type.
            sql=Util.TransSql(sql,User.sql_type);
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            // Any exception here, including one from TransSql or from building OrgContent, is
            // printed and becomes an empty Vector, so callers cannot tell an error from no
            // matches.
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得本单位及其下属所有单位的 虚拟单位 或 实体单位 记录列表
     * @param orgid 单位ID
     * @param virflg 单位类型
     * @return Vector 单位列表
     */
    static Vector getAllSon(String orgid, String virflg) {
        // Same prefix match as getAllSon(String), restricted to rows whose VIRFLG equals virflg;
        // under SQL comparison rules a null VIRFLG never matches.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE to_char(ORGID) LIKE '" + orgid + "%' AND VIRFLG='" + virflg + "'";
        sql = Util.TransSql(sql, sql_type);
        
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得顶级单位本单位层次号为N的下属所以单位的记录列表
     * @param N 层次号
     * @return Vector 单位列表
     */
    static Vector getLevelOrg(String N) {
        // Level N selects ids of length N*LC+1: with LC 2, N "1" gives 3-character ids and N "2"
        // gives 5-character ids. parseInt runs outside the try, so a non-numeric N throws
        // NumberFormatException to the caller instead of returning an empty Vector.
        int orglevel = Integer.parseInt(N);
        orglevel = orglevel * LC + 1;
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE lENGTH(ORGID)=" + orglevel +  " ORDER BY ORGNO";
        System.err.println(sql);
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得顶级单位本单位的 虚拟单位记录列表
     * @param N 层次号
     * @param virflg 单位类型
     * @return Vector 单位列表
     */
    static Vector getLevelOrgVF(String N, String virflg) {
        int orglevel = Integer.parseInt(N);
        orglevel = orglevel * LC + 1;
        // Same length rule as getLevelOrg(String), plus an exact VIRFLG match; results are in
        // ORGNO order.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE lENGTH(ORGID)=" + orglevel + " AND VIRFLG='" + virflg + "' " +  " ORDER BY ORGNO";
        System.err.println(sql);
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }


    /**
     * Same level selection, leaving out the ids listed in ftorg. ftorg is placed verbatim inside
     * NOT IN ( ), so it must already be a comma-separated list such as "101,103".
     */
    static Vector getLevelOrg(String N, String ftorg) {
        int orglevel = Integer.parseInt(N);
        orglevel = orglevel * LC + 1;
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE lENGTH(ORGID)=" + orglevel + " AND ORGID NOT IN (" + ftorg + ") ORDER BY ORGNO";
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得顶级单位本单位的 实体 或 虚拟 单位记录列表，不包括指定的单位
     * @param N 层次号
     * @param ftorg 不包括的单位
     * @param virflg 单位类型
     * @return Vector 单位列表
     */
    static Vector getLevelOrg(String N, String ftorg, String virflg) {
        int orglevel = Integer.parseInt(N);
        orglevel = orglevel * LC + 1;
        // Combines the level length, an exact VIRFLG match and the ftorg exclusion list, with
        // ftorg in the same comma-separated form.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE lENGTH(ORGID)=" + orglevel + " AND VIRFLG='" + virflg + "' " +  " AND ORGID NOT IN (" + ftorg + ") ORDER BY ORGNO";
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得所有单位列表,同步方法
     * @return Vector 所有单位列表
     */
    public static synchronized Vector getOINTable() {

        // Every unit, ordered by ORGNO. As a static synchronized method it holds the Org class
        // lock, so it never runs at the same time as the other static synchronized methods here,
        // such as setOrgInfo or getOrgUserInfo.
        String sql = "SELECT * FROM " + TN + "ORG_INFO ORDER BY ORGNO";
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得指定单位的 实体 或 虚拟 对象字段值
     * @param virflg 单位类型
     * @return Vector
     */
     public static synchronized Vector getOINTableVF(String virflg) {

        // Exact VIRFLG filter, with the same ordering and error handling as getOINTable().
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE VIRFLG='" + virflg + "' ORDER BY ORGNO";
        DBOperator db = new DBOperator();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.elementAt(i);
                OrgContent oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得指定单位下属单位列表
     * @param orgid 单位ID
     * @return Vector
     */
     public static synchronized Vector getOINTable(String orgid) {

        // Direct children only, by SUPERIORORG; the tree builders pass "0" to get the top-level
        // units. Here orgid is quoted as a string literal, unlike in getOrgUserInfo, where it goes
        // in bare.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE SUPERIORORG='" + orgid + "' order by ORGNO";
        DBOperator db = new DBOperator();
        HashtableExtend h = new HashtableExtend();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            OrgContent oc;
            v.trimToSize();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.get(i);
                oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得指定单位下 实体 或 虚拟 单位列表
     * @param orgid 单位ID
     * @param virflg 单位类型
     * @return Vector
     */
     public static synchronized Vector getOINTable(String orgid, String virflg) {

        // Direct children of orgid that have the given VIRFLG value, in ORGNO order.
        String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE VIRFLG='" + virflg + "'" + " AND SUPERIORORG='" + orgid + "' order by ORGNO";
        DBOperator db = new DBOperator();
        HashtableExtend h = new HashtableExtend();
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            OrgContent oc;
            v.trimToSize();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.get(i);
                oc = new OrgContent(h);
                v1.add(oc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            System.out.println(e);
            return new Vector();
        }
    }

    /**
     * 获得指定单位下所有组员记录列表
     * @param orgid 单位ID
     * @return Vector
     */
    static Vector getOrgAllUserInfo(String orgid) {
        
        DBOperator db = new DBOperator();
        // Members of the unit and of every unit whose id starts with orgid. The IN subquery lists
        // each user once even when the user belongs to several matching units, and results are
        // ordered by USERNO.
        String sql = "SELECT * FROM " + TN + "USER_INFO WHERE USERID IN(SELECT USERID FROM " + TN + "USER_ORG WHERE to_char(ORGID) LIKE '" + orgid + "%') ORDER BY USERNO";
        sql = Util.TransSql(sql, sql_type);
        try {
            Vector v = db.dataSelect(sql);
            Vector v1 = new Vector();
            v.trimToSize();
            HashtableExtend h = new HashtableExtend();
            for (int i = 0; i < v.size(); i++) {
                h = (HashtableExtend) v.get(i);
                UserContent uc = new UserContent(h);
                v1.add(uc);
            }
            v1.trimToSize();
            return v1;
        } catch (Exception e) {
            e.printStackTrace();
            return new Vector();
        }
    }

         /**
          * Each call builds a fresh OrgContent from the id; no result is cached in this class, so
          * the tree builders do one such construction per node.
          */
         public static OrgContent getOrgInfo(String orgid) {
             return new OrgContent(orgid);
         }
         public static String getOrgName (String orgid){
              OrgContent oc = new OrgContent(orgid);
              return oc.getORGNAME();
         }
         /**
          * Walks the ancestor ids from getTreeOrgId, from the 4-character root down to orgid
          * itself, and appends each one's permissions. A permission granted at several levels
          * therefore appears once per level.
          */
         static Vector getOrgAllPermission(String orgid){
         Vector all_permission = new Vector();
         Vector org_tree = getTreeOrgId(orgid);
         for (int i = 0;i<org_tree.size();i++){
         all_permission.addAll(getOrgPermissionInfo((String)org_tree.get(i)));
         }
         return all_permission;
         }
         static Vector getOrgPermissionInfo(String orgid){
         // Both subqueries read this unit's ORG_PERMISSION rows, one for model ids and one for
         // permission ids, and each matching MODEL_PERMISSION row becomes a PermissionContent.
         String sql = "SELECT * FROM "+TN+"MODEL_PERMISSION WHERE (MODELID IN (SELECT MODELID FROM "+TN+"ORG_PERMISSION WHERE ORGID ='" + orgid + "')" +
         " AND PERMISSIONID IN (SELECT PERMISSIONID FROM "+TN+"ORG_PERMISSION WHERE ORGID ='" + orgid + "'))";
         DBOperator db = new DBOperator();
         try {
         
         Vector v = db.dataSelect(sql);
         Vector v1 = new Vector();
         v.trimToSize();  
         HashtableExtend h = new HashtableExtend();
         for (int i=0;i<v.size();i++) {
         h = (HashtableExtend)v.elementAt(i);
         PermissionContent pc = new PermissionContent(h);
         v1.add(pc);
         }
         v1.trimToSize();
         return v1;
         }catch (Exception e) {
         System.out.println(e);
         return new Vector();
         }
         }
         /**
          * Sets movself to true, so the caller is left out of the returned list.
          */
         static Vector getOrgPerson(String userid){
         return   getOrgPerson(userid,true);
         }
         static Vector getOrgPerson(String userid,String virflg){
         return   getOrgPerson(userid,true,virflg);
         }
         /**
          * Returns the users of the caller's unit and of all units under it, but only when userid
          * is the PRINCIPAL of that unit; otherwise it returns an empty Vector. When the user
          * belongs to several units, only the first row returned is examined. userid is inserted
          * unquoted, so it must be numeric text such as "42".
          */
         static Vector getOrgPerson(String userid,boolean movself){
         String sql = "";
         DBOperator db = new DBOperator();
         HashtableExtend h = new HashtableExtend();
         Vector v = new Vector();
         Vector v1 = new Vector();
         String tstr = "";
         sql="SELECT PRINCIPAL,ORGID FROM "+TN+"ORG_INFO WHERE ORGID IN (SELECT ORGID FROM "+TN+"USER_ORG WHERE USERID="+userid+")";
         v=db.dataSelect(sql);
         if (v.size()!=0) {
             h=(HashtableExtend)v.get(0);
             tstr = h.getString("PRINCIPAL");
             if(tstr.equals(userid)){
                 tstr=h.getString("ORGID");
                 sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN (SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+tstr+"%')";
                 if (movself) sql += " AND USERID <>"+userid ;
                 sql=Util.TransSql(sql,sql_type);
                 v=db.dataSelect(sql);
                 v.trimToSize();
                 v1.clear();
                 for(int i=0;i<v.size();i++){
                     h=(HashtableExtend)v.get(i);
                     UserContent uc = new UserContent(h);
                     v1.add(uc);
                 }
                 v1.trimToSize();
                 return v1;
             }
             return new Vector();
         }
         return new Vector();
         }    
         /**
          * Same as getOrgPerson(String, boolean), but the unit checked must also have the given
          * VIRFLG; a user whose unit has another flag gets an empty Vector.
          */
         static Vector getOrgPerson(String userid,boolean movself,String virflg){
         String sql = "";
         DBOperator db = new DBOperator();
         HashtableExtend h = new HashtableExtend();
         Vector v = new Vector();
         Vector v1 = new Vector();
         String tstr = "";
         sql="SELECT PRINCIPAL,ORGID FROM "+TN+"ORG_INFO WHERE VIRFLG='" +virflg + "' AND ORGID IN (SELECT ORGID FROM "+TN+"USER_ORG WHERE USERID="+userid+")"; 
         v=db.dataSelect(sql);
         if (v.size()!=0) {
             h=(HashtableExtend)v.get(0);
             tstr = h.getString("PRINCIPAL");
             if(tstr.equals(userid)){
                 tstr=h.getString("ORGID");
                 sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN (SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+tstr+"%')";
                 if (movself) sql += " AND USERID <>"+userid ;
                 sql=Util.TransSql(sql,sql_type);
                 v=db.dataSelect(sql);
                 v.trimToSize();
                 v1.clear();
                 for(int i=0;i<v.size();i++){
                     h=(HashtableExtend)v.get(i);
                     UserContent uc = new UserContent(h);
                     v1.add(uc);
                 }
                 v1.trimToSize();
                 return v1;
             }
             return new Vector();
         }
         return new Vector();
         }

 /**
  * Members placed directly in the unit, ordered by USERNO; members of sub-units are not included.
  */
 public static synchronized List getOrgUserInfo(long orgid) {
        DBOperator db = new DBOperator();
        
         String sql = "select * from " + TN + "user_info where userid in" +
                    "(select userid from " + TN + "user_org where orgid = " + orgid + ") " +
                    "ORDER BY USERNO";
         sql=Util.TransSql(sql,sql_type);
         try {
             Vector v = db.dataSelect(sql);
             Vector v1 = new Vector();
             v.trimToSize();  
             HashtableExtend h = new HashtableExtend();
             for (int i=0;i<v.size();i++) {
                 h = (HashtableExtend)v.get(i);
                 UserContent uc = new UserContent(h);
                 v1.add(uc);
             }
             v1.trimToSize();
             return v1;
         }catch (Exception e) {
           e.printStackTrace();
           return new Vector();
         }
     }


     /**
      * String form of the same lookup. orgid goes into the SQL without quotes, so it must be
      * numeric text; the tree builders pass each unit's ORGID.
      */
     public static synchronized List getOrgUserInfo(String orgid) {

       DBOperator db = new DBOperator();
       String sql = "SELECT * FROM " + TN + "USER_INFO " +
           "WHERE USERID IN(SELECT USERID FROM " + TN + "USER_ORG " +
           "WHERE ORGID = " + orgid + ") " +
           "ORDER BY USERNO";
           sql=Util.TransSql(sql,sql_type);
           try {
               
               Vector v = db.dataSelect(sql);
               Vector v1 = new Vector();
               v.trimToSize();  
               HashtableExtend h = new HashtableExtend();
               for (int i=0;i<v.size();i++) {
                   h =  (HashtableExtend)v.elementAt(i);
                   UserContent uc = new UserContent(h);
                   v1.add(uc);
               }
               v1.trimToSize();
               return v1;
           }catch (Exception e) {
             e.printStackTrace();
             return new Vector();
           }
       }

     /**
      * Builds the path of names from the one-character root down to orgid, joined by backslashes.
      * With LC 2 and "10102": the root is "1", then prefixes "101" and "10102" follow, giving the
      * three names as "Root\A\B". The id must have length 1 + k*LC: "1010" asks for a 5-character
      * prefix of a 4-character id and throws StringIndexOutOfBoundsException.
      */
     public static String getTreeOrgName(String orgid){
         String orgName = "";
         int idlong = 0;
         idlong = orgid.length();
         if (idlong == 1){
             orgName = getOrgInfo(orgid).getORGNAME();
         }
         if (idlong > 1){
             String rootid = orgid.substring(0,1);
             String addid = orgid.substring(1);
             String tstr = "";
             orgName = getOrgInfo(rootid).getORGNAME();
             for (int i = 0;i <addid.length();i+=LC){
                 tstr = orgid.substring(0,i+LC+1);
                 orgName += "\\" + getOrgInfo(tstr).getORGNAME();
             }
             return orgName;
         }
         return orgName;
     }

        /**
         * 按照层次号取单位层次名称。
         * @param orgid 单位编号
         * @param n 层次号
         * @return 层次名
         */
        public static String getTreeOrgName(String orgid,int n){
            // A null or empty id, or a negative n, returns null before any lookup.
            if (orgid==null||orgid.equals("")||n<0) return null;
            String porgid = orgid;
            String orgName = "";
            OrgContent org;
            // Climbs from orgid through SUPERIORORG, putting each name in front of those already
            // collected with a backslash after it. Each step lowers n by one, and the loop ends
            // once n is 1 while the next parent id is non-empty; with n 3 the result is
            // "Parent\Child" after the trailing backslash is cut. A lookup that finds no ORGID
            // ends the walk with null.
            do {
                org = getOrgInfo(porgid);
                if (org.getORGID()==null) return null;
                porgid = org.getSUPERIORORG();
                if (porgid!=null&&!porgid.equals("")||!orgid.equals(porgid)) orgName = org.getORGNAME()+"\\"+orgName;
                if (n!=0) n--;
            } while(!(n==1&&porgid!=null&&!porgid.equals("")));
            if (!orgName.equals("")) orgName = orgName.substring(0,orgName.length()-1);
            return orgName;
        }

        /**
         * 按照层次号取单位的继承的单位名称。
         * @param orgid 单位编号
         * @param seprator 单位名称间分割符,默认'/'
         * @param level 单位层次
         * @param desc 是否为降序列，缺省升序列
         * @return 层次
         */
        public static String getInheritOrgName(String orgid,String seprator,int level,boolean desc){
        // A null or empty id, or a negative level, returns null before any lookup; an empty
        // separator becomes "/".
        if (orgid==null||orgid.equals("")||level<0) return null;
            if (seprator==null||seprator.equals("")) seprator = "/";
        String orgName = "";
        String porgid = orgid;
        OrgContent org = getOrgInfo(porgid);
        if (org.getORGID()==null) return null;
        orgName = org.getORGNAME();
        porgid = org.getSUPERIORORG();
        // level counts the names collected, so level 3 gives up to three: "Child/Parent/Grand"
        // with desc, "Grand/Parent/Child" without. The climb also stops when the next parent id is
        // "1" or "0", so units with those ids are never added as ancestors. Level 0 is never
        // decremented and climbs until a parent check stops it.
        while (level != 1 && ! "1".equals(porgid) && ! "0".equals(porgid)){
            org = getOrgInfo(porgid);
            // An ancestor that cannot be loaded makes the whole result null.
            if (org.getORGID()==null) return null;
            porgid = org.getSUPERIORORG();
            if (desc) orgName = orgName+seprator + org.getORGNAME();
            else orgName = org.getORGNAME()+seprator+orgName;
            if (level>1) level--;
        }
        return orgName;
        }
         
        /**
         * 获得一个单位在组织结构树上的各个根节点
         * @param orgid 单位ID
         * @return Vector 依次为从顶层到底层的根编号
         */
         public static Vector getTreeOrgId(String orgid){
         // Returns the prefixes of orgid from its first 4 characters onward, in steps of LC:
         // "10010102" gives "1001", "100101", "10010102". Ids shorter than 4 give an empty Vector.
         // When the part after the first 4 characters is not a multiple of LC, the last partial
         // step is dropped, so "1001010" yields only "1001" and "100101".
         Vector v = new Vector();
         int idlong = 0;
         idlong = orgid.length();
         if (idlong == 4) {
            v.add(orgid);
         }else if (idlong > 4){
            String tstr = "";
            String addid = orgid.substring(4);
            for (int i = 0;i <= addid.length();i+=LC){
                tstr = orgid.substring(0,i+4);
                v.add(tstr);
            }
            return v;
         }
        return v;
         }
         
        /**
         * 获得一个单位在组织结构树上的给定层次的根节点
         * @param orgid 单位ID
         * @param n 层次号
         * @return String
         */
        public static String getTreeOrgId(String orgid,int n) {
            // n is 1-based, so n 1 gives the 4-character root. An n larger than the depth gives
            // "", while n 0 or less passes the size test and makes v.get(n-1) throw.
            Vector v = new Vector();
            v=getTreeOrgId(orgid);
            int deep=v.size();
            if (deep>=n) return (String)v.get(n-1);
            return "";
        }

        /**
         * 获得该单位在单位树上的深度
         * @param orgid 单位ID
         * @return int
         */
        public static int getTreeDeep(String orgid) {
            // Depth is the number of prefixes: "10010102" has depth 3, and any 4- or 5-character
            // id has depth 1.
            Vector v=getTreeOrgId(orgid);
            return v.size();
        }
    /**
     * 修改单位记录。
     * @param oc 带有单位记录的对象。
     * @return 返回Integer对象int型返回值 1 修改成功，-1 单位名称已存在，
-10 单位名称与代码均为空或数据库操作异常
     */
    public static synchronized Integer setOrgInfo(OrgContent oc){
        int rn = 0;
        
        DBOperator db = new DBOperator();
        HashtableExtend h = new HashtableExtend();
        Vector v = new Vector();
        String tstr = "";
        String orgid = oc.getORGID();
        // The stored principal is read before the update overwrites it, because the old holder's
        // admin role is reconsidered afterwards.
        String oldprincipal = getOrgInfo(orgid).getPRINCIPAL();
        String orgname = oc.getORGNAME();
        // A null name or number throws NullPointerException here, outside the try, so it reaches
        // the caller instead of producing -10.
        orgname = orgname.replaceAll(" ","");
        String orgno = oc.getORGNO();
        orgno = orgno.replaceAll(" ","");
        String superiororg = oc.getSUPERIORORG();
        String principal = oc.getPRINCIPAL();
        String telephone = oc.getTELEPHONE();
        String fax = oc.getFAX();
        String address = oc.getADDRESS();
        String virflg = oc.getVIRFLG();
        String EXTEND1 = oc.getEXTEND1();
        String EXTEND2 = oc.getEXTEND2();
        String EXTEND3 = oc.getEXTEND3();
        String EXTEND4 = oc.getEXTEND4();
        String EXTEND5 = oc.getEXTEND5();
        String EXTEND6 = oc.getEXTEND6();
          System.out.println("222222222222222222222222222");
        String sql = "";
        // -10 results only when both are empty after space removal; either one alone may be empty.
        if (orgname.equals("")&&orgno.equals("")) {
            return new Integer(-10);
        }

        // Any other unit already using this name gives -1. The unit's own row is allowed, so
        // saving with an unchanged name passes; ORGID is compared as text.
        sql = "SELECT ORGID FROM " + TN + "ORG_INFO WHERE ORGNAME =?";
        System.out.println("sql1=============="+sql);
        v = db.dataSelect(sql, new Object[]{orgname});
        if(v.size()!=0){
            for(int i=0;i<v.size();i++){
                h=(HashtableExtend)v.get(i);
                tstr=h.getString("ORGID");
                tstr.trim();
                if (!tstr.equals(orgid)){
                    return new Integer(-1);
                }
            }
        }
        try{
            // EXTEND2 is written from oc as given, unlike addOrgInfo, which generates it; callers
            // must send the existing inner code back, or the prefix that the EXTEND2 queries rely
            // on changes.
            sql = "update " + TN + "org_info" + " set orgno=?,orgname=?,superiororg=?,principal=?,telephone=?,fax=?,address=?,virflg=?,EXTEND1=?,EXTEND2=?,EXTEND3=?,EXTEND4=?,EXTEND5=?,EXTEND6=? where orgid=?";

            System.out.println("sql3=============="+sql);
            if (!db.dataExec(sql, new Object[]{orgno, orgname, superiororg, principal, telephone, fax, address, virflg, EXTEND1, EXTEND2, EXTEND3, EXTEND4, EXTEND5, EXTEND6, orgid})) {
                return new Integer(-10);
            }
            rn=1;
            // The old principal is handled only after the update succeeded and before the new one
            // is granted. revokeOrgPrincipal keeps the role whenever User.isOrgPrincipal still
            // holds for that user.
            if(oldprincipal!=null&&!oldprincipal.equals("")){
                revokeOrgPrincipal(oldprincipal);
            }
            if(principal!=null&&!principal.equals("")){
                grantOrgPrincipal(principal);
            }
        }catch (Exception e){
            // An exception from the update or from either role step gives -10, even when the
            // update itself has already run.
            System.out.print(e);
            rn=-10;
        }

        return new Integer(rn);
    }

    /**
     * 设置组织与权限关系。
     * @param mp 包含权限ID集的向量。
     * @param orgid 组织的ID。
     * @return 返回Integer对象,值为0。
     */
     static synchronized Integer setOrgPermissionInfo(Vector mp,long orgid){
         int rn = 0;
         
         DBOperator db = new DBOperator();
         try{
             // Replaces the unit's whole permission set: all its ORG_PERMISSION rows are deleted,
             // then one row is inserted per entry of mp, each entry being a Vector with the model
             // id at index 0 and the permission id at index 1. dataExec results are not checked,
             // and a Throwable part-way leaves the delete and the earlier inserts in place.
             String del = "delete from " + TN + "org_permission where orgid = " + orgid; 
                     db.dataExec(del);
                     String sql = "";
                     for (int i = 0;i<mp.size();i++){
               String modelid = ((Vector)mp.elementAt(i)).elementAt(0).toString();
               String permissionid = ((Vector)mp.elementAt(i)).elementAt(1).toString();    		
               sql = "insert into " + TN + "org_permission" + " (orgid ,modelid,permissionid)" + " VALUES (" + orgid + ",'" + modelid + "','" + permissionid + "')";
               db.dataExec(sql);
                      }
             }catch (Throwable e){
                    System.out.println(e);
             }
                return new Integer(rn);
     }
     
     /**
      * 设置用途与组织关系。
      * @param org 组织的ID集
      * @param modelid 用途的ID
      * @param permissionid 用途权限的ID
      * @return 返回Integer对象,值为0。
      */
  static synchronized Integer setPermissionOrgInfo(Vector org,String modelid,String permissionid){
      int rn = 0;
          
      DBOperator db = new DBOperator();
      try{
          // The inverse replacement: every unit's grant of this model and permission pair is
          // deleted, then one row is inserted for each element of org, using its toString as the
          // id.
          String del = "delete from " + TN + "org_permission where (modelid='" + modelid + "' and permissionid='" + permissionid + "')"; 
                  db.dataExec(del);
                  for (int i = 0;i<org.size();i++){
            String orgid = org.elementAt(i).toString();
            String sql = "insert into " + TN + "org_permission" + " (orgid ,modelid,permissionid)" + " VALUES (" + orgid + ",'" + modelid + "','" + permissionid + "')";
            db.dataExec(sql);
          }
      }catch (Throwable e){
               System.out.println(e);
      }
             return new Integer(rn);
  }


    /**
     * 设置用户直属组织
     * @param userid 用户Id
     * @param orgid 组织ID
     * @return 返回boolean值 true 设置成功。
     */
    public static synchronized boolean setUO(String userid,String orgid){
    // Moves the user to exactly one unit by deleting all the user's USER_ORG rows and inserting
    // one. It returns true only when both statements report success, and the insert is attempted
    // even when the delete fails. Both ids go into the SQL unquoted.
    boolean b = false;
    
    try {
        DBOperator db = new DBOperator();
        String sql = "delete from " + TN + "user_org where userid = " + userid;
        b=db.dataExec(sql);
        sql = "insert into " + TN + "user_org (userid ,orgid)" + " VALUES (" + userid + "," + orgid + ")";
       b &=db.dataExec(sql);
        return b;
    
    }catch (Throwable e) {
        System.out.println(e);
        b = false;
        return b;
    }
    }

    /**
     * 为自由用户选择组织。
     * @return 单位树的文本
     */
    static String crtTreeSelectUser(){
        // Uses the same picker templates as crtTreeForSelect, but is rooted at the first top-level
        // unit ("0" if none) and drawn by crtTree with its own row and indentation.
        String orgid = "0";
        Vector org = getOINTable("0");
        if (org.size() != 0) {
            orgid = ((OrgContent) org.get(0)).getORGID();
        }
        String username = "<a href='#' onDblClick=\"htest('a**',this.innerText);\" >||</a>"; 
        String orgname = "<a href='#' onDblClick=\"htest('**',this.innerText);\" >||</a>";
        return crtTree(orgid,username,orgname);
    }

    public static String crtTreeSelectUserByOrgid(String sOrgid){
         String orgid = "0";
        // An empty sOrgid falls back to the first top-level unit; a null sOrgid throws
        // NullPointerException.
        if (!sOrgid.equals("")){
           orgid = sOrgid;
        }else {
            Vector org = getOINTable("0");
            if (org.size()!=0){
               orgid = ((OrgContent)org.get(0)).getORGID();
            }
        }
        String username = "<a href='#' onDblClick=\"htest('a**',this.innerText);\" >||</a>"; 
        String orgname = "<a href='#' onDblClick=\"htest('**',this.innerText);\" >||</a>";

        return crtTree(orgid,username,orgname);
    }


    /**
     * 由XML获得单位对象
     * @param org1 org.dom4j.Element 对象
     * @return OrgContent对象
     */
     public static OrgContent xml2Content(Element org1){
      // Copies the element's attributes into a new OrgContent; dom4j returns null for an absent
      // attribute, and a null element yields an OrgContent on which no setter was called.
      OrgContent oc = new OrgContent();    
         if (org1 != null){
               oc.setORGID(org1.attributeValue("orgid"));
             oc.setORGNAME(org1.attributeValue("orgname"));
           oc.setORGNO(org1.attributeValue("orgno"));
           oc.setPRINCIPAL(org1.attributeValue("principal"));
           oc.setVIRFLG(org1.attributeValue("virflg"));
           oc.setSUPERIORORG(org1.attributeValue("superiororg"));
           oc.setGU_ID(org1.attributeValue("gu_id"));
           oc.setDEL_FLAG(org1.attributeValue("del_flag"));
           oc.setADDRESS(org1.attributeValue("address"));
           oc.setTELEPHONE(org1.attributeValue("telephone"));
           oc.setFAX(org1.attributeValue("fax"));
           oc.setEXTEND1(org1.attributeValue("extend1"));
           oc.setEXTEND2(org1.attributeValue("extend2"));
           oc.setEXTEND3(org1.attributeValue("extend3"));
           oc.setEXTEND4(org1.attributeValue("extend4"));
           oc.setEXTEND5(org1.attributeValue("extend5"));
           oc.setEXTEND6(org1.attributeValue("extend6"));
         }
       return oc;
     }
     
     public static boolean hasSubOrg(String orgid,String userid,boolean incVIR,String atrb){
         // Delegates to the private form with incNP false.
         return hasSubOrg(orgid,userid,false,incVIR,atrb);
     }

     private static boolean hasSubOrg(String orgid,String userid,boolean incNP,boolean incVIR,String atrb){
         // A null or empty orgid means the top level "0". Units count as non-virtual when VIRFLG
         // is null or '0', so with incVIR false any other flag is left out; the result is true
         // when at least one child row exists.
         if (orgid==null||"".equals(orgid)) orgid = "0";
         OrgContent parent = new OrgContent(orgid);
         if (parent==null) return false;
         String sql = "select 0 from org_info where superiororg="+orgid;
         if (!incVIR) sql = sql + " and (virflg is null or virflg='0')";
         DBOperator db = new DBOperator();
         List rs = db.dataSelect(sql);
         if (rs.isEmpty()) return false;
         return true;
     }

     /**
      * 获得子单位的单位列表
      * @param orgid 单位ID
      * @param userid 是自由用户选择,还是权限用户选择
      * @param incVIR 是否包含虚拟单位
      * 
      * @return 单位列表
      */
     public static List getSubOrgList(String orgid,String userid,boolean incVIR){
         // Delegates with incNP false.
         return getSubOrgList(orgid,userid,false,incVIR);
     }

     private static List getSubOrgList(String orgid,String userid,boolean incNP,boolean incVIR){
         List orglst = new ArrayList();
         String sql = null;
         if (orgid==null||"".equals(orgid)) orgid = "0";
         // Two modes. The plain mode lists the direct children of orgid and applies to an empty
         // userid, a super user, a system where no unit has a principal, or any orgid other than
         // "0". Only a non-super user asking for the top level while principals exist gets the
         // other mode: the units that user is principal of, wherever they sit. Results are ordered
         // by orgid.
         if (userid==null||"".equals(userid)||User.isSuperUser(userid)||!isHierarchicalManage()||!"0".equals(orgid)){
             sql = "select * from org_info where superiororg="+orgid;
             if (!incVIR) sql = sql + " and (virflg is null or virflg='0')";
         } else {
            sql = "select * from org_info where principal="+userid;
            if (!incVIR) sql = sql + " and (virflg is null or virflg='0')";
        }
        sql += " order by orgid";
         DBOperator db = new DBOperator();
         List rs = db.dataSelect(sql);
         for (int i=0; i<rs.size(); i++){
             orglst.add(new OrgContent((HashtableExtend)rs.get(i)));
         }
         return orglst;
     }
    
     public static List getAllSubOrgList(String orgid,String userid,boolean incVIR){
         return getAllSubOrgList(orgid,userid,false,incVIR);
     }

     private static List getAllSubOrgList(String orgid,String userid,boolean incNP,boolean incVIR){
         List orglst = new ArrayList();
         String sql = null;
         // In the plain mode, descendants are found by EXTEND2 prefix. "_%" needs at least one
         // more character, so inner code "01" selects "0101" and "010102" but not "01" itself. An
         // empty inner code selects every unit.
         if (orgid==null||"".equals(orgid)) orgid = "0";
         OrgContent parent = new OrgContent(orgid);
         if (userid==null||"".equals(userid)||User.isSuperUser(userid)||!isHierarchicalManage()||!"0".equals(orgid)){
             String extend = Util.null2(parent.getEXTEND2());
             if ("".equals(extend)){
                    sql = "select * from org_info ";
                    if (!incVIR)  sql = sql + "where (virflg is null or virflg='0')";
                }
                else {
                     sql = "select * from org_info where extend2 like '" + extend + "_%' ";
                     if (!incVIR)  sql = sql + "and (virflg is null or virflg='0')";
                }
             sql += " order by orgid";
             DBOperator db = new DBOperator();
             List rs = db.dataSelect(sql);
             for (int i=0; i<rs.size(); i++){
                 orglst.add(new OrgContent((HashtableExtend) rs.get(i)));
             }
             return orglst;
         }
         //部门管理的逻辑；
         List parentlst = getSubOrgList(parent.getORGID(),userid,incNP,incVIR);
         // For a principal at the top level, each unit the user leads adds its descendants by the
         // same prefix rule. The led units themselves are not added, and nested led units can add
         // the same descendant twice.
         for (int j=0; j<parentlst.size(); j++){
             OrgContent org = (OrgContent) parentlst.get(j);
             sql = "select * from org_info where extend2 like '" + org.getEXTEND2() + "_%'";
             if (!incVIR)  sql = sql + " and (virflg is null or virflg='0')";
             sql += " order by orgid";
             DBOperator db = new DBOperator();
             List rs = db.dataSelect(sql);
             for (int i=0; i<rs.size(); i++){
                 orglst.add(new OrgContent((HashtableExtend) rs.get(i)));
             }
         }
         return orglst;
     }

     /**
      * 取当前单位下有上级的单位列表，包括虚拟单位
      * @param userid 当前用户
      * @return List
      */
     public static List getHasPrincipalOrgList(String userid){
         List orglst = new ArrayList();
         String sql = null;
         // An empty userid or a super user gets every unit that has a principal, virtual units
         // included.
         if (userid==null||userid.equals("")||User.isSuperUser(userid)){
                sql = "select * from org_info where principal is not null";
                DBOperator db = new DBOperator();
                List rs = db.dataSelect(sql);
                for (int i=0; i<rs.size(); i++){
                    orglst.add(new OrgContent((HashtableExtend) rs.get(i)));
                }
                return orglst;
         }
         // getSubOrgList with a null orgid works on "0" with incVIR false, giving the user's own
         // led units when principals exist. Each of these adds the units under its inner code
         // whose principal is someone else. Under SQL comparison rules, principal<> also drops
         // rows with a null principal, and an empty inner code removes the prefix filter.
         List parentlst = getSubOrgList(null,userid,true,false);
         for (int j=0; j<parentlst.size(); j++){
             String innerid = ((OrgContent) parentlst.get(j)).getEXTEND2();
             sql = "select * from org_info where principal<>"+userid;
             if (innerid!=null&&!innerid.equals("")) sql += " and extend2 like '"+innerid+"_%'";
             DBOperator db = new DBOperator();
             List rs = db.dataSelect(sql);
             for (int i=0; i<rs.size(); i++){
                 orglst.add(new OrgContent((HashtableExtend) rs.get(i)));
             }
         }
         return orglst;
     }

     /**
      * 取某单位的负责人，考虑继承性
      * @param orgid 组织编号
      * @return 负责人ID
      */
     public static String getOrgPrincipalInherit(String orgid){
        // Finds the nearest unit, this one included, on the path down to this unit that has a
        // principal: it matches rows whose EXTEND2 is a prefix of this unit's code and takes the
        // longest. For code "010203" with principals on "01" and "0102", the rows sort as "0102",
        // "01", and the "0102" principal is returned. It returns null when no row matches.
        OrgContent org = new OrgContent(orgid);
        if (org==null) return null;
        String sql = "select principal from org_info where principal is not null and '"+org.getEXTEND2()+"' like extend2||'%' order by extend2 desc";
        DBOperator db = new DBOperator();
        List rs = db.dataSelect(sql);
        if (rs.isEmpty()) return null;
        return ((HashtableExtend) rs.get(0)).getString("PRINCIPAL");
     }

     /**
      * Only the unit's own PRINCIPAL, with no search upward through the hierarchy.
      */
     public static String getOrgPrincipal(String orgid){
        OrgContent org = new OrgContent(orgid);
        if (org==null) return null;
        return org.getPRINCIPAL();
     }

     /**
      * 系统中有无分级授权配置的部门领导
      * @return boolean
      */
     static boolean isHierarchicalManage(){
         // True when at least one unit has a principal; getSubOrgList and getAllSubOrgList use it
         // to choose their mode.
         String sql = "select 0 from org_info where principal is not null";
         DBOperator db = new DBOperator();
         List rs = db.dataSelect(sql);
         if (rs.isEmpty()) return false;
         return true;
     }

    /**
     * Adds a user_role row linking the user to the role from Role.getAdminRole; the dataExec
     * result is ignored, so a failed insert is silent.
     */
    private static void grantOrgPrincipal(String userid){
        RoleContent role = Role.getAdminRole();
        String sql = "insert into "+TN+"user_role (userid,roleid) values (?,?)";
        new DBOperator().dataExec(sql, new Object[]{userid, role.getROLEID()});
    }

    /**
     * The admin role is removed only when User.isOrgPrincipal returns false for the user;
     * otherwise it stays.
     */
    private static void revokeOrgPrincipal(String userid){
        if (!User.isOrgPrincipal(userid)){
            RoleContent role = Role.getAdminRole();
            String sql = "delete from "+TN+"user_role where userid=? and roleid=?";
            new DBOperator().dataExec(sql, new Object[]{userid, role.getROLEID()});
        }
    }

    /**
     * Looks a unit up by its EXTEND2 inner code: no match gives an empty OrgContent, and several
     * matches give the first row returned.
     */
    public static OrgContent getOrgByInnerNo(String innerNo){
        String sql = "select * from org_info where extend2='"+innerNo+"'";
        List rs = new DBOperator().dataSelect(sql);
        if (rs.isEmpty()) return new OrgContent();
        return new OrgContent((HashtableExtend) rs.get(0));
    }

        /**
         * Prints the child-first name path of unit "50" with the default "/" separator and at most
         * nine names.
         */
        public static void main(String[] args){
            System.out.println(getInheritOrgName("50",null,9,true));
    }

}
