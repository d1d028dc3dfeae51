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
	 * @param userId
	 * @param loginName
	 * @param clientIp
	 * @return
	 */
	public boolean recordUserLogon(String userId, String loginName, String clientIp);
	
	/**
	 * Overload of recordUserLogon that takes the user as a UserContent in place of a login name;
	 * the system it records against is the one given to setSystemId.
	 */
	public boolean recordUserLogon(String userId, UserContent user, String clientIp);
	
	/**	 
	 * record a activity that a user logs out.
	 * @param userId
	 * @return
	 */
	public boolean recordUserLogout(String userId);
	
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
	 * Looks up a single log entry by its id.
	 */
	public UserLogContent getUserLog(String logId);
	
	/**
	 * Filters logs by one property name and value, ordered by the property named in orderedBy.
	 */
	public List findUserLogs(String condPropertyName, String condPropertyValue, String orderedBy);
	
	/**
	 * clear all user logs
	 * @return
	 */
	public boolean clearAllUserLogs();
}
