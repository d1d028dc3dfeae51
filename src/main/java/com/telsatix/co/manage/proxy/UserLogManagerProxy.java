/*
 * Implements UserLogServiceProxy by fetching a UserLogManager with
 * UserLogManager.getManager(sysid) and forwarding the call. Logons can be recorded from a user id
 * or a UserContent, logouts and single lookups are keyed by session id, and list queries and
 * clearing act on the manager for that sysid. No state is kept between calls.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;
import com.telsatix.co.manage.UserLogManager;
import com.telsatix.co.service.proxy.UserLogServiceProxy;

import java.util.List;

public class UserLogManagerProxy implements UserLogServiceProxy{


	public void setSystemId(String sysid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		ulmgr.setSystemId(sysid);
	}


	@Override
	public boolean recordUserLogon(String sysid, String ssnid, String userid, String ipadr) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		// The user id overload; the one below takes a UserContent instead, and both keep ssnid and
		// ipadr as given.
		return ulmgr.recordUserLogon(ssnid, userid, ipadr);
	}

	@Override
	public boolean recordUserLogon(String sysid, String ssnid, UserContent usr, String ipadr) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		return ulmgr.recordUserLogon(ssnid, usr, ipadr);
	}

	@Override
	public boolean recordUserLogout(String sysid, String ssnid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		return ulmgr.recordUserLogout(ssnid);
	}

	@Override
	public List getAllUserLogList(String sysid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		return ulmgr.getAllUserLogList();
	}

	@Override
	public List getUserLogList(String sysid, String userid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		return ulmgr.getUserLogList(userid);
	}

	@Override
	public UserLogContent getUserLog(String sysid, String ssnid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		return ulmgr.getUserLog(ssnid);
	}

	@Override
	public List findUserLogs(String sysid, String nameorlogin, String begintm, String endtm) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		// The time bounds travel as strings, so their format and how the range is applied are
		// decided by the manager.
		return ulmgr.findUserLogs(nameorlogin, begintm, endtm);
	}

	@Override
	public boolean clearAllUserLogs(String sysid) {
		UserLogManager ulmgr = UserLogManager.getManager(sysid);
		// Clearing reaches only the manager that sysid selects.
		return ulmgr.clearAllUserLogs();
	}

}
