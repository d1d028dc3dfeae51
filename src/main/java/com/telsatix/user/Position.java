/*
 * Static data access for positions over three tables: position_info holds the positions,
 * org_position links positions to organisations, and user_org_position records which user holds
 * which position in which organisation. Each call opens a new DBOperator, and read methods map
 * every returned HashtableExtend row into a PositionContent, UserContent or OrgContent. Deletions
 * clear user_org_position before org_position, and those before position_info. New position ids
 * come from getNewId, and the default position is loaded once and kept in defPos.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;
import com.telsatix.util.PropertyManager;

import java.util.List;
import java.util.Vector;

public class Position {

	//*****default position*****
	private static PositionContent defPos=null;
	/**
	 * Loads the position whose id is the DefaultPosition property through getPositionInfo. That
	 * method returns an empty PositionContent rather than null when no row matches, so after the
	 * first call defPos stays set and later calls skip the lookup. The synchronized modifier keeps
	 * concurrent first calls from loading twice.
	 */
	public static synchronized PositionContent getDefaultPosition() {
		//单例；由于配置文件设计，如果需要更新默认岗位对象，只能重启服务器
		if( defPos == null ) {
			//define default position for PositionContent object
			String defposid = PropertyManager.getProperty("DefaultPosition");
			defPos = getPositionInfo(defposid);
		}
		//return default position
		return defPos;
	}

	//***********************************************
	//	position_info table operation
	//***********************************************
	public static PositionContent getPositionInfo(String id) {
		PositionContent pc = null;
		Vector v;

		// The id is pasted into the SQL unquoted, so it must be numeric text. When no row matches,
		// an empty PositionContent is returned rather than null.
		String sql = "select * from position_info where posid=" + id;
		v = new DBOperator().dataSelect(sql);
		if (v.isEmpty())
			pc = new PositionContent();
		else
			pc = new PositionContent((HashtableExtend)v.get(0));
		return pc;
	}
	public static PositionContent getPositionInfoByName(String name) {
		PositionContent pc = null;
		Vector v;

		String sql = "select * from position_info where posname=?";
		v = new DBOperator().dataSelect(sql,new Object[]{name});
		// Unlike getPositionInfo, this returns null when the name is unknown. When several rows
		// share the name, only the first is used.
		if (!v.isEmpty())
			pc = new PositionContent((HashtableExtend)v.get(0));
		return pc;
	}
	public static String addPositionInfo(PositionContent pc) {
		if (pc == null)
			return null;
		
		// Overwrites the caller's id on pc before the insert, so pc and the returned string both
		// carry the new id afterwards.
		pc.setId(String.valueOf(getNewId()));
		
		String sql = "insert into position_info (posid,posname,posno,posowner,description) values (?,?,?,?,?)";
		new DBOperator().dataExec(sql,new Object[]{pc.getId(),pc.getName(),pc.getNo(),pc.getOwner(),pc.getDescription()});
		
		return pc.getId();
	}
	public static void removePositionInfo(String id) {
		// Links are removed before the position_info row, so no user or organisation row is left
		// pointing at a position that no longer exists.
		String sql = "delete from user_org_position where posid=" + id;
		new DBOperator().dataExec(sql);
		
		sql = "delete from org_position where posid=" + id;
		new DBOperator().dataExec(sql);
		
		sql = "delete from position_info where posid=" + id;
		new DBOperator().dataExec(sql);
	}
	public static void setPositionInfo(PositionContent pc) {
		if (pc == null)
			return;
		
		String sql = "update position_info set " +
				     "posname=?," +
				     "posno=?," +
				     "posowner=?," +
				     "description=?"+
				     " where posid=?";
		new DBOperator().dataExec(sql,new Object[]{pc.getName(),pc.getNo(),pc.getOwner(),pc.getDescription(),pc.getId()});
	}
	public static Vector getPositionInfoList() {
		Vector v;

		// Groups positions by owner, then by ascending id.
		String sql = "select * from position_info order by posowner,posid";
		v = new DBOperator().dataSelect(sql);
		Vector pl = new Vector();
		for (int i=0;i<v.size();i++)
			pl.add(new PositionContent((HashtableExtend)v.get(i)));
		return pl;
	}
	public static Vector getOrgPositionInfoList(String orgid) {
		Vector v;

		// Returns positions linked to the organisation through org_position, whether or not any
		// user holds them.
		String sql = "select * from position_info where posid in (select posid from org_position where orgid=" + orgid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector pl = new Vector();
		for (int i=0;i<v.size();i++)
			pl.add(new PositionContent((HashtableExtend)v.get(i)));
		return pl;
	}
	public static void setupOrgPosition(String orgid,String posid) {
		String sql = "insert into org_position (orgid,posid) values (?,?)";
		new DBOperator().dataExec(sql, new Object[]{orgid, posid});
	}
	public static void abolishOrgPosition(String orgid,String posid) {
		//necessary to revoke all occupied users
		String sql = "delete from user_org_position where orgid=" + orgid + " and posid=" + posid;
		new DBOperator().dataExec(sql);

		sql = "delete from org_position where orgid=" + orgid + " and posid=" + posid;
		new DBOperator().dataExec(sql);
	}
	public static void abolishOrgAllPositions(String orgid) {
		//necessary to revoke all occupied users
		String sql = "delete from user_org_position where orgid=" + orgid;
		new DBOperator().dataExec(sql);

		sql = "delete from org_position where orgid=" + orgid;
		new DBOperator().dataExec(sql);
	}
	public static void assignOrgPositionUser(String orgid,String posid,String userid) {
		// All three ids go into the SQL unquoted, so each must be numeric text.
		String sql = "insert into user_org_position (orgid,posid,userid) values (" + orgid + "," + posid + "," + userid + ")";
		new DBOperator().dataExec(sql);
	}
	public static void revokeOrgPositionUser(String orgid,String posid,String userid) {
		String sql = "delete from user_org_position where orgid=" + orgid + " and posid=" + posid + " and userid=" + userid;
		new DBOperator().dataExec(sql);
	}
	public static void revokeOrgAllPositionUser(String orgid) {
		String sql = "delete from user_org_position where orgid=" + orgid;
		new DBOperator().dataExec(sql);
	}
	public static void revokeOrgPositionAllUser(String orgid,String posid) {
		String sql = "delete from user_org_position where orgid=" + orgid + " and posid=" + posid;
		new DBOperator().dataExec(sql);
	}
	public static List getOrgUserInfoList(String orgid) {
		Vector v;

		String sql = "select * from user_info where userid in (select userid from user_org_position where orgid=" + orgid + ")";
		v = new DBOperator().dataSelect(sql);
		List ul = new Vector();
		for (int i=0;i<v.size();i++)
			ul.add(new UserContent((HashtableExtend)v.get(i)));
		return ul;
	}
	public static Vector getOrgPositionUserInfoList(String orgid,String posid) {
		Vector v;

		String sql = "select * from user_info where userid in (select userid from user_org_position where orgid=" + orgid + " and posid=" + posid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector ul = new Vector();
		for (int i=0;i<v.size();i++)
			ul.add(new UserContent((HashtableExtend)v.get(i)));
		return ul;
	}
	public static List getOrgRoleUserInfoList(String orgid,String roleid) {
		Vector v;

		// Filters on organisation and role independently, so a user needs some position in the
		// organisation and the role, not a position tied to that role. A user with two positions
		// there is returned twice.
		String sql = "select u.* from user_info u,user_org_position uop,user_role ur where u.userid=uop.userid and u.userid=ur.userid and uop.orgid=" + orgid + " and ur.roleid=" + roleid;
		v = new DBOperator().dataSelect(sql);
		List ul = new Vector();
		for (int i=0;i<v.size();i++)
			ul.add(new UserContent((HashtableExtend)v.get(i)));
		return ul;
	}
	public static List getOrgRolePositionUserInfoList(String orgid,String roleid,String posid) {
		Vector v;

		// The always-true "1=1" lets every optional filter start with "and". Example: orgid "5",
		// posid "" and roleid "3" give "select u.* from user_info u ,user_org_position uop
		// ,user_role ur where 1=1 and u.userid=uop.userid and uop.orgid=5 and u.userid=ur.userid
		// and ur.roleid=3". With all three null or empty, every user is returned.
		String cond = "where 1=1 ";

		String sql = "select u.* from user_info u ";
		// user_org_position is joined only when orgid or posid is given. An empty string counts as
		// absent, just like null.
		if( ((orgid != null)&&(!orgid.equals(""))) || ((posid != null)&&(!posid.equals("")))) {
			sql += ",user_org_position uop ";
			cond += "and u.userid=uop.userid ";
			if ((orgid != null)&&(!orgid.equals("")))
				cond += "and uop.orgid=" + orgid + " ";
			if ((posid != null)&&(!posid.equals("")))
				cond += "and uop.posid=" + posid + " ";
		}
		if ((roleid != null)&&(!roleid.equals(""))) {
			sql += ",user_role ur ";
			cond += "and u.userid=ur.userid and ur.roleid=" + roleid;
		}
		sql += cond;
		
		v = new DBOperator().dataSelect(sql);
		List ul = new Vector();
		for (int i=0;i<v.size();i++)
			ul.add(new UserContent((HashtableExtend)v.get(i)));
		return ul;
	}
	public static Vector getUserOrgPositionInfoList(String userid,String orgid) {
		Vector v;

		String sql = "select * from position_info where posid in (select posid from user_org_position where orgid=" + orgid + " and userid=" + userid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector pl = new Vector();
		for (int i=0;i<v.size();i++)
			pl.add(new PositionContent((HashtableExtend)v.get(i)));
		return pl;
	}
	public static Vector getPositionOrgInfoList(String posid) {
		Vector v;

		String sql = "select * from org_info where orgid in (select orgid from org_position where posid=" + posid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector ol = new Vector();
		for (int i=0;i<v.size();i++)
			ol.add(new OrgContent((HashtableExtend)v.get(i)));
		return ol;
	}
	public static Vector getPositionUserInfoList(String posid) {
		Vector v;

		String sql = "select * from user_info where userid in (select userid from user_org_position where posid=" + posid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector ol = new Vector();
		for (int i=0;i<v.size();i++)
			ol.add(new UserContent((HashtableExtend)v.get(i)));
		return ol;
	}
	public static Vector getPositionOrgInfoListByPrincipal(String posid,String puserid) {
		// Without hierarchical management this returns every organisation holding the position.
		// Otherwise it takes the organisations from Org.getSubOrgList for puserid and runs one
		// query per organisation, keeping those whose org_position row matches posid. The result
		// keeps the order of that list.
		if( !Org.isHierarchicalManage() )
			return getPositionOrgInfoList(posid);
		
		List orglst = Org.getSubOrgList(null,puserid,false);
		Vector ol = new Vector();
		for( int i=0;i<orglst.size();i++ ) {
			OrgContent org = (OrgContent)orglst.get(i);

			Vector v;
			String sql = "select orgid from org_position where posid=" + posid + " and orgid=" + org.getORGID();
			v = new DBOperator().dataSelect(sql);
			if (!v.isEmpty())
				ol.add(org);
		}
		return ol;
	}
	public static Vector getUserOrgInfoList(String userid) {
		Vector v;

		String sql = "select * from org_info where orgid in (select orgid from user_org_position where userid=" + userid + ")";
		v = new DBOperator().dataSelect(sql);
		Vector ol = new Vector();
		for (int i=0;i<v.size();i++)
			ol.add(new OrgContent((HashtableExtend)v.get(i)));
		return ol;
	}
	
	//***********************************************
	//	utilities
	//***********************************************
	private static synchronized int getNewId() {
		// Takes the current maximum posid plus one, so a table whose highest id is 7 yields 8. On
		// an empty table the maximum is null, parsing throws, and the default of 1 is kept. Any
		// other failure also falls back to 1.
		String sql = "select max(posid)+1 id from position_info";
		Vector v = new DBOperator().dataSelect(sql);
		int newid = 1;
		try {
			newid = Integer.parseInt(((HashtableExtend)v.get(0)).getString("ID"));
		}
		catch(Exception e) {
		}
		return newid;
	}
	
	public static void main(String[] args) {
	}
}
