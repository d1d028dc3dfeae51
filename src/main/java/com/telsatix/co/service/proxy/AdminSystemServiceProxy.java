package com.telsatix.co.service.proxy;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.UserContent;

import java.util.List;

/*
 * 系统管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface AdminSystemServiceProxy {

	/**
	 * 是否在该系统拥有一个角色为org admin或sys admin
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public boolean isUserRoot(String systemId, String userId);
	
	/**
	 * 是否在该系统拥有org admin或sys admin
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public boolean isUserAdmin(String systemId, String userId);
	
	/**
	 * 指定系统的超级管理员（系统拥有者）
	 * @param systemId
	 * @return
	 */
	public UserContent getRootUser(String systemId);
	
	/**
	 * 指定系统的管理员列表
	 * @param systemId
	 * @return
	 */
	public List getAdminUserList(String systemId);
	
	/**
	 * Every method here takes systemId first, so each admin or role grant applies to one system
	 * only. This one adds a user as admin of the system with the given org ids.
	 */
	public boolean addAdminUser(String systemId, String userId, String[] orgIds);
	
	/**
	 * Sets the admin roles of a user in the system, taking the same arguments as addAdminUser.
	 */
	public boolean setAdminUser(String systemId, String userId, String[] orgIds);
	
	/**
	 * Removes several admin users from one system in a single call.
	 */
	public boolean removeAdminUsers(String systemId, String[] userIds);
	
	/**
	 * 如果用户拥有org admin 角色，该用户作为管理员关联的所有机构，而非拥有者符合条件的所有机构，
	 * 如果用户拥有sys admin 角色，返回空列表。分配下级机构用户角色时使用此方法
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserAdminOrgList(String systemId, String userId);
	
	/**
	 * Sets the orgs a user manages as admin within the system.
	 */
	public boolean setupUserAdminOrgs(String systemId, String userId, String[] orgIds);
	
	/**
	 * 给用户平台管理角色授权（即授予org admin角色）
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public boolean grantUserOrgAdminRole(String systemId, String userId);
	
	/**
	 * Counterpart of grantUserOrgAdminRole; takes the same system and user.
	 */
	public boolean revokeUserOrgAdminRole(String systemId, String userId);
	
	/**
	 * 给用户系统管理角色授权（即授予sys admin角色）
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public boolean grantUserSysAdminRole(String systemId, String userId);
	
	/**
	 * Counterpart of grantUserSysAdminRole; takes the same system and user.
	 */
	public boolean revokeUserSysAdminRole(String systemId, String userId);
	
	/**
	 * 获取某用户在指定机构下的管理机构/按嵌套情况归属该机构管理所包括的组织机构 --对应于管理机构嵌套上下级情况
	 * @param systemId
	 * @param orgId
	 * @param userId
	 * @param includeVirtual
	 * @return
	 */
	public List getUserAdminSubOrgList(String systemId, String orgId, String userId, boolean includeVirtual);
	
	/**
	 * Like getUserAdminSubOrgList, with the same arguments, but under a name for all sub-orgs.
	 */
	public List getUserAdminAllSubOrgList(String systemId, String orgId, String userId, boolean includeVirtual);
	

	/**
	 * 如果用户拥有sys admin 角色，获取用户作为管理员关联的所有业务系统，
	 * 如果用户拥有org admin 角色，返回空列表，
	 * 分配流程管理员角色时使用此方法
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserAdminSysAdminList(String systemId, String userId);
	
	/***
	 * 获取模块业务权限列表(即列出模块中每一个权限)
	 * @param systemId
	 * @param modelId
	 * @return
	 */	
	public List getModelPermissionList(String systemId, String modelId);
	
	
	/**
	 * get list of permission granted to role
	 * @param systemId
	 * @param roleId
	 * @return list is sorted by (role.priority, permission.priority)
	 */
	public List getRolePermissionList(String systemId, String roleId);

	/**
	 * Overload of getRolePermissionList that also takes a modelId.
	 */
	public List getRolePermissionList(String systemId, String roleId, String modelId);
	
	/**
	 * get roles own users
	 * @param systemId
	 * @param roleId
	 * @return
	 */
	public List getRoleUserList(String systemId, String roleId);
	
	/**
	 * Lists the users who administer the given role, as against getRoleUserList, which lists its
	 * members.
	 */
	public List getRoleAdminUserList(String systemId, String roleId);

	/**
	 * Adds and removes role permissions in one call; addPermissions and removePermissions are
	 * separate arrays.
	 */
	public boolean setupRolePermissions(String systemId, String roleId, PermissionContent[] addPermissions, PermissionContent[] removePermissions);

	/**
	 * Adds and removes role members in one call, taking separate add and remove id arrays.
	 */
	public boolean setupRoleUsers(String systemId, String roleId, String[] addUserIds, String[] removeUserIds);
	
	/**
	 * Adds and removes the admin users of a role, taking separate add and remove id arrays.
	 */
	public boolean setupRoleAdminUsers(String systemId, String roleId, String[] addUserAdminIds, String[] removeUserAdminIds);
		
	/**
	 * 当作为角色管理员来get role user list 分配角色用户时可使用此方法，没有处理数据权限
	 * @param systemId
	 * @param userId
	 * @param roleId
	 * @return
	 */
	public List getUserAdminRoleUserList(String systemId, String userId, String roleId);
	
	/**
	 * Counterpart of getUserAdminRoleUserList that lists the role's admins as seen by the acting
	 * admin.
	 */
	public List getUserAdminRoleAdminList(String systemId, String userId, String roleId);
	
	/**
	 * 用户是否被授予了指定的权限, 可检查用户系统管理员、组织管理员角色
	 * @param systemId
	 * @param userId
	 * @param permission
	 * @return
	 */
	public boolean checkUserPermission(String systemId, String userId, PermissionContent permission);
	
	/**
	 * 用户是否被授予了指定的权限, 可检查用户系统管理员、组织管理员角色
	 * @param systemId
	 * @param userId
	 * @param modelId
	 * @param permitValue
	 * @return
	 */
	public boolean checkUserPermission(String systemId, String userId, String modelId, String permitValue);
	
	/**
	 * 权限列表中是否包含指定的权限
	 * @param systemId
	 * @param permissions
	 * @param permission
	 * @return
	 */
	public boolean checkPermission(String systemId, List permissions, PermissionContent permission);
	
	/**
	 * 权限列表中是否包含指定的权限
	 * @param systemId
	 * @param permissions
	 * @param modelId
	 * @param permitValue
	 * @return
	 */
	public boolean checkPermission(String systemId, List permissions, String modelId, String permitValue);
	
	/**
	 * get user's all permissions, sorted by role.priority, permit.priority
	 * @param systemId
	 * @param userId
	 * @return List of PermissionContent
	 */
	public List getUserAllPermissionList(String systemId, String userId);
	
	/**
	 * get user's all permissions, sorted by role.priory, permit.priority
	 * @param systemId
	 * @param userId
	 * @return List of ModelMap
	 */
	public List getUserAllPermissionListOld(String systemId, String userId);
	
	/**
	 * get user has permitted permissions' model list
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserGrantedModelList(String systemId, String userId);
	
	/**
	 * get user has admin permitted permissions' model list (that is Sys Admin)
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserAdminModelList(String systemId, String userId);
	
	/**
	 * 根据权限表得到相关的业务模块表中的父节点，遍历到根节点是的列表
	 * @param systemId
	 * @param permitList list of PermissionContent
	 * @return list of ModelContent
	 */
	public List getModelListByPermissionList(String systemId, List permitList);
	
	/**
	 * Lists the roles a user holds in the given system.
	 */
	public List getUserRoleList(String systemId, String userId);
	
	/**
	 * get user's own permission list, sorted by role.priority, permit.priority
	 * @param systemId
	 * @param userId
	 * @return List of PermissionContent
	 */
	public List getUserPermissionList(String systemId, String userId);
	
	/**
	 * get user as admin's permission list, sorted by role.priority, permit.priority
	 * @param systemId
	 * @param userId
	 * @return List of PermissionContent
	 */
	public List getUserAdminPermissionList(String systemId, String userId);
	
	/**
	 * Overload of getUserPermissionList limited to one model.
	 */
	public List getUserPermissionList(String systemId, String userId, String modelId);
	
	/**
	 * Overload of getUserAdminPermissionList limited to one model.
	 */
	public List getUserAdminPermissionList(String systemId, String userId, String modelId);
	
	/**
	 * Grants and revokes user permissions directly, outside any role, taking separate add and
	 * remove arrays.
	 */
	public boolean setupUserPermissions(String systemId, String userId, PermissionContent[] addPermissions, PermissionContent[] removePermissions);
	
	/**
	 * Same as setupUserPermissions, but for the permissions a user holds as admin.
	 */
	public boolean setupUserAdminPermissions(String systemId, String userId, PermissionContent[] addPermissions, PermissionContent[] removePermissions);
	
	/**
	 * Adds and removes a user's roles, taking separate add and remove id arrays.
	 */
	public boolean setupUserRoles(String systemId, String userId, String[] addRoleIds, String[] removeRoleIds);
	
	/**
	 * Searches users in a system by org, name or login, role and position; recursive is passed on
	 * to narrow the search.
	 */
	public List findUsers(String systemId, String orgId, String nameOrLogin, String roleId, String positionId, boolean recursive); 
	
	/**
	 * 如果用户拥有sys admin 角色，获取该系统所有角色，
	 * 如果用户拥有org admin 角色，获取符合条件的角色
	 * 分配用户角色时使用此方法
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserOwnRoleList(String systemId, String userId);
	
	/**
	 * 如果用户拥有sys admin 角色，获取该系统所有角色，
	 * 如果用户拥有org admin 角色，获取用户作为管理员关联的所有角色
	 * 分配用户角色管理员角色时使用此方法
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserAdminRoleList(String systemId, String userId);
		
	/**
	 * Adds and removes the roles a user administers, taking separate add and remove id arrays.
	 */
	public boolean setupUserAdminRoles(String systemId, String userId, String[] addRoleIds, String[] removeRoleIds);
	
	/**
	 * get list of user who satisfy the conditions.
	 * @param systemId
	 * @param orgId
	 * @param roleId
	 * @param positionId
	 * @return list of UserContent
	 */
	public List getOrgRolePositionUserList(String systemId, String orgId, String roleId, String positionId);
	
	/**
	 * Adds a model to the given system; the same method also appears on ModelServiceProxy.
	 */
	public boolean addModel(String systemId, ModelContent model);
	
	/**
	 * 获取某个权限直接赋权的所有用户，包括角色权限里面的用户
	 * @param systemId
	 * @param permission
	 * @return
	 */
	public List getGrantedPermissionAllUserList(String systemId, PermissionContent permission);
	
	/**
	 * 获取某个权限直接赋权给用户
	 * @param systemId
	 * @param permission
	 * @return
	 */
	public List getGrantedPermissionUserList(String systemId, PermissionContent permission);
	
	/**
	 * 获取某个权限直接赋权给角色及其所有赋权用户
	 * @param systemId
	 * @param permission
	 * @return
	 */
	public List getGrantedPermissionRoleList(String systemId, PermissionContent permission);
	
	/**
	 * 获取某个结构赋权的所有用户，包括角色权限里面的用户
	 * @param systemId
	 * @param privilege
	 * @return
	 */
	public List getGrantedPrivilegeAllUserList(String systemId, PrivilegeContent privilege);
	
	/**
	 * 获取某个结构直接赋权给用户
	 * @param systemId
	 * @param privilege
	 * @return
	 */
	public List getGrantedPrivilegeUserList(String systemId, PrivilegeContent privilege);
	
	/**
	 * 获取某个结构直接赋权给角色及其所有赋权用户
	 * @param systemId
	 * @param privilege
	 * @return
	 */
	public List getGrantedPrivilegeRoleList(String systemId, PrivilegeContent privilege);
	
	/**
	 * get list of privileges granted to specific role
	 * @param systemId
	 * @param roleId
	 * @return
	 */
	public List getRolePrivilegeList(String systemId, String roleId);
	
	/**
	 * Overload of getRolePrivilegeList limited to one catalog.
	 */
	public List getRolePrivilegeList(String systemId, String roleId, String catalogId);
	
	/**
	 * get list of privileges belong to catalog
	 * @param systemId
	 * @param catalogId
	 * @return
	 */
	public List getCatalogPrivilegeList(String systemId, String catalogId);
	/**
	 * get user's own privileges
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserPrivilegeList(String systemId, String userId);
	
	/**
	 * get user as admin's privilege list
	 * @param systemId
	 * @param userId
	 * @return
	 */
	public List getUserAdminPrivilegeList(String systemId, String userId);
	
	/**
	 * Overload of getUserPrivilegeList that also takes a catalogId.
	 */
	public List getUserPrivilegeList(String systemId, String userId, String catalogId);
	
	/**
	 * Overload of getUserAdminPrivilegeList that also takes a catalogId.
	 */
	public List getUserAdminPrivilegeList(String systemId, String userId, String catalogId);
	
	/**
	 * Returns a user's privileges as a single list.
	 */
	public List getUserAllPrivilegeList(String systemId, String userId);
	
	/**
	 * Adds and removes role privileges, taking separate add and remove arrays.
	 */
	public boolean setupRolePrivileges(String systemId, String roleId, PrivilegeContent[] addPrivileges, PrivilegeContent[] removePrivileges);
		
	/**
	 * Adds and removes privileges granted directly to a user.
	 */
	public boolean setupUserPrivileges(String systemId, String userId, PrivilegeContent[] addPrivileges, PrivilegeContent[] removePrivileges);
	
	/**
	 * Adds and removes the privileges a user holds as admin.
	 */
	public boolean setupUserAdminPrivileges(String systemId, String userId, PrivilegeContent[] addPrivileges, PrivilegeContent[] removePrivileges);
}
