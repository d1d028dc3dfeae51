/*
 * Manages an organisation hierarchy stored in ORG_INFO, together with its user links in USER_ORG
 * and its permission grants in ORG_PERMISSION, through DBOperator queries. Organisation ids encode
 * the hierarchy: a child's id starts with its parent's id and adds an LC-character segment.
 * Because of this, subtree queries use LIKE 'id%', and ancestor lists are built by cutting
 * prefixes off an id. The tree methods recurse through getOINTable to emit nested HTML rows with
 * hidden div blocks that a page script toggles. Write methods report outcomes as integer codes,
 * and every method shares the static TN, LC and sql_type settings.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stateless apart from the three public static settings, so every method builds its own DBOperator
 * per call.
 */
public class OrgManager {
	/**
	 * Prefix prepended to every table name this class queries or writes.
	 */
	public static String TN = "";
	/**
	 * Number of id characters added per hierarchy level below a one-character root. It is used by
	 * crtNewID, the getLevelOrg variants and getTreeOrgId, while the tree renderers and
	 * getTreeOrgName step by a literal 3.
	 */
	public static int LC = 3;
	/**
	 * Dialect selector handed to Util.TransSql before the queries that use to_char or user
	 * subselects run.
	 */
	public static int sql_type = 0;

	/**
	 * Inserts a new organisation and returns 1 on success. It returns -1 when a sibling under the
	 * same superior already has the name, -2 when the org number is taken anywhere, and -10 when
	 * the insert fails or anything throws.
	 */
	static Integer addOrgInfo( OrgContent oc ){
		String orgid = "";
		String orgno = "";
		String orgname = "";
		String superiororg = "";
		String principal = "";
		String telephone = "";
		String fax = "";
		String address = "";
		String virflg = "";

		try{
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql ="";
		String tstr = "";

		orgid = oc.getORGID();
		orgname = oc.getORGNAME();
		// Spaces are removed before the duplicate checks, so "Sales Dept" and "SalesDept" count as
		// the same name and are stored without spaces.
		orgname = orgname.replaceAll(" ", "");
		orgno = oc.getORGNO();
		orgno = orgno.replaceAll(" ", "");
		superiororg = oc.getSUPERIORORG();

		// Any ORGID carried by oc is discarded; the id always comes from crtNewID for the chosen
		// superior.
		orgid = crtNewID(superiororg);

		 // Name uniqueness is only checked among children of the same superior, whereas setOrgInfo
		 // checks it across the whole table.
		 tstr = "select orgid from " + TN + "org_info where (orgname =? and superiororg=?)";
		 v = db.dataSelect(tstr, new Object[]{orgname, superiororg});
		 if(v.size() != 0){
		 	return new Integer(-1);
		 	}

		 // The org number must be unique across all organisations, not only among siblings.
		 tstr = "select orgid from " + TN + "org_info where orgno =?";
		 v = db.dataSelect(tstr, new Object[]{orgno});
		 if(v.size() != 0){
		 	return new Integer(-2);
		 	}

		 principal = oc.getPRINCIPAL();
		 telephone = oc.getTELEPHONE();
		 fax = oc.getFAX();
		 address = oc.getADDRESS();
		 virflg = oc.getVIRFLG();


	 	sql = "insert into " + TN + "org_info (orgid ,orgno,orgname,superiororg,principal,telephone,fax,address,virflg) VALUES (?,?,?,?,?,?,?,?,?)";

	 	// A false result from dataExec and a thrown exception both map to -10, so callers cannot
	 	// tell them apart.
	 	if(!db.dataExec(sql, new Object[]{orgid, orgno, orgname, superiororg, principal, telephone, fax, address, virflg})){
	 		return new Integer( -10 );
	 		}

        }catch( Throwable e ){
            System.out.println(e );
            return new Integer( -10 );
        }
		return new Integer( 1 );
		}

		/**
		 * Derives the next child id for a superior from the largest existing child id plus one. It
		 * returns "" when the last LC characters of that value match Util.crtStr(LC,"0"), so
		 * callers must handle an empty id.
		 */
		public static String crtNewID(String SUPERIORORG){
			DBOperator db = new DBOperator();
			Vector v = new Vector();
			HashtableExtend h = new HashtableExtend();
			String orgid = "";
			String tstr = "";
	 		// MAX(ORGID)+1 relies on numeric ids. For example, if the largest child of 1001 is
	 		// 1001002, the query yields 1001003.
	 		String sql = "SELECT MAX(ORGID)+1 AS ORGID FROM " + TN + "ORG_INFO WHERE SUPERIORORG=?";
	 		v=db.dataSelect(sql, new Object[]{SUPERIORORG});
	 		System.out.println(v);
	 		if(v.size()>0){
	 			h = (HashtableExtend) v.get(0);
	 			orgid = h.getString("ORGID");
	 			// When the superior has no children, MAX returns SQL null, which arrives as blank
	 			// or as the text "null". The first child id is then built from SUPERIORORG, a
	 			// Util.crtStr padding of LC - 1 characters, and "1".
	 			if( (!Util.notBlank(orgid) ) || orgid.equals("null") ){
	 				orgid = SUPERIORORG + Util.crtStr(LC - 1 ,"0") + "1";
	 			}
	 		}
	 		tstr = "";
	 		int tint = orgid.length();
	 		tstr = Util.crtStr(LC,"0");
	 		// Looks only at the trailing LC characters of the candidate, which is the last
	 		// hierarchy segment.
	 		if(orgid.substring(tint - LC).equals(tstr)){
	 			return "";
	 		}else{
	 			// An empty candidate gets the first-child suffix. Its prefix is "1" when ORG_INFO
	 			// has no rows at all, otherwise the superior's id.
	 			if(orgid.equals("")){
	 				orgid = Util.crtStr(LC - 1 ,"0") + "1";
	 				sql = "SELECT COUNT(ORGID) AS COUNT FROM " + TN + "ORG_INFO" ;
	 				v=db.dataSelect(sql);
					h = (HashtableExtend) v.get(0);
					tstr = h.getString("COUNT");
					// COUNT is read back as text, so only the exact string "0" selects the
					// empty-table branch.
					if(tstr.equals("0")){
						orgid = "1" + orgid;
					}else{
						orgid = SUPERIORORG + orgid;
					}

				}

			return orgid;
			}
		}

	//建立整个组织树
 	static String crtTree(){
		  // The root is the first child of pseudo-parent "0" in ORGNO order. When there is none,
		  // rendering starts from "0" itself.
		  String orgid = "0";
	 	  Vector org = getOINTable("0");
	 	  if (org.size() != 0 ){
	 	  	orgid = ((OrgContent) org.get(0)).getORGID();
	 	  	}//否则初始组织为0

		  return crtTree(orgid);
		  }
	/**
	 * Same root choice as crtTree(), but it renders members as well as sub-organisations.
	 */
	static String crtTreeNo(){
		  String orgid = "0";
	 	  Vector org = getOINTable("0");
	 	  if (org.size() != 0 ){
	 	  	orgid = ((OrgContent) org.get(0)).getORGID();
	 	  	}//否则初始组织为0

		  return crtTreeNo(orgid);
		  }

	/**
	 * Same root choice; it differs from crtTreeNo() only in the link templates its one-argument
	 * overload supplies.
	 */
	static String crtTreeNoHL(){
		  String orgid = "0";
	 	  Vector org = getOINTable("0");
	 	  if (org.size() != 0 ){
	 	  	orgid = ((OrgContent) org.get(0)).getORGID();
	 	  	}//否则初始组织为0

		  return crtTreeNoHL(orgid);
		  }

