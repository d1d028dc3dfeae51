/*
 * Builds permission queries from one subquery template and runs them through select, which turns
 * each returned id into a content object. Placeholders are bound by position, so every use of
 * granted adds two values, MODELID then PERMISSIONID, and each parameter array follows the order
 * of the SQL text. The two setters replace the whole grant list of a permission in one table by
 * deleting it and then inserting each id.
 */
package com.telsatix.user;

import com.telsatix.co.db.DbManager;
import com.telsatix.co.util.SystemParameter;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Who holds a permission (MODELID, PERMISSIONID): the users, roles and organisations it is granted
 * to through USER_PERMISSION, ROLE_PERMISSION and ORG_PERMISSION. The tables take User.TN as
 * prefix; values go in as parameters on the UROP connection (system.properties SystemId).
 */
public class Permission {
	/**
	 * Read by every select when the SQL is passed to Util.TransSql; because it is static, a change
	 * affects all later queries.
	 */
	public static int sql_type = 0;

	/**
	 * table and key are concatenated, not bound, so only fixed table and column names may be
	 * passed.
	 */
	private static String granted(String table, String key) {
		return "(SELECT " + key + " FROM " + User.TN + table + " WHERE MODELID=? AND PERMISSIONID=?)";
	}

	/** Users granted the permission directly, through one of their roles, or through their org. */
	private static String allUsers() {
		return "SELECT USERID FROM " + User.TN + "USER_INFO WHERE (USERID IN " + granted("USER_PERMISSION", "USERID")
				+ " OR USERID IN (SELECT USERID FROM " + User.TN + "USER_ROLE WHERE ROLEID IN " + granted("ROLE_PERMISSION", "ROLEID") + ")"
				+ " OR USERID IN (SELECT USERID FROM " + User.TN + "USER_ORG WHERE ORGID IN " + granted("ORG_PERMISSION", "ORGID") + "))";
	}

	//取具有访问权限的用户信息表
	public static Vector getAllUser(String modelid, String permissionid) {
		// Three granted subqueries make six placeholders: model and permission for the direct
		// branch, then the role branch, then the org branch.
		return select(allUsers() + " ORDER BY USERNO", new Object[] {modelid, permissionid, modelid, permissionid, modelid, permissionid}, "USERID");
	}

	//取某组织(含下级组织)下具有访问权限的用户信息表
	public static Vector getAllUser(String orgid, String modelid, String permissionid) {
		// The AND applies to the whole bracketed OR block. The seventh value matches ORGID as text
		// by prefix, so orgid "12" becomes "12%" and also takes ORGIDs 120 and 1234.
		return select(allUsers() + " AND USERID IN (SELECT USERID FROM " + User.TN + "USER_ORG WHERE to_char(ORGID) LIKE ?) ORDER BY USERNO",
				new Object[] {modelid, permissionid, modelid, permissionid, modelid, permissionid, orgid + "%"}, "USERID");
	}

	//取对某一部门(orgid)具有同一权限的所有用户信息表
	public static Vector getOPUInfo(String orgid, String modelid, String permissionid) {
		// Exact ORGID match, so only users tied to that one org in USER_ORG are kept.
		return select(allUsers() + " AND USERID IN (SELECT USERID FROM " + User.TN + "USER_ORG WHERE ORGID=?) ORDER BY USERNO",
				new Object[] {modelid, permissionid, modelid, permissionid, modelid, permissionid, orgid}, "USERID");
	}

	//取作用于某一权限的组织信息
	public static Vector getPermissionOrgInfo(String modelid, String permissionid) {
		return select("SELECT ORGID FROM " + User.TN + "ORG_INFO WHERE ORGID IN " + granted("ORG_PERMISSION", "ORGID") + " ORDER BY ORGNO",
				new Object[] {modelid, permissionid}, "ORGID");
	}

	public static Vector getPermissionOrgInfo(String modelid, String permissionid, String virflg) {
		// VIRFLG is the third value, after the two that granted needs.
		return select("SELECT ORGID FROM " + User.TN + "ORG_INFO WHERE ORGID IN " + granted("ORG_PERMISSION", "ORGID") + " AND VIRFLG=? ORDER BY ORGNO",
				new Object[] {modelid, permissionid, virflg}, "ORGID");
	}

	//取作用于某一权限的角色信息
	public static Vector getPermissionRoleInfo(String modelid, String permissionid) {
		return select("SELECT ROLEID FROM " + User.TN + "ROLE_INFO WHERE ROLEID IN " + granted("ROLE_PERMISSION", "ROLEID") + " ORDER BY ROLEID",
				new Object[] {modelid, permissionid}, "ROLEID");
	}

	//取作用于某一权限的用户信息(直接授予的)
	public static Vector getPermissionUserInfo(String modelid, String permissionid) {
		// Only USER_PERMISSION is read, so grants that come through roles or orgs are left out.
		return select("SELECT USERID FROM " + User.TN + "USER_INFO WHERE USERID IN " + granted("USER_PERMISSION", "USERID") + " ORDER BY USERNO",
				new Object[] {modelid, permissionid}, "USERID");
	}

	//设置作用于某一权限的角色,roles为角色ID集
	public static synchronized boolean setPermissionRoleInfo(Vector roles, String modelid, String permissionid) {
		// Static synchronized methods lock the class, so the two setters never run at the same
		// time within one JVM.
		return set("ROLE_PERMISSION", "ROLEID", roles, modelid, permissionid);
	}

	//设置作用于某一权限的用户,users为用户ID集
	public static synchronized Integer setPermissionUserInfo(Vector users, String modelid, String permissionid) {
		set("USER_PERMISSION", "USERID", users, modelid, permissionid);
		return new Integer(0);
	}

	private static boolean set(String table, String key, Vector ids, String modelid, String permissionid) {
		DbManager db = DbManager.getDbManager(SystemParameter.getInstance().getSystemId());
		// All existing rows for the permission are deleted first, so an empty ids vector leaves
		// the permission granted to nobody in that table.
		boolean flag = db.update2("DELETE FROM " + User.TN + table + " WHERE MODELID=? AND PERMISSIONID=?", new Object[] {modelid, permissionid});
		// &= does not short-circuit, so every insert runs even after one fails, and the result is
		// true only if the delete and all inserts succeeded.
		for (int i = 0; i < ids.size(); i++)
			flag &= db.update2("INSERT INTO " + User.TN + table + " (" + key + ",MODELID,PERMISSIONID) VALUES (?,?,?)",
					new Object[] {ids.elementAt(i).toString(), modelid, permissionid});
		return flag;
	}

	/**
	 * Runs the query (translated for sql_type) and loads a UserContent, RoleContent or
	 * OrgContent for each id in column key, in the order of the rows.
	 */
	private static Vector select(String sql, Object[] prms, String key) {
		List rs = DbManager.getDbManager(SystemParameter.getInstance().getSystemId()).query2(Util.TransSql(sql, sql_type), prms);
		Vector v = new Vector();
		for (int i = 0; i < rs.size(); i++) {
			// toString accepts any column type as the id; a row whose key column is null throws
			// NullPointerException.
			String id = ((Map) rs.get(i)).get(key).toString();
			// Any key other than USERID or ROLEID builds an OrgContent, which runs its own lookup
			// query for each id.
			if (key.equals("USERID"))
				v.add(new UserContent(id));
			else if (key.equals("ROLEID"))
				v.add(new RoleContent(id));
			else
				v.add(new OrgContent(id));
		}
		return v;
	}
}
