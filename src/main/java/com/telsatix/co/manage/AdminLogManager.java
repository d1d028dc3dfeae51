/*
 * Writes, queries and deletes admin action log rows in the admin_log table, scoped to one system
 * id per manager. getManager caches one instance per system id, so callers asking for the same id
 * share one object and its sysid field. Both insert methods read the current online user and write
 * nothing without one. Queries bind parameters and map rows to AdminLogContent, newest first.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.AdminLogContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.util.DateUtil;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;
import com.telsatix.co.web.OnlineUserBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 管理员操作日志管理
 */

public class AdminLogManager {
	private static Log log = LogFactory.getLog(AdminLogManager.class);

	/**
	 * Read once when the class loads, and used wherever a blank system id is given.
	 */
	private static String defaultSysId = SystemParameter.getInstance().getSystemId();
	private static Map instanceMap = new HashMap();
	public static AdminLogManager getManager() {
		return AdminLogManager.getManager(defaultSysId);
	}
	public static AdminLogManager getManager(String sysid) {
		// A blank id falls back to the default, so getManager("") and getManager() return the same
		// cached instance.
		if (StringUtil.isBlank(sysid))	sysid = defaultSysId;
		AdminLogManager instance = (AdminLogManager)instanceMap.get(sysid);
		// The first request for an id creates and stores the manager; later requests return that
		// stored object.
		if (instance==null) {
			instance = new AdminLogManager(sysid);
			instanceMap.put(sysid, instance);
		}
		return instance;
	}

	private String sysid;

	public AdminLogManager() {
		this(defaultSysId);
	}
	public AdminLogManager(String sysid) {
		if (StringUtil.isBlank(sysid))	sysid = defaultSysId;
		this.sysid = sysid;
	}

	/**
	 * This changes sysid on this object only. On a cached instance it affects every caller holding
	 * it, while the cache key stays the old id. Unlike the constructor, a blank value is kept as
	 * given.
	 */
	public void setSystemId(String sysid) {
		this.sysid = sysid;
	}

	/**
	 * 记录管理员操作日志
	 * @param action 执行的动作
	 * @param objecttype 动作针对的对象类型
	 * @param objectid 动作针对的对象标识
	 * @return 是否记录成功
	 */
	public boolean recordAdminAction(String action, String objecttype, String objectid) {
		OnlineUserBinder ou = OnlineUserBinder.getCurrentOnlineUser();
		// With no online user bound, no row is written and false is returned.
		if (ou==null) {
			return false;
		}
		// logtime is stored as a "yyyy-MM-dd HH:mm:ss" string, which the range filters in
		// findAdminLogs compare against. The result column is bound as null here.
		String sql = "insert into admin_log (userid,login,username,logtime,action,objecttype,objectid,sysid,clientip,result) values (?,?,?,?,?,?,?,?,?,?)";
		Object[] prms = new Object[] {
			ou.getUser().getUSERID(),
			ou.getUser().getLOGIN(),
			ou.getUser().getUSERNAME(),
			DateUtil.date2String(new Date(),"yyyy-MM-dd HH:mm:ss"),
			action,
			objecttype,
			objectid,
			sysid,
			ou.getClientAddress(),
			null
		};
		return DbManager.getDbManager().update2(sql, prms);
	}
	/**
	 * 记录管理员操作日志
	 * @param action 执行的动作
	 * @param objecttype 动作针对的对象类型
	 * @param objectid 动作针对的对象标识
	 * @param result 操作结果
	 * @return 是否记录成功
	 */
	public boolean insertSMCLog(String action, String objecttype, String objectid,String result) {
		OnlineUserBinder ou = OnlineUserBinder.getCurrentOnlineUser();
		if (ou==null) {
			return false;
		}
		// Same insert as recordAdminAction, except that the caller's result value fills the last
		// column.
		String sql = "insert into admin_log (userid,login,username,logtime,action,objecttype,objectid,sysid,clientip,result) values (?,?,?,?,?,?,?,?,?,?)";
		Object[] prms = new Object[] {
			ou.getUser().getUSERID(),
			ou.getUser().getLOGIN(),
			ou.getUser().getUSERNAME(),
			DateUtil.date2String(new Date(),"yyyy-MM-dd HH:mm:ss"),
			action,
			objecttype,
			objectid,
			sysid,
			ou.getClientAddress(),
			result
		};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/**
	 * 管理员日志查询功能
	 * @param nameorlogin 登录名或用户名
	 * @param begintime 开始时间
	 * @param endtime 结束时间
	 * @param action 动作
	 * @param objtype 对象类型
	 */
	public List findAdminLogs(String nameorlogin,String begintime,String endtime,String action,String objtype){
		List<Object> params = new ArrayList<Object>();
		String sql = "select * from admin_log where sysid=? ";
		params.add(sysid);
		// A name such as "li" becomes "%li%", bound twice so that it matches either login or
		// username.
		if(!StringUtil.isBlank(nameorlogin)){
			sql+="and (login like ? or username like ?) ";
			params.add("%"+nameorlogin+"%");
			params.add("%"+nameorlogin+"%");
		}
		if(!StringUtil.isBlank(begintime)){
			sql+="and logtime>=? ";
			// A day given as yyyy-MM-dd is widened to start at 00:00:00, and endtime below to end
			// at 23:59:59, so both bound days are included.
			params.add(begintime+" 00:00:00");
		}
		if(!StringUtil.isBlank(endtime)){
			sql+="and logtime<=? ";
			params.add(endtime+" 23:59:59");
		}
		if(!StringUtil.isBlank(action)){
			sql+="and action=? ";
			params.add(action);
		}
		if(!StringUtil.isBlank(objtype)){
			sql+="and objecttype=? ";
			params.add(objtype);
		}
		// Ordering is appended after all optional filters so that it stays at the end of the
		// statement.
		sql+="order by logtime desc";
		return DbManager.getDbManager().query2(sql,params.toArray(),AdminLogContent.class);
	}
	
	/**
	 * 获得系统所有能找到的管理员日志
	 */
	public List getAllAdminLogList() {
		String sql = "select * from admin_log where sysid=? order by logtime desc";
		Object[] prms = new Object[] {sysid};
		return DbManager.getDbManager().query2(sql,prms,AdminLogContent.class);
	}
	/**
	 * 获得某指定管理员的操作日志
	 * @param userid 管理员的用户标识
	 */
	public List getAdminLogList(String userid) {
		String sql = "select * from admin_log where sysid=? and userid=? order by logtime desc";
		Object[] prms = new Object[] {sysid,userid};
		return DbManager.getDbManager().query2(sql,prms,AdminLogContent.class);
	}
	

	
	/**
	 * 清除系统管理员的用户日志
	 * @return 是否清除成功
	 */
	public boolean clearAllAdminLogs() {
		// Deletes every log row for this manager's sysid; rows of other system ids are untouched.
		String sql = "delete from admin_log where sysid=?";
		Object[] prms = new Object[] {sysid};
		return DbManager.getDbManager().update2(sql,prms);
	}
}
