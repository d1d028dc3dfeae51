package com.telsatix.co.service;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;

import java.util.List;

/**
 * 
 * note: 用户登录日志管理服务
 *
 */
public interface UserLogService {
	
	/**
	 * set system's id which this service is operated. 
	 * @param systemId
	 */
	public void setSystemId(String systemId);
	
	/**
	 * record a activity that a user logs on.
	 * @param sessionId
	 * @param userId
	 * @param clientIp
	 * @return
	 */
	public boolean recordUserLogon(String sessionId, String userId, String clientIp);
	
	/**
	 * Overload of recordUserLogon that takes the user as a UserContent in place of a user id;
	 * the system it records against is the one given to setSystemId.
	 */
	public boolean recordUserLogon(String sessionId, UserContent user, String clientIp);
	
	/**	 
	 * record a activity that a user logs out.
	 * @param sessionId
	 * @return
	 */
	public boolean recordUserLogout(String sessionId);
	
	/**
	 * Returns every log of the system set by setSystemId; the list is raw, so callers cast entries
	 * themselves.
	 */
	public List getAllUserLogList();
	
	/**
	 * Returns the logs of one user as a raw List.
	 */
	public List getUserLogList(String userId);
	
	/**
	 * Looks up a single log entry by its session id.
	 */
	public UserLogContent getUserLog(String sessionId);
	
	/**
	 * Filters logs by a part of the login or user name and by login date from beginTime to endTime.
	 */
	public List findUserLogs(String nameOrLogin, String beginTime, String endTime);
	
	/**
	 * clear all user logs
	 * @return
	 */
	public boolean clearAllUserLogs();
}