	/**
	 * Falls back to 1001 instead of "0" when no organisation hangs under "0".
	 */
	static String crtTreeIMG(String imageID){
		  String orgid = "1001";
	 	  Vector org = getOINTable("0");
	 	  if (org.size() != 0 ){
	 	  	orgid = ((OrgContent) org.get(0)).getORGID();
	 	  	}//否则初始组织为1001

		  return crtTreeIMG(orgid,imageID);
		  }

	/**
	 * Same root choice as crtTreeIMG; depl is passed through unchanged as the number of levels to
	 * expand.
	 */
	static String crtTreeIMGDEP(String imageID,int depl){
		  String orgid = "1001";
	 	  Vector org = getOINTable("0");
	 	  if (org.size() != 0 ){
	 	  	orgid = ((OrgContent) org.get(0)).getORGID();
	 	  	}//否则初始组织为1001

		  return crtTreeIMGDEP(orgid,imageID,depl);
		  }

	/**
	 * Link templates use ** for the id and || for the display name; the recursive renderer fills
	 * both in for every row.
	 */
	static String crtTree(String orgid){
		  String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
		  String orgf = "<a href='organize_mainlist.jsp?orgid=**' target='mainrightFrame'>||</a>";
		  return crtTree(orgid,userf,orgf);
		  }

	/**
	 * Both templates link to '#', so rows render as inert links.
	 */
	static String crtTreeNo(String orgid){
		  String userf = "<a href='#'>||</a>";
		  String orgf = "<a href='#'>||</a>";
		  return crtTreeNo(orgid,userf,orgf);
		  }

	/**
	 * Delegates to crtTreeNo rather than to a separate renderer, so its output has the crtTreeNo
	 * layout with user_list.jsp query links.
	 */
	static String crtTreeNoHL(String orgid){
		  String userf = "<a href='user_list.jsp?query_userid=**&kind=query' target='mainrightFrame'>||</a>";
		  String orgf = "<a href='user_list.jsp?query_orgid=**&kind=query' target='mainrightFrame'>||</a>";
		  return crtTreeNo(orgid,userf,orgf);
		  }

	/**
	 * Organisation links open orgview.jsp here, unlike crtTree's organize_mainlist.jsp.
	 */
	static String crtTreeIMG(String orgid,String imageID){
		  String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
		  String orgf = "<a href='orgview.jsp?orgid=**' target='detailshow'>||</a>";
		  return crtTreeIMG(orgid,userf,orgf,imageID);
		  }
	/**
	 * Uses the same templates as crtTreeIMG and adds the depth limit.
	 */
	static String crtTreeIMGDEP(String orgid,String imageID,int depl){
		  String userf = "<a href='memberview.jsp?userid=**' target='detailshow'>||</a>";
		  String orgf = "<a href='orgview.jsp?orgid=**' target='detailshow'>||</a>";
		  return crtTreeIMGDEP(orgid,userf,orgf,imageID,depl);
		  }
	//建立子树，递归
	static String crtTree(String orgid, String username, String orgname){
		 // Renders one organisation row plus a hidden div holding the recursively rendered
		 // sub-organisations; members are not listed. The parameters username and orgname are link
		 // templates, not names.
		 String orgTree = "";
		 String orgstr = "";
		 String memstr = "";
		 int tint = 0;
		 String ORGHEAD = "<img ** src='img/base7.gif'>";
		 String MEMHEAD = "<img src='img/leaf.gif'>";
		 String space = "";
		 Vector org =new Vector();
		 org = getOINTable(orgid) ;
		 org.trimToSize();
		 // Indentation is one empty.gif per three id characters. For example, 1001 gets one spacer
		 // and 1001002 gets two.
		 int step = orgid.length()/3;
		 for(int k = 0 ; k < step ; k++){
		 		space = space + "<img src='img/empty.gif'>";
		 		}
		 String tstr1 = "<img src='img/plus.gif' style='cursor:hand' ";
		 // The clickable plus image only appears when the org has children. A leaf gets a plain
		 // spacer so the columns still line up.
		 if(org.size() != 0 ){
		 	tstr1 = tstr1 + "onclick='disdiv(div" + orgid + ",this,img" + orgid + ")'>";
		 	} else {
		 		tstr1 = "<img src='img/empty.gif'>";
		 		}

		// The folder image receives id img<orgid>, the third argument disdiv expects, and the
		// block below is div<orgid>.
		String tstr2 = Util.replaceStr(ORGHEAD,"**","id='img" + orgid + "'");
		tstr1 = tstr1 + tstr2;

		// The display name is HTML-escaped with Util.toHtml before it replaces ||, while the id is
		// inserted into ** as is.
		tstr2 = Util.replaceStr(orgname,"**",orgid) ;
		tstr2 = Util.replaceStr(tstr2,"||",Util.toHtml(getOrgName(orgid))) ;

		 orgstr = orgstr + space + tstr1 + tstr2 + "<br>\n";
		 // Children start hidden; the page's disdiv script shows them when the plus image is
		 // clicked.
		 orgstr = orgstr + "<div id='div" + orgid + "' style='display:none'>";

		 UROPManage urop = new UROPManage();

		 //子组织名单
		 if(org.size() != 0){
		 	String tid = "";
		 	String tname = "";
		 	Vector tempv = new Vector();
		 	boolean flag = false;
		 	for ( int i=0 ; i< org.size() ; i++) {
		 		OrgContent to = (OrgContent)org.get(i);
		 		tid = to.getORGID();
		 		tname = to.getORGNAME();
		 		String tstr = "";
		 		// Each child is rendered by the same method, so the whole subtree is emitted in
		 		// ORGNO order, depth first.
		 		tstr = crtTree(tid, username, orgname);
		 		orgstr = orgstr + tstr;
		 		}
		 	}
		 orgstr = orgstr + "</div>\n";
		 return orgstr;
		 }

