/*
 * Does the SSO work against the database. Credentials are checked through the user service.
 * Per-system login names live in user_system_mapping rows keyed by userid and sysid, and lookups
 * fall back to the caller's own name when no row exists. setupUserMappings wraps its
 * delete-then-insert sequence in one transaction, so a failed insert also undoes the delete. One
 * shared instance is exposed through getManager.
 */
package com.telsatix.co.sso.manage;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.service.UserService;
import com.telsatix.co.util.StringUtil;

import java.util.List;
import java.util.Map;

public class SmartSSOManager {

	/**
	 * Built when the class loads; the manager keeps no per-call state, so this one instance serves
	 * every caller.
	 */
	private static SmartSSOManager instance = new SmartSSOManager();

	public static SmartSSOManager getManager() {
		return instance;
	}

	public boolean authenticate(Map userinfo) {
		UserService us = SmcServiceFactory.getUserService();
		String username=(String)userinfo.get("username");
		String password=(String)userinfo.get("password");
		// Any non-negative result from authorize counts as success; a negative one rejects the
		// login. Keys missing from userinfo pass null through.
		if (us.authorize(username, password)>=0)
			return true;
		return false;
	}

	public String getUserMappingName(UserContent user,String sysid) {
		String sql = "select mappinguser from user_system_mapping where userid=? and sysid=?";
		Object[] prms = new Object[] { user.getLOGIN(), sysid };
		List rs = DbManager.getDbManager().query2(sql, prms);
		// With no mapping row, the target system uses the same login. For example, login alice
		// with no row for sysid crm returns alice.
		if (rs.isEmpty())
			return user.getLOGIN();
		else
			return (String)((Map)rs.get(0)).get("mappinguser");
	}
	
	public String getUserMappingName(String sysuser,String sysid) {
		String sql = "select mappinguser from user_system_mapping where userid=? and sysid=?";
		Object[] prms = new Object[] { sysuser, sysid };
		List rs = DbManager.getDbManager().query2(sql, prms);
		if (rs.isEmpty())
			return sysuser;
		else
			return (String)((Map)rs.get(0)).get("mappinguser");
	}
	
	public boolean setupUserMappings(UserContent user,String[] sysids,String[]mappingusers) {
		if (user == null)
			return true;
		DbManager dm = DbManager.getDbManager();
		Transaction tx = null;
		try {
			tx = dm.beginTransaction();
			// Clearing every existing row first makes the arrays the complete new set of mappings,
			// so a system absent from sysids ends up unmapped.
			if (!removeUserAllMappings(user))
				throw new TransactionException();
			// mappingusers is read at the same index as sysids, so it must be at least as long. A
			// blank entry is skipped by addUserMapping and still counts as success.
			if (sysids!=null)
				for(int i=0;i<sysids.length;i++)
					if (!addUserMapping(user, sysids[i], mappingusers[i]))
						throw new TransactionException();
			tx.commit();
		} catch (Exception e) {
			tx.rollback();
			return false;
		} finally {
			// Runs after both commit and rollback.
			dm.endTransaction();
		}
		return true;
	}


	/**
	 * A blank mapping removes the row; otherwise it inserts or updates depending on whether the
	 * user already has a mapping row for the system.
	 */
	public boolean setupUserMapping(UserContent user,String sysid, String mappinguser) {
		if (user == null)
			return true;
		if (StringUtil.isBlank(mappinguser))
			return removeUserMapping(user, sysid);
		String sql = "select mappinguser from user_system_mapping where userid=? and sysid=?";
		if (DbManager.getDbManager().query2(sql, new Object[] { user.getLOGIN(), sysid }).isEmpty())
			return addUserMapping(user, sysid,mappinguser);
		else
			return saveUserMapping(user, sysid, mappinguser);
	}

	private boolean addUserMapping(UserContent user,String sysid,
			String mappinguser) {
		// Blank names are not stored, so a blank entry simply leaves no row.
		if (StringUtil.isBlank(mappinguser))
			return true;
		String sql = "insert into user_system_mapping (userid,sysid,sysuser,mappinguser) values (?,?,?,?)";
		Object[] prms = new Object[] { user.getLOGIN(), sysid, user.getLOGIN(),
				mappinguser };
		return DbManager.getDbManager().update2(sql, prms);
	}

	private boolean saveUserMapping(UserContent user,String sysid,String mappinguser) {
		String sql = "update user_system_mapping set mappinguser=? where userid=? and sysid=?";
		Object[] prms = new Object[] { mappinguser, user.getLOGIN(), sysid };
		return DbManager.getDbManager().update2(sql, prms);
	}

	private boolean removeUserMapping(UserContent user,String sysid) {
		String sql = "delete from user_system_mapping where userid=? and sysid=?";
		Object[] prms = new Object[] { user.getLOGIN(), sysid };
		return DbManager.getDbManager().update2(sql, prms);
	}

	private boolean removeUserAllMappings(UserContent user) {
		String sql = "delete from user_system_mapping where userid=?";
		Object[] prms = new Object[] { user.getLOGIN() };
		return DbManager.getDbManager().update2(sql, prms);
	}
}
