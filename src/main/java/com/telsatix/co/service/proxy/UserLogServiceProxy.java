package com.telsatix.co.service.proxy;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;

import java.util.List;

/**
 * 
 * note: 用户登录日志管理服务代理（用于管理与某一系统相关的用户登录日志）
 *
 */
public interface UserLogServiceProxy {
	
	/**
	 * record a activity that a user logs on.
	 * @param systemId
	 * @param userId
	 * @param loginName
	 * @param clientIp
	 * @return
	 */
	public boolean recordUserLogon(String systemId, String userId, String loginName, String clientIp);
	
	/**
	 * Overload of recordUserLogon that takes a UserContent in place of a login name; systemId
	 * chooses whose log receives it.
	 */
	public boolean recordUserLogon(String systemId, String userId, UserContent user, String clientIp);
	
	/**	 
	 * record a activity that a user logs out.
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public boolean recordUserLogout(String systemId, String userId);
	
	/**
	 * Lists every log of the given system.
	 */
	public List getAllUserLogList(String systemId);
	
	/**
	 * Lists one user's logs within the system.
	 */
	public List getUserLogList(String systemId, String userId);
	
	/**
	 * Looks up a log by id within the system.
	 */
	public UserLogContent getUserLog(String systemId, String logId);
	
	/**
	 * Filters a system's logs by one property and orders them by orderedBy.
	 */
	public List findUserLogs(String systemId, String condPropertyName, String condPropertyValue, String orderedBy);
	
	/**
	 * clear all user logs of the system
	 * @param systemId
	 * @return
	 */
	public boolean clearAllUserLogs(String systemId);
}