	//建立子树，递归
	static String crtTreeNo(String orgid, String username, String orgname){
		 // Renders like crtTree, but each hidden div lists the org's directly linked users before
		 // its sub-organisations.
		 String orgTree = "";
		 String orgstr = "";
		 String memstr = "";
		 int tint = 0;
		 String ORGHEAD = "<img ** src='img/base7.gif'>";
		 String MEMHEAD = "<img src='img/leaf.gif'>";
		 String space = "";
		 Vector org =new Vector();
		 org = getOINTable(orgid) ;
		 org.trimToSize();

		 Vector member = new Vector();
		 member = getOrgUserInfo(orgid);
		 member.trimToSize();

		 int step = orgid.length()/3;
		 for(int k = 0 ; k < step ; k++){
		 		space = space + "<img src='img/empty.gif'>";
		 		}

		 String tstr1 = "<img src='img/plus.gif' style='cursor:hand' ";
		 // The toggle appears when the org has either members or children, since either fills the
		 // div.
		 if(org.size()==0 && member.size()==0){
			 tstr1 = "<img src='img/empty.gif'>";
		 } else{
			 tstr1 = tstr1 + "onclick='disdiv(div" + orgid + ",this,img" + orgid + ")'>";
		 }

		String tstr2 = Util.replaceStr(ORGHEAD,"**","id='img" + orgid + "'");
		tstr1 = tstr1 + tstr2;

		tstr2 = Util.replaceStr(orgname,"**",orgid) ;
		tstr2 = Util.replaceStr(tstr2,"||",Util.toHtml(getOrgName(orgid))) ;

		 orgstr = orgstr + space + tstr1 + tstr2 + "<br>\n";
		 orgstr = orgstr + "<div id='div" + orgid + "' style='display:none'>";

		 //本组织人员名单
		 UROPManage urop = new UROPManage();
		 // Member rows get one extra spacer beyond the org's indentation, so they sit one step
		 // inside it.
		 if(member.size() != 0){
		 	String mid = "";
		 	String mname = "";
		 	Vector op = new Vector();
		 	for ( int j=0 ; j< member.size() ; j++) {
		 		String tstr = "<img src='img/empty.gif'>";
		 		tstr1 = "";
		 		UserContent tu = (UserContent)member.get(j);
		 		mid = tu.getUSERID();
		 		mname = tu.getUSERNAME(); tstr1 = Util.replaceStr(username,"**",mid) ;
		 		tstr1 = Util.replaceStr(tstr1,"||",Util.toHtml(mname)) ;
		 		memstr = memstr + space + tstr + MEMHEAD + tstr1 + "<br>\n" ;
		 		}
		 	orgstr = orgstr + memstr;
		 	}

		 //子组织名单
		 if(org.size() != 0){
		 	String tid = "";
		 	String tname = "";
		 	Vector tempv = new Vector();
		 	boolean flag = false;
		 	for ( int i=0 ; i< org.size() ; i++) {
		 		OrgContent to = (OrgContent)org.get(i);
		 		tid = to.getORGID();
		 		tname = to.getORGNAME();
		 		String tstr = "";
		 		tstr = crtTreeNo(tid, username, orgname);
		 		orgstr = orgstr + tstr;
		 		}
		 	}
		 orgstr = orgstr + "</div>\n";
		 return orgstr;
		 }
	//建立子树，递归
	static String crtTreeIMG(String orgid, String username, String orgname, String imageID){
		 // Same layout as crtTreeNo, with imageID choosing the folder, leaf and plus image
		 // variants, for example folder2.gif for imageID "2".
		 String orgTree = "";
		 String orgstr = "";
		 String memstr = "";
		 int tint = 0;
		 // Only these three images take the suffix; spacers always use empty.gif.
		 String ORGHEAD = "<img ** src='img/folder" + imageID + ".gif'>" ;
		 String MEMHEAD = "<img src='img/leaf" + imageID + ".gif'>";
		 String space = "";
		 Vector org =new Vector();
		 org = getOINTable(orgid) ;
		 org.trimToSize();

		 Vector member = new Vector();
		 member = getOrgUserInfo(orgid);
		 member.trimToSize();

		 int step = orgid.length()/3;
		 for(int k = 0 ; k < step ; k++){
		 		space = space + "<img src='img/empty.gif'>";
		 		}

		 String tstr1 = "<img src='img/plus" + imageID + ".gif' style='cursor:hand' ";
		 if(org.size()==0 && member.size()==0){
			 tstr1 = "<img src='img/empty.gif'>";
		 } else{
			 tstr1 = tstr1 + "onclick='disdiv(div" + orgid + ",this,img" + orgid + ")'>";
		 }

		String tstr2 = Util.replaceStr(ORGHEAD,"**","id='img" + orgid + "'");
		tstr1 = tstr1 + tstr2;

		tstr2 = Util.replaceStr(orgname,"**",orgid) ;
		tstr2 = Util.replaceStr(tstr2,"||",Util.toHtml(getOrgName(orgid))) ;

		 orgstr = orgstr + space + tstr1 + tstr2 + "<br>\n";
		 orgstr = orgstr + "<div id='div" + orgid + "' style='display:none'>";

		 //本组织人员名单
		 UROPManage urop = new UROPManage();
		 if(member.size() != 0){
		 	String mid = "";
		 	String mname = "";
		 	Vector op = new Vector();
		 	for ( int j=0 ; j< member.size() ; j++) {
		 		String tstr = "<img src='img/empty.gif'>";
		 		tstr1 = "";
		 		UserContent tu = (UserContent)member.get(j);
		 		mid = tu.getUSERID();
		 		mname = tu.getUSERNAME(); tstr1 = Util.replaceStr(username,"**",mid) ;
		 		tstr1 = Util.replaceStr(tstr1,"||",Util.toHtml(mname)) ;
		 		memstr = memstr + space + tstr + MEMHEAD + tstr1 + "<br>\n" ;
		 		}
		 	orgstr = orgstr + memstr;
		 	}

		 //子组织名单
		 if(org.size() != 0){
		 	String tid = "";
		 	String tname = "";
		 	Vector tempv = new Vector();
		 	boolean flag = false;
		 	for ( int i=0 ; i< org.size() ; i++) {
		 		OrgContent to = (OrgContent)org.get(i);
		 		tid = to.getORGID();
		 		tname = to.getORGNAME();
		 		String tstr = "";
		 		tstr = crtTreeIMG(tid, username, orgname,imageID);
		 		orgstr = orgstr + tstr;
		 		}
		 	}
		 orgstr = orgstr + "</div>\n";
		 return orgstr;
		 }
	//建立子树，递归
	static String crtTreeIMGDEP(String orgid, String username, String orgname, String imageID,int depl){
		 // Like crtTreeIMG, but stops expanding after depl levels.
		 String orgTree = "";
		 String orgstr = "";
		 String memstr = "";
		 int tint = 0;
		 String ORGHEAD = "<img ** src='img/folder" + imageID + ".gif'>" ;
		 String MEMHEAD = "<img src='img/leaf" + imageID + ".gif'>";
		 String space = "";
		 Vector org =new Vector();
		 org = getOINTable(orgid) ;
		 org.trimToSize();

		 Vector member = new Vector();
		 member = getOrgUserInfo(orgid);
		 member.trimToSize();

		 int step = orgid.length()/3;
		 for(int k = 0 ; k < step ; k++){
		 		space = space + "<img src='img/empty.gif'>";
		 		}

		 String tstr1 = "<img src='img/plus" + imageID + ".gif' style='cursor:hand' ";
		 // An org with neither members nor children gets a spacer whatever depl is.
		 if(org.size()==0 && member.size()==0){
			 tstr1 = "<img src='img/empty.gif'>";
		 } else if(depl > 0){
			 tstr1 = tstr1 + "onclick='disdiv(div" + orgid + ",this,img" + orgid + ")'>";
		 } else{
			 // At the depth limit, nothing below this row is emitted, so the plus calls distree
			 // with the id, presumably to load the subtree on demand.
			 tstr1 = tstr1 + "onclick='distree("+orgid+")'>";
		 }

		String tstr2 = Util.replaceStr(ORGHEAD,"**","id='img" + orgid + "'");
		tstr1 = tstr1 + tstr2;

		tstr2 = Util.replaceStr(orgname,"**",orgid) ;
		tstr2 = Util.replaceStr(tstr2,"||",Util.toHtml(getOrgName(orgid))) ;

		 orgstr = orgstr + space + tstr1 + tstr2 + "<br>\n";

		 // For depl <= 0 only the row is returned and the div is left out. For example, depl 1 at
		 // the root renders the root's div with its children as bare rows.
		 if(depl > 0 ){
		 orgstr = orgstr + "<div id='div" + orgid + "' style='display:none'>";

		 //本组织人员名单
		 UROPManage urop = new UROPManage();
		 if(member.size() != 0){
		 	String mid = "";
		 	String mname = "";
		 	Vector op = new Vector();
		 	for ( int j=0 ; j< member.size() ; j++) {
		 		String tstr = "<img src='img/empty.gif'>";
		 		tstr1 = "";
		 		UserContent tu = (UserContent)member.get(j);
		 		mid = tu.getUSERID();
		 		mname = tu.getUSERNAME(); tstr1 = Util.replaceStr(username,"**",mid) ;
		 		tstr1 = Util.replaceStr(tstr1,"||",Util.toHtml(mname)) ;
		 		memstr = memstr + space + tstr + MEMHEAD + tstr1 + "<br>\n" ;
		 		}
		 	orgstr = orgstr + memstr;
		 	}

		 //子组织名单
		 if(org.size() != 0){
		 	String tid = "";
		 	String tname = "";
		 	Vector tempv = new Vector();
		 	boolean flag = false;
		 	for ( int i=0 ; i< org.size() ; i++) {
		 		OrgContent to = (OrgContent)org.get(i);
		 		tid = to.getORGID();
		 		tname = to.getORGNAME();
		 		String tstr = "";
		 		// Each level down passes depl - 1, so depth is counted from the starting org.
		 		tstr = crtTreeIMGDEP(tid, username, orgname,imageID,depl-1);
		 		orgstr = orgstr + tstr;
		 		}
		 	}
		 orgstr = orgstr + "</div>\n";
		 }
		 return orgstr;
		 }

