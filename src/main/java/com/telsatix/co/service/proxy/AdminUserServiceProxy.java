package com.telsatix.co.service.proxy;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;

import java.util.List;

/*
 * 用户管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface AdminUserServiceProxy {
	
	/**
	 * Adds an org.
	 */
	public boolean addOrg(OrgContent org);
	
	/**
	 * Saves changes to an org.
	 */
	public boolean saveOrg(OrgContent org);
	
	/**
	 * Removes several orgs at once, unlike OrgServiceProxy.removeOrg, which takes a single id.
	 */
	public boolean removeOrg(String[] orgIds);

	/**
	 * add a new user
	 */
	public boolean addUser(UserContent user);
	
	/**
	 * Saves changes to a user.
	 */
	public boolean saveUser(UserContent user);
	
	/**
	 * Removes several users at once.
	 */
	public boolean removeUser(String[] userIds);
	
	/**
	 * Lists the positions set up in an org.
	 */
	public List getOrgPositionList(String orgId);
	
	/**
	 * True when the position is set up in the org.
	 */
	public boolean hasSetupOrgPosition(String orgId, String positionId);
	
	/**
	 * Adds and removes positions in an org, taking separate add and remove arrays.
	 */
	public boolean setupOrgPositions(String orgId, String[] addPositionIds, String[] removePositionIds);
	
	/**
	 * Removes every position from the org.
	 */
	public boolean abolishOrgAllPositions(String orgId);
	
	/**
	 * True when the user is assigned to the position in that org.
	 */
	public boolean hasAssignOrgPositionUser(String orgId, String positionId, String userId);
	
	/**
	 * Adds and removes the users of one position within an org.
	 */
	public boolean setupOrgPositionUsers(String orgId, String positionId, String[] addUserIds, String[] removeUserIds);
	
	/**
	 * Removes every user from every position in the org.
	 */
	public boolean abolishOrgAllPositionUsers(String orgId);
	
	/**
	 * Removes every user from one position in the org.
	 */
	public boolean abolishOrgPositionAllUsers(String orgId, String positionId);
	
	/**
	 * Removes a user from every position they hold in the org.
	 */
	public boolean abolishUserOrgAllPositions(String userId, String orgId);
	
	/**
	 * Second variant of the org user list, next to getOrgUserList2 under a name for all users.
	 */
	public List getOrgAllUserList2(String orgId);
	/**
	 * get a org user's list
	 * @param orgId
	 */	
	public List getOrgUserList2(String orgId);
	
	/**
	 * get a org user's list
	 * @param orgId
	 */	
	public List getOrgUserList(String orgId);
	
	/**
	 * Variant of hasOrgUser under a separate name.
	 */
	public boolean hasOrgUser2(String orgId);
	
	/**
	 * True when the org has any user.
	 */
	public boolean hasOrgUser(String orgId);
	
	/**
	 * Lists the users assigned to a position in an org.
	 */
	public List getOrgPositionUserList(String orgId, String positionId);
	
	/**
	 * Lists the positions a user holds in an org.
	 */
	public List getUserOrgPositionList(String userId, String orgId);
	
	/***
	 * 获取某个职责所属机构列表
	 * @param posId
	 * @return
	 */
	public List getPositionOrgList(String posId);
	
	/**
	 * Lists the users of a position across all orgs.
	 */
	public List getPositionUserList(String positionId);
	
	/**
	 * get user's org
	 * @param userId
	 * @return
	 */
	public List getUserOrgList(String userId);
	
	/**
	 * Returns a single org for the user, while getUserOrgList returns a list.
	 */
	public OrgContent getUserOrg(String userId);
	
	/**
	 * 是否按层进行管理
	 * @return
	 */
	public boolean isHierarchicalManage();
		
	/**
	 * True when the user is a principal; no org is given.
	 */
	public boolean isUserPrincipal(String userId);
	
	/**
	 * is user a principal of a organization
	 * @param userId
	 * @param orgId
	 * @return
	 */
	public boolean isUserOrgPrincipal(String userId, String orgId);

	/**
	 * get a organization's principal
	 * @param orgId
	 * @return principal user
	 */
	public UserContent getOrgPrincipal(String orgId);	

	/**
	 * the same as getOrgPrincipal(orgId)
	 * but if this org has not a principal, then will inherit it's parent org's principal
	 * @param orgId
	 */
	public UserContent getOrgPrincipalInherit(String orgId);
	
	/**
	 * grant a organization principal role to user
	 * @param userId
	 * @return
	 */
	public boolean grantOrgPrincipalRole(String userId);
	
	/**
	 * revoke a organization principal role to user
	 * @param userId
	 * @return
	 */
	public boolean revokeOrgPrincipalRole(String userId);
	
	/**
	 * 获取某用户的管理机构
	 * @param userId
	 * @param includeVirtual
	 * @return
	 */
	public List getUserAdminOrgList(String userId, boolean includeVirtual);
	
	/**
	 * Lists the orgs under orgId that the user manages.
	 */
	public List getUserAdminSubOrgList(String orgId, String userId, boolean includeVirtual);
	
	/**
	 * Variant of getUserAdminSubOrgList under a name for all sub-orgs.
	 */
	public List getUserAdminAllSubOrgList(String orgId, String userId, boolean includeVirtual);
		
	/**
	 * Returns a raw List related to the principals a user administers.
	 */
	public List getUserAdminPrincipalList(String userId);
	
	/**
	 * find users by user name, login name and org
	 * @param orgId
	 * @param nameOrLogin
	 * @param positionId
	 * @param recursive
	 * @return
	 */
	public List findUsers(String orgId, String nameOrLogin, String positionId, boolean recursive);
	
	/**
	 * Variant of findUsers with no position filter.
	 */
	public List findUsers2(String orgId, String nameOrLogin, boolean recursive);
}
