package com.telsatix.co.service.proxy;

import com.telsatix.co.content.UserContent;

import java.util.List;

/**
 * note: 用户服务代理，提供与某个系统相关服务 
 *
 */
public interface UserServiceProxy {
	

	/**
	 * 检查该用户标识是否为保留用户
	 * @param userId
	 * @return
	 */
	public boolean isReservedUser(String userId);
	
	/**
	 * Overload of isReservedUser that takes a UserContent.
	 */
	public boolean isReservedUser(UserContent user);
	
	/**
	 * 获取系统唯一的超级用户
	 * @return
	 */
	public UserContent getSuperUser();
	
	/**
	 * 是否超级用户
	 * @param userId
	 * @return
	 */
	public boolean isSuperUser(String userId);
	
	/**
	 * get user info
	 * @param userId
	 * @return
	 */
	public UserContent getUser(String userId);

	/**
	 * get user info by login name
	 * @param loginName
	 * @return
	 */
	public UserContent getUserContent(String loginName);
	
	/**
	 * get user list
	 * @return
	 */
	public List getAllUserList();
	
	
	/**
	 * get user info through login name
	 */
	public UserContent getUserByLogin(String loginName);
	
	/**
	 * Finds users whose named property equals the value.
	 */
	public List findUserByProperty(String propertyName, Object propertyValue);	
	
	/**
	 * True when any user has the property value.
	 */
	public boolean existsUserByProperty(String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed user ids skipped, for use on edit.
	 */
	public boolean existsUserByProperty(String propertyName, Object propertyValue, String[] excludeUserIds);
	
	/**
	 * Adds a user.
	 */
	public boolean addUser(UserContent user);
	
	/**
	 * Saves changes to a user.
	 */
	public boolean saveUser(UserContent user);
	
	/**
	 * Removes one user by id.
	 */
	public boolean removeUser(String userId);	
	
	/**
	 * lock / unlock a user login function
	 * @param userId
	 * @param status
	 * @return
	 */
	public boolean alterUserStatus(String userId, String status);
	
	/**
	 * validate login name and password
	 */
	public int authorize(String loginName, String userPassword);
	
	/**
	 * verify user password with login name
	 * @param loginName
	 * @param password
	 * @return
	 */
	public boolean verifyPassword(String loginName, String password);
	
	/**
	 * Overload of verifyPassword that takes a UserContent in place of a login name.
	 */
	public boolean verifyPassword(UserContent user, String password);
	
	/**
	 * change user password
	 * @param userId
	 * @param password
	 * @return
	 */
	public boolean changePassword(String userId, String password);
	
	/**
	 * activate a new user with a new password
	 */
	public boolean activateUser(String userId, String newPassword);
	
	/**
	 * reset user password
	 */	
	public boolean resetUserPassword(String userId, String newPassword);
	
	/**
	 * record user logon log
	 * @param userId
	 * @return
	 */
	public boolean recodUserLogon(String userId);
}
