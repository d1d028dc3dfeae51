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
	 * @param sessionId
	 * @param userId
	 * @param clientIp
	 * @return
	 */
	public boolean recordUserLogon(String systemId, String sessionId, String userId, String clientIp);
	
	/**
	 * Overload of recordUserLogon that takes a UserContent in place of a user id; systemId
	 * chooses whose log receives it.
	 */
	public boolean recordUserLogon(String systemId, String sessionId, UserContent user, String clientIp);
	
	/**	 
	 * record a activity that a user logs out.
	 * @param systemId
	 * @param sessionId
	 * @return
	 */
	public boolean recordUserLogout(String systemId, String sessionId);
	
	/**
	 * Lists every log of the given system.
	 */
	public List getAllUserLogList(String systemId);
	
	/**
	 * Lists one user's logs within the system.
	 */
	public List getUserLogList(String systemId, String userId);
	
	/**
	 * Looks up a log by session id within the system.
	 */
	public UserLogContent getUserLog(String systemId, String sessionId);
	
	/**
	 * Filters a system's logs by a part of the login or user name and by login date from beginTime
	 * to endTime.
	 */
	public List findUserLogs(String systemId, String nameOrLogin, String beginTime, String endTime);
	
	/**
	 * clear all user logs of the system
	 * @param systemId
	 * @return
	 */
	public boolean clearAllUserLogs(String systemId);
}