	/**
	 * Builds a picker tree below pseudo-org "0" whose links call htest on double-click. The top
	 * level's members and child rows are wrapped in one hidden div0, and an empty string is
	 * returned when "0" has neither.
	 */
	static String crtTreeForSelect(){
		  String orgid = "0";
		  // User ids are passed to htest with an "a" prefix and org ids bare, so the receiving
		  // script can tell the two kinds apart.
		  String username = "<a href='#' onDblClick=\"htest('a**',this.innerText);\" >||</a>";
		  String orgname = "<a href='#' onDblClick=\"htest('**',this.innerText);\" >||</a>";


		  String orgTree = "";
		  String orgstr = "";
		  String memstr = "";
		  int tint = 0;
		  String ORGHEAD = "<img ** src='img/folder.gif'>";
		  String MEMHEAD = "<img src='img/leaf.gif'>";

		 //本组织人员名单
		 UROPManage urop = new UROPManage();

		 Vector org = new Vector();
		 Vector member = new Vector();
		 org = getOINTable(orgid) ; org.trimToSize();
		 member = getOrgUserInfo(orgid); member.trimToSize();

		 // Id "0" has length 1, so the top level gets no indentation.
		 int step = orgid.length()/3;
		 String space = "";
		 for(int k = 0 ; k < step ; k++){
		 		space = space + "<img src='img/empty.gif'>";
		 		}

		 if(member.size() != 0){
		 	String mid = "";
		 	String mname = "";
		 	Vector op = new Vector();
		 	for ( int j=0 ; j< member.size() ; j++) {
		 		String tstr = "<img src='img/empty.gif'>";
		 		String tstr1 = "";
		 		UserContent tu = (UserContent)member.get(j);
		 		mid = tu.getUSERID();
		 		mname = tu.getUSERNAME(); tstr1 = Util.replaceStr(username,"**",mid) ;
		 		tstr1 = Util.replaceStr(tstr1,"||",Util.toHtml(mname)) ;
		 		memstr = memstr + space + tstr + MEMHEAD + tstr1 + "<br>\n" ;
		 		}
		 	}

		 if(org.size() != 0){
		 	String tid = "";
		 	String tname = "";
		 	Vector tempv = new Vector();
		 	boolean flag = false;
		 	for ( int i=0 ; i< org.size() ; i++) {
		 		OrgContent to = (OrgContent)org.get(i);
		 		tid = to.getORGID();
		 		tname = to.getORGNAME();
		 		String tstr = "";
		 		String tstr1 = "";
		 		String tstr2 = "";
		 		// The child's subtree comes from crtTree, which lists sub-organisations only, so
		 		// members appear only at the top level of this picker.
		 		tstr = crtTree(tid, username, orgname);
		 		tstr1 = "<img src='img/plus.gif' style='cursor:hand' ";
		 		if( !tstr.equals("")  ){
		 			tstr1 = tstr1 + "onclick='disdiv(div" + tid + ",this,img" + tid + ")'";
		 			} else {
				 		tstr1 = "<img src='img/empty.gif' ";
				 		}

		 		tstr1 = tstr1 + ">";

				// The child row is rebuilt here with folder.gif and the name from the child's own
				// record instead of crtTree's base7.gif row.
				tstr2 = Util.replaceStr(ORGHEAD,"**","id='img" + tid + "'");
				tstr1 = tstr1 + tstr2;

				tstr2 = Util.replaceStr(orgname,"**",tid) ;
				tstr2 = Util.replaceStr(tstr2,"||",Util.toHtml(tname)) ;


		 		 orgstr = orgstr + space + tstr1 + tstr2 + "<br>\n";

		 		// crtTree's output always begins with its own row for tid followed by the div.
		 		// Cutting from the first "<div" keeps only the div, so the row is not emitted
		 		// twice.
		 		orgstr = orgstr + tstr.substring(tstr.indexOf("<div"));    // crtTree's own row for tid is the one above
		 		}
		 	}

		 // The top level is emitted only if it has at least one member or child org.
		 if((org.size() != 0) || (member.size() != 0)){
		 	orgTree = orgTree + "<div id='div" + orgid + "' style='display:none'>";
		 	orgTree = orgTree + memstr + orgstr;
		 	orgTree = orgTree + "</div>\n";

		 }
		 return orgTree;
		 }


	/**
	 * Deletes an organisation only when it is empty. It returns -1 if it still has child orgs, -2
	 * if users are still linked, -3 if either delete fails and 1 on success.
	 */
	static int delOrg(String orgid){
		int rn = 0;
		DBOperator db = new DBOperator();
		Vector v = new Vector();
		HashtableExtend h = new HashtableExtend();
		String sql = "";
		String tstr = "";

		sql = "SELECT ORGID FROM " + TN + "ORG_INFO WHERE SUPERIORORG=?";
		v = db.dataSelect(sql, new Object[]{orgid});
		// The checks run before any delete, so a refused call changes nothing.
		if(v.size()!=0){
			return -1;
			}

		sql = "SELECT USERID FROM "+TN+"USER_ORG  WHERE ORGID = ?";
		v = db.dataSelect(sql, new Object[]{orgid});
		if(v.size()!=0){
			return -2;
			}

		boolean flag = false;
		sql = "DELETE FROM " + TN + "ORG_INFO WHERE ORGID = ?";
		flag = db.dataExec(sql, new Object[]{orgid});

		sql = "DELETE FROM " + TN + "ORG_PERMISSION WHERE ORGID = ?";
		// The non-short-circuit & always runs the permission delete, even if the ORG_INFO delete
		// failed.
		flag = flag & db.dataExec(sql, new Object[]{orgid});

		if(flag){
			rn = 1;
		}else{
			rn = -3;
			}
		return rn;
		}

		/**
		 * Returns the org and all its descendants as OrgContent objects, or an empty Vector if the
		 * query throws.
		 */
		static Vector getAllSon(String orgid){
				String sql = "";
				// Prefix matching on the id as text finds the subtree. For example, 1001 matches
				// 1001, 1001002 and 1001002003.
				sql = "SELECT * FROM "+TN+"ORG_INFO WHERE to_char(ORGID) LIKE '"+orgid+"%'";
				sql = Util.TransSql( sql , sql_type ) ;
				DBOperator db = new DBOperator();
				try{
					sql = Util.TransSql( sql , User.sql_type ) ;
					Vector v = db.dataSelect(sql);
					Vector v1 = new Vector();
					v.trimToSize();
		  			HashtableExtend h = new HashtableExtend();
		  			for ( int i = 0; i < v.size(); i++) {
		  				h = (HashtableExtend) v.elementAt(i);
		  				OrgContent oc = new OrgContent(h);
		  				v1.add( oc );
		  			}
		  			v1.trimToSize();
		  			return v1;
			  	} catch ( Exception e ) {
 		 			System.out.println( e );
 		 			return new Vector();
   			}
		}

		/**
		 * Same prefix search as getAllSon, restricted to rows whose VIRFLG equals virflg.
		 */
		static Vector getAllSon(String orgid,String virflg){
				String sql = "";
				sql = "SELECT * FROM "+TN+"ORG_INFO WHERE to_char(ORGID) LIKE '"+orgid+"%' AND VIRFLG='"+virflg+"'";
				sql = Util.TransSql(sql,sql_type);
				DBOperator db = new DBOperator();
				try{
					Vector v = db.dataSelect(sql);
					Vector v1 = new Vector();
					v.trimToSize();
		  			HashtableExtend h = new HashtableExtend();
		  			for ( int i = 0; i < v.size(); i++) {
		  				h = (HashtableExtend) v.elementAt(i);
		  				OrgContent oc = new OrgContent(h);
		  				v1.add( oc );
		  			}
		  			v1.trimToSize();
		  			return v1;
			  	} catch ( Exception e ) {
 		 			System.out.println( e );
 		 			return new Vector();
   			}
		}

		/**
		 * Lists every organisation at hierarchy level N, ordered by ORGNO.
		 */
		static Vector getLevelOrg(String N){
			// A non-numeric N throws NumberFormatException here, outside the try, so it reaches
			// the caller.
			int orglevel = Integer.parseInt(N);
			// Level N maps to an id length of N*LC+1: level 1 is 4 characters, level 2 is 7.
			orglevel = orglevel * LC + 1;
			String sql = "SELECT * FROM " + TN+"ORG_INFO WHERE lENGTH(ORGID)="+ orglevel + " ORDER BY ORGNO";
			System.err.println(sql);
		  	DBOperator db = new DBOperator();
		  	try{
		  		Vector v = db.dataSelect(sql);
		  		Vector v1 = new Vector();
		  		v.trimToSize();
		  		HashtableExtend h = new HashtableExtend();
		  		for ( int i = 0; i < v.size(); i++) {
		  		h = (HashtableExtend) v.elementAt(i);
		  		OrgContent oc = new OrgContent(h);
		  		v1.add( oc );
		  		}
		  		v1.trimToSize();
		  		return v1;
		  		} catch ( Exception e ) {
		  			System.out.println( e );
		  			return new Vector();
		  			}
  			}
		/**
		 * Level query as above, further limited to one VIRFLG value.
		 */
		static Vector getLevelOrgVF(String N,String virflg){
			int orglevel = Integer.parseInt(N);
			orglevel = orglevel * LC + 1;
			String sql = "SELECT * FROM " + TN+"ORG_INFO WHERE lENGTH(ORGID)="+ orglevel + " AND VIRFLG='"+virflg+"' " + " ORDER BY ORGNO";
			System.err.println(sql);
		  	DBOperator db = new DBOperator();
		  	try{
		  		Vector v = db.dataSelect(sql);
		  		Vector v1 = new Vector();
		  		v.trimToSize();
		  		HashtableExtend h = new HashtableExtend();
		  		for ( int i = 0; i < v.size(); i++) {
		  		h = (HashtableExtend) v.elementAt(i);
		  		OrgContent oc = new OrgContent(h);
		  		v1.add( oc );
		  		}
		  		v1.trimToSize();
		  		return v1;
		  		} catch ( Exception e ) {
		  			System.out.println( e );
		  			return new Vector();
		  			}
  			}

		/**
		 * Level query that excludes the ids in ftorg.
		 */
		static Vector getLevelOrg(String N,String ftorg){
			int orglevel = Integer.parseInt(N);
			orglevel = orglevel*LC + 1;
			// ftorg is inserted verbatim inside NOT IN (...), so it must be a non-empty
			// comma-separated list the SQL accepts.
			String sql ="SELECT * FROM "+TN+"ORG_INFO WHERE lENGTH(ORGID)=" +orglevel +" AND ORGID NOT IN ("+ftorg+") ORDER BY ORGNO";
			DBOperator db = new DBOperator();
  				try{
  					Vector v = db.dataSelect(sql);
  					Vector v1 = new Vector();
  					v.trimToSize();
  					HashtableExtend h = new HashtableExtend();
  					for ( int i = 0; i < v.size(); i++) {
  						h = (HashtableExtend) v.elementAt(i);
  						OrgContent oc = new OrgContent(h);
  						v1.add( oc );
  					}
  					v1.trimToSize();
  					return v1;
  				} catch ( Exception e ) {
  					System.out.println( e );
  					return new Vector();
  				}
  			}

		/**
		 * Level query combining the VIRFLG filter with the ftorg exclusion list.
		 */
		static Vector getLevelOrg(String N,String ftorg,String virflg){
			int orglevel = Integer.parseInt(N);
			orglevel = orglevel*LC + 1;
			String sql ="SELECT * FROM "+TN+"ORG_INFO WHERE lENGTH(ORGID)=" +orglevel + " AND VIRFLG='"+virflg+"' " +" AND ORGID NOT IN ("+ftorg+") ORDER BY ORGNO";
			DBOperator db = new DBOperator();
  				try{
  					Vector v = db.dataSelect(sql);
  					Vector v1 = new Vector();
  					v.trimToSize();
  					HashtableExtend h = new HashtableExtend();
  					for ( int i = 0; i < v.size(); i++) {
  						h = (HashtableExtend) v.elementAt(i);
  						OrgContent oc = new OrgContent(h);
  						v1.add( oc );
  					}
  					v1.trimToSize();
  					return v1;
  				} catch ( Exception e ) {
  					System.out.println( e );
  					return new Vector();
  				}
  			}

	/**
	 * Returns all organisations ordered by ORGNO, or an empty Vector on error.
	 */
	static synchronized Vector getOINTable(){
		String sql = "SELECT * FROM " + TN+ "ORG_INFO ORDER BY ORGNO";
  		DBOperator db = new DBOperator();
  		try{
  			Vector v = db.dataSelect( sql );
  			Vector v1 = new Vector();
  			v.trimToSize();
  			HashtableExtend h = new HashtableExtend();
  			for ( int i = 0; i < v.size(); i++) {
  				h = (HashtableExtend) v.elementAt( i );
  				OrgContent oc = new OrgContent(h);
  				v1.add( oc );
  			}
  			v1.trimToSize();
  			return v1;
  		} catch ( Exception e ) {
  			System.out.println( e );
  			return new Vector();
  		}
  	}
	/**
	 * All organisations with the given VIRFLG, ordered by ORGNO.
	 */
	static synchronized Vector getOINTableVF(String virflg){
		String sql = "SELECT * FROM " + TN+ "ORG_INFO WHERE VIRFLG='"+virflg+"' ORDER BY ORGNO";
  		DBOperator db = new DBOperator();
  		try{
  			Vector v = db.dataSelect( sql );
  			Vector v1 = new Vector();
  			v.trimToSize();
  			HashtableExtend h = new HashtableExtend();
  			for ( int i = 0; i < v.size(); i++) {
  				h = (HashtableExtend) v.elementAt( i );
  				OrgContent oc = new OrgContent(h);
  				v1.add( oc );
  			}
  			v1.trimToSize();
  			return v1;
  		} catch ( Exception e ) {
  			System.out.println( e );
  			return new Vector();
  		}
  	}

 	/**
 	 * Direct children only, those whose SUPERIORORG equals orgid. This is the lookup every tree
 	 * renderer recurses on.
 	 */
 	static synchronized Vector getOINTable( String orgid){
 		String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE SUPERIORORG='" + orgid + "' order by ORGNO";
 		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
 			try{
 				Vector v = db.dataSelect( sql );
 				Vector v1 = new Vector() ;
 				v.trimToSize();
 				for (int i = 0; i < v.size(); i++) {
 					h = (HashtableExtend) v.get( i );
 					OrgContent oc = new OrgContent(h);
 					v1.add( oc );
 				}
 				v1.trimToSize();
 				return v1;
 			} catch ( Exception e ) {
 				System.out.println( e );
 				return new Vector();
 			}
 	}
 	/**
 	 * Direct children filtered by VIRFLG as well.
 	 */
 	static synchronized Vector getOINTable( String orgid,String virflg){
 		String sql = "SELECT * FROM " + TN + "ORG_INFO WHERE VIRFLG='"+virflg+"' AND SUPERIORORG='" + orgid + "' order by ORGNO";
 		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
 			try{
 				Vector v = db.dataSelect( sql );
 				Vector v1 = new Vector() ;
 				v.trimToSize();
 				for (int i = 0; i < v.size(); i++) {
 					h = (HashtableExtend) v.get( i );
 					OrgContent oc = new OrgContent(h);
 					v1.add( oc );
 				}
 				v1.trimToSize();
 				return v1;
 			} catch ( Exception e ) {
 				System.out.println( e );
 				return new Vector();
 			}
 	}

 	/**
 	 * Users linked to the org or any descendant, using the same id-prefix match as getAllSon,
 	 * ordered by USERNO.
 	 */
 	static Vector getOrgAllUserInfo( String orgid ) {
 		DBOperator db = new DBOperator();
 		String sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN(SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+orgid+"%') ORDER BY USERNO";
 		sql = Util.TransSql( sql , sql_type ) ;
 		try {
 			Vector v = db.dataSelect( sql );
 			Vector v1 = new Vector();
 			v.trimToSize();
 			HashtableExtend h = new HashtableExtend();
 			for (int i = 0; i < v.size(); i++) {
 				h = (HashtableExtend) v.get( i );
 				UserContent uc = new UserContent( h );
 				v1.add( uc );
 			}
 			v1.trimToSize();
 			return v1;
 		} catch ( Exception e ) {
 			e.printStackTrace();
 			return new Vector();
 		}
 	}

 	/**
 	 * Delegates entirely to the OrgContent constructor that takes an id.
 	 */
 	static OrgContent getOrgInfo( String orgid ){
 		return new OrgContent( orgid );
 	}

 	/**
 	 * Builds an OrgContent from the id and reads its name; the tree renderers call this once per
 	 * row.
 	 */
 	static String getOrgName( String orgid ){
 		OrgContent oc = new OrgContent ( orgid ) ;
 		return oc.getORGNAME();
 	}

 	/**
 	 * Collects the grants of the org and of every ancestor level, top first. For example, 1001002
 	 * yields the grants of 1001 followed by those of 1001002, with duplicates kept.
 	 */
 	static Vector getOrgAllPermission( String orgid ){
 		Vector all_permission = new Vector();
 		Vector org_tree = getTreeOrgId( orgid );
 		for(int i=0 ; i<org_tree.size() ; i++){
 			all_permission.addAll( getOrgPermissionInfo((String)org_tree.get(i)) );
 		}
 		return all_permission;
 	}

	static Vector getOrgPermissionInfo( String orgid ) {
  		String sql = "" ;
  		// The two IN conditions are tested separately, so a row matches when its MODELID and its
  		// PERMISSIONID each appear in some ORG_PERMISSION row of the org.
  		sql = "SELECT * FROM "+TN+"MODEL_PERMISSION WHERE (MODELID IN (SELECT MODELID FROM "+TN+"ORG_PERMISSION WHERE ORGID ='"+ orgid + "') AND PERMISSIONID IN (SELECT PERMISSIONID FROM "+TN+"ORG_PERMISSION WHERE ORGID ='"+ orgid + "'))";
  		DBOperator db = new DBOperator();
  			try{
  				Vector v = db.dataSelect(sql);
  		  		Vector v1 = new Vector();
  		  		v.trimToSize();
  		  		HashtableExtend h = new HashtableExtend();
  		  		for ( int i = 0; i < v.size(); i++) {
  		  			h = (HashtableExtend) v.elementAt(i);
  		  			PermissionContent pc = new PermissionContent(h);
  		  			v1.add( pc );
  		  		}
  		  		v1.trimToSize();
  		  		return v1;
  		  		} catch ( Exception e ) {
  		  			System.out.println( e );
  		  			return new Vector();
  		  			}
  	}
	/**
	 * Defaults movself to true, so the caller is left out of the result.
	 */
	static Vector getOrgPerson( String userid ){
  		return getOrgPerson(userid,true);
  	}
  	static Vector getOrgPerson( String userid,String virflg ){
  		return getOrgPerson(userid,true,virflg);
  	}
	/**
	 * Returns the users in the subtree of the caller's org, but only when the caller is that org's
	 * principal. Otherwise it returns an empty Vector.
	 */
	static Vector getOrgPerson( String userid,boolean movself ){
		String sql = "";
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		Vector v1 = new Vector();
		String tstr = "";

		// userid is inserted unquoted, so it must be a numeric literal.
		sql = "SELECT PRINCIPAL,ORGID FROM " + TN + "ORG_INFO WHERE ORGID IN (SELECT ORGID FROM "+TN+"USER_ORG WHERE USERID="+ userid +")";
		v = db.dataSelect(sql);
		if(v.size() != 0){
			h = (HashtableExtend)v.get(0);
			tstr = h.getString("PRINCIPAL");
			// Only the first org row is examined when the user is linked to several.
			if(tstr.equals(userid)){
				tstr = h.getString("ORGID");
				 sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN (SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+tstr+"%')";
				 // With movself, the principal is excluded from the returned list.
				 if(movself){sql = sql + " AND USERID <>" + userid;}
				 sql = Util.TransSql( sql , sql_type ) ;
				 v = db.dataSelect(sql);
				 v.trimToSize();
				 v1.clear();
				 for(int i=0;i<v.size();i++){
				 	h = (HashtableExtend) v.get(i);
				 	UserContent uc = new UserContent( h );
	 			 	v1.add( uc );
				 }
				 v1.trimToSize();
				 return v1;
			}else{return new Vector();}
		}else{return new Vector();}
	}
	/**
	 * Same as getOrgPerson(userid, movself), except the caller's org must also carry the given
	 * VIRFLG.
	 */
	static Vector getOrgPerson( String userid,boolean movself,String virflg ){
		String sql = "";
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		Vector v1 = new Vector();
		String tstr = "";

		sql = "SELECT PRINCIPAL,ORGID FROM " + TN + "ORG_INFO WHERE VIRFLG='"+virflg+"' AND ORGID IN (SELECT ORGID FROM "+TN+"USER_ORG WHERE USERID="+ userid +")";
		v = db.dataSelect(sql);
		if(v.size() != 0){
			h = (HashtableExtend)v.get(0);
			tstr = h.getString("PRINCIPAL");
			if(tstr.equals(userid)){
				tstr = h.getString("ORGID");
				 sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN (SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+tstr+"%')";
				 if(movself){sql = sql + " AND USERID <>" + userid;}
				 sql = Util.TransSql(sql,sql_type);
				 v = db.dataSelect(sql);
				 v.trimToSize();
				 v1.clear();
				 for(int i=0;i<v.size();i++){
				 	h = (HashtableExtend) v.get(i);
				 	UserContent uc = new UserContent( h );
	 			 	v1.add( uc );
				 }
				 v1.trimToSize();
				 return v1;
			}else{return new Vector();}
		}else{return new Vector();}
	}


 	/**
 	 * Users linked directly to this org, not to its descendants, ordered by USERNO.
 	 */
 	static synchronized Vector getOrgUserInfo( long orgid ) {
 		DBOperator db = new DBOperator();
 		String sql = "select * from "+TN+"user_info where userid in(select userid from "+TN+"user_org where orgid = " +orgid+") ORDER BY USERNO";
 		sql = Util.TransSql( sql , sql_type ) ;
  			try{
  				Vector v = db.dataSelect(sql);
  		  		Vector v1 = new Vector();
  		  		v.trimToSize();
  		  		HashtableExtend h = new HashtableExtend();
  		  		for ( int i = 0; i < v.size(); i++) {
  		  			h = (HashtableExtend) v.get(i);
  		  			UserContent uc = new UserContent(h);
  		  			v1.add( uc );
  		  		}
  		  		v1.trimToSize();
  				return v1;
  			} catch ( Exception e ) {
 		 			e.printStackTrace();
 		 			return new Vector();
   			}
  	}
  	/**
  	 * String form of the direct-member lookup; the tree renderers use it. The id is inserted
  	 * unquoted, so it must be numeric.
  	 */
  	static synchronized Vector getOrgUserInfo( String orgid ) {
   		DBOperator db = new DBOperator();
   		String sql = "SELECT * FROM "+TN+"USER_INFO WHERE USERID IN(SELECT USERID FROM "+TN+"USER_ORG WHERE ORGID = "+ orgid +") ORDER BY USERNO";
   		sql = Util.TransSql( sql , sql_type ) ;
    			try{
    				Vector v = db.dataSelect(sql);
    		  		Vector v1 = new Vector();
    		  		v.trimToSize();
    		  		HashtableExtend h = new HashtableExtend();
    		  		for ( int i = 0; i < v.size(); i++) {
    		  			h = (HashtableExtend) v.elementAt(i);
    		  			UserContent uc = new UserContent(h);
    		  			v1.add( uc );
    		  		}
    		  		v1.trimToSize();
    		  		return v1;
    		  		} catch ( Exception e ) {
   		 			e.printStackTrace();
   		 			return new Vector();
      			}
    	}

	/**
	 * Builds a backslash-separated name path from the one-character root down to the org. For
	 * example, 1001002 gives name(1)\name(1001)\name(1001002).
	 */
	static String getTreeOrgName(String orgid){
		String orgName ="";
		String topid = "";
		String addid = "";
		String tstr ="";
		int idlong = 0;
		idlong = orgid.length();
		if(idlong == 1){
			orgName = getOrgInfo(orgid).getORGNAME();
			}
		if(idlong > 1){
			topid = orgid.substring(0,1);
			addid = orgid.substring(1);
			tstr = "";
			orgName = getOrgInfo(topid).getORGNAME();
				// Steps through the id three characters at a time after the root character, taking
				// the prefixes of length 4, 7 and so on.
				for(int i = 0 ; i < addid.length() ; i = i + 3){
					tstr = orgid.substring(0,i + 4);
					orgName = orgName + "\\" + getOrgInfo(tstr).getORGNAME();
					}
			return orgName;
			}
			return orgName;
		}

	/**
	 * Name path variant. With n == 1 the root is left out and the result keeps a leading
	 * backslash, as in \name(1001)\name(1001002). With any other n the root's name is included,
	 * and the first character of the assembled string is then removed.
	 */
	static String getTreeOrgName(String orgid, int n){
		String orgName ="";
		String topid = "";
		String addid = "";
		String tstr ="";
		int idlong = 0;
		idlong = orgid.length();
		if(idlong == 1){
			orgName = getOrgInfo(orgid).getORGNAME();
			}
		if(idlong > 1){
			topid = orgid.substring(0,1);
			addid = orgid.substring(1);
			tstr = "";
			if(n == 1){
				orgName = "";
			}else{
			orgName = getOrgInfo(topid).getORGNAME();
			}
				for(int i = 0 ; i < addid.length() ; i = i + 3){
					tstr = orgid.substring(0,i + 4);
					orgName = orgName + "\\" + getOrgInfo(tstr).getORGNAME();
					}
			}
		if(n != 1){orgName = orgName.substring(1);}
		return orgName;
		}

	/**
	 * Lists the id prefixes from level 1 down to the org itself. For example, 1001002003 gives
	 * 1001, 1001002 and 1001002003; ids shorter than 4 give an empty Vector.
	 */
	static Vector getTreeOrgId(String orgid){
		Vector v = new Vector();
		String topid = "";
		String tstr ="";
		String addid ="";
		int idlong = 0;
		idlong = orgid.length();
		if(idlong == 4){
			v.add(orgid) ;
			}
		if(idlong > 4){
			tstr = "";
			addid = orgid.substring(4);
				// The <= bound lets the last iteration include the full id. A trailing fragment
				// shorter than LC is never reached.
				for(int i = 0 ; i <= addid.length() ; i = i + LC){
					tstr = orgid.substring(0,i + 4);
					v.add(tstr) ;
					}
			return v;
			}
		return v;
		}

	 /**
	  * Returns the ancestor at level n, counted from 1, or "" when the org is shallower. n must be
	  * at least 1.
	  */
	 static String getTreeOrgId(String orgid,int n){
	 	Vector v = new Vector();
	 	int deep = 0;
	 	v = getTreeOrgId(orgid);
	 	deep = v.size();
	 	if(deep >= n){ return (String)v.get(n-1);}
	 	return "";
	 	}

	 /**
	  * Depth equals the number of levels getTreeOrgId finds. For example, 1001 is depth 1 and
	  * 1001002 is depth 2.
	  */
	 static int getTreeDeep(String orgid){
	 	Vector v = new Vector();
	 	v = getTreeOrgId(orgid);
	 	return v.size();
	 	}


	/**
	 * Updates every field of an existing org by ORGID. It returns 1 on success, -10 when both name
	 * and number are empty or the update fails, -1 when the name is used by another org anywhere,
	 * and -2 when the number is used by another org.
	 */
	static synchronized Integer setOrgInfo( OrgContent oc ){
		int	rn = 0;
		DBOperator db = new DBOperator();
		HashtableExtend h = new HashtableExtend();
		Vector v = new Vector();
		String tstr = "";
		String orgid = oc.getORGID();
		String orgname = oc.getORGNAME();
		orgname = orgname.replaceAll(" ", "");
		String orgno = oc.getORGNO();
		orgno = orgno.replaceAll(" ", "");
		String superiororg = oc.getSUPERIORORG();
		String principal = oc.getPRINCIPAL();
		// An empty principal is stored as 0.
		if(principal.equals("")){
			principal = "0";
			}
		String telephone = oc.getTELEPHONE();
		String fax = oc.getFAX();
		String address = oc.getADDRESS();
		String virflg = oc.getVIRFLG();
		String sql ="";

		if(orgname.equals("") && orgno.equals("")){
 			return new Integer( -10 );
 			}

		// Every org already carrying the name is compared with orgid, so keeping an org's own name
		// passes the check.
		sql = "SELECT ORGID FROM "+TN+"ORG_INFO WHERE ORGNAME =?";
		v = db.dataSelect(sql, new Object[]{orgname});
			if(v.size() != 0){
				for(int i=0;i<v.size();i++){
					h = (HashtableExtend) v.get( i );
					tstr = h.getString("ORGID");
					tstr.trim();

					if(!tstr.equals(orgid)){
						return new Integer(-1);
						}
					}
			}

		// The number check excludes the org itself in SQL rather than by looping.
		tstr = "select orgid from " + TN + "org_info where orgno =? and orgid !=?";
		 v = db.dataSelect(tstr, new Object[]{orgno, orgid});
		 if(v.size() != 0){
		 	return new Integer(-2);
		 	}


		try {

		sql = "update "+TN+ "org_info set orgno=?,orgname=?,superiororg=?,principal=?,telephone=?,fax=?,address=?,virflg=? where orgid=?";

 		// The superior is written as given, so this update can move the org without changing its
 		// id prefix.
 		rn = db.dataExec(sql, new Object[]{orgno, orgname, superiororg, principal, telephone, fax, address, virflg, orgid}) ? 1 : -10;
 		} catch(Exception e) {
 			System.out.print(e);
 			rn = -10;
 			}
	 	 return new Integer( rn );
	 	}


	/**
	 * Replaces all grants of one org. Each element of mp is a Vector holding model id then
	 * permission id. It returns 0 whatever happens, since statement results are ignored and errors
	 * are only printed.
	 */
	static synchronized Integer setOrgPermissionInfo( Vector mp,long orgid ){

		int	rn = 0;
		DBOperator db = new DBOperator();

		try{
		// The old grants are removed first, so an empty mp leaves the org with no grants.
		String del = "delete from "+TN+ "org_permission where orgid = " + orgid;
		db.dataExec(del);
		String sql ="";

		for(int i = 0; i < mp.size(); i++){
			String modelid = ((Vector)mp.elementAt(i)).elementAt(0).toString();
			String permissionid = ((Vector)mp.elementAt(i)).elementAt(1).toString();
			sql = "insert into "+ TN + "org_permission (orgid ,modelid,permissionid) VALUES ("+ orgid +",'" + modelid + "','" + permissionid + "')";
			db.dataExec(sql);
			}

        }catch( Throwable e ){
            System.out.println(e );
        }
		return new Integer( rn );
		}


	/**
	 * Inverse of setOrgPermissionInfo: replaces the set of orgs holding one model and permission
	 * pair, and likewise always returns 0.
	 */
	static synchronized Integer setPermissionOrgInfo( Vector org , String modelid , String permissionid ){

		int	rn = 0;
		DBOperator db = new DBOperator();

		try{
		String del = "delete from "+TN+ "org_permission where (modelid='" + modelid +"' and permissionid='" + permissionid + "')";
		db.dataExec(del);
		String sql ="";

		for(int i = 0; i < org.size(); i++){
			String orgid = org.elementAt(i).toString();

			sql = "insert into "+ TN + "org_permission (orgid ,modelid,permissionid) VALUES ("+ orgid +",'" + modelid + "','" + permissionid + "')";
			db.dataExec(sql);
			}

        }catch( Throwable e ){
            System.out.println(e );
        }
		return new Integer( rn );
		}

	/**
	 * Moves a user to one org by deleting all of the user's links and inserting one. It is true
	 * only when both statements report success.
	 */
	static synchronized boolean setUO(String userid,String orgid){
        boolean b = false;
 		try {
  			DBOperator db = new DBOperator();
  			// A user left with no links because the delete succeeded and the insert failed still
  			// yields false, but the delete is not undone.
  			String sql = "delete from "+TN+ "user_org where userid = " + userid;
  			b = db.dataExec(sql);
  			sql = "insert into "+ TN+"user_org (userid ,orgid) VALUES ("+ userid +"," + orgid + ")";
  			b = b & db.dataExec(sql);

  			return b;
  			} catch ( Throwable e )  {
  				System.out.println(e );
  				b =  false;
  				return b;
  				}
  		}

  	/**
  	 * Direct children as the raw HashtableExtend rows from dataSelect, not OrgContent, ordered by
  	 * id rather than ORGNO.
  	 */
  	static synchronized Vector getSonByOrgid(String orgid){
  		String sql = "SELECT * FROM "+TN+"ORG_INFO WHERE SUPERIORORG='"+orgid+"' order by orgid";
  		sql = Util.TransSql( sql,  sql_type) ;
		DBOperator db = new DBOperator();
		try{
			sql = Util.TransSql( sql , User.sql_type );
			System.out.println("sql============="+sql);
			return db.dataSelect(sql);
	  	} catch ( Exception e ) {
				System.out.println( e );
				return new Vector();
		}
  	}

  	/**
  	 * Prints 100-10, showing the space stripping that addOrgInfo and setOrgInfo apply to names and
  	 * numbers.
  	 */
  	public static void main(String[] args) {
		String text="100 - 10";
		System.out.println(text.replaceAll(" ", ""));
	}
  	
  	 /**
  	  * Returns the ids of all users in the org's subtree as one comma-delimited string, or ","
  	  * when there are none.
  	  */
  	 static String getOrgAllUserIds( String orgid ) {
  		DBOperator db = new DBOperator();
  		String sUserIds  = "";		//,00,11,33,44,
  		String sql = "SELECT USERID FROM "+TN+"USER_INFO WHERE USERID IN(SELECT USERID FROM "+TN+"USER_ORG WHERE to_char(ORGID) LIKE '"+orgid+"%') ORDER BY USERNO";
  		sql = Util.TransSql( sql , sql_type ) ;
  		try {
  			Vector v = db.dataSelect( sql );
  			v.trimToSize();
  			Hashtable h = new Hashtable();
  			for (int i = 0; i < v.size(); i++) {
  				h = (Hashtable) v.get( i );
  				sUserIds += (String)h.get("USERID") + ",";
  			}
  			// The leading comma joins the trailing ones, so every id, including the first and
  			// last, is enclosed by commas.
  			sUserIds = "," + sUserIds;
  			System.out.println("sUserId===========" + sUserIds);
  			return sUserIds;
  		} catch ( Exception e ) {
  			e.printStackTrace();
  		}
  		return sUserIds;
  	}
}
