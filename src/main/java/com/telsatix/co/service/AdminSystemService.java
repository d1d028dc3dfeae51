package com.telsatix.co.service;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.UserContent;

import java.util.List;

/**
 * Administration contract for the system set through setSystemId. Model permissions
 * (PermissionContent) and data privileges (PrivilegeContent) have parallel query and setup
 * methods. Each setup method takes the additions and removals for one role or user in a single
 * call and reports the outcome as a boolean. Overloads take an extra modelId or catalogId
 * alongside the role or user id.
 */
public interface AdminSystemService
{
	/**
	 * 设置管理的系统标识
	 * @param systemId String
	 */
	public void setSystemId(String systemId);

	/**
	 * 判断指定用户是否超级管理员用户
	 * @param userId String
	 * @return boolean
	 */
	public boolean isUserRoot(String userId);
	
	/**
	 * 判断指定用户是否用户管理员用户
	 * @param userId String
	 * @return boolean
	 */
	public boolean isUserAdmin(String userId);
	
	/**
	 * 得到指定系统的超级管理员用户
	 * @return UserContent
	 */
	public UserContent getRootUser();
	
	/**
	 * 得到指定系统的用户管理员列表
	 * 注意由超级管理员设置普通用户管理员时，只设置第一层用户管理员，即是仅针对组织机构的第一层
	 * 第一层用户管理员可以增加其可管理范围内的其他用户管理员，如果某个用户管理员的范围是整个系统
	 * 则其实际上就是由超级管理员直接设置，即一层设置关系，而如果仅其范围内用户，则是二层设置关系
	 * 所有层次的用户管理员的设置都是记录Role中
	 * @return List
	 */
	public List getAdminUserList();

	/**
	 * 设置指定用户为指定范围的用户管理员
	 * @param userId String
	 * @param orgIds String[]
	 */
	public boolean addAdminUser(String userId, String[] orgIds);
	
	/**
	 * 修改指定用户的用户管理员 组织机构范围和管理角色
	 * @param userId String
	 * @param orgIds String[]
	 */
	public boolean setAdminUser(String userId, String[] orgIds);
	
	/**
	 * 根据用户标识取消系统上的用户管理员
	 * @param userIds String[]
	 */
	public boolean removeAdminUsers(String[] userIds);
	
	/**
	 * 根据用户标识得到该用户管理员设置的用户管理范围，由于组织机构管理的数据权限为独立权限，
	 * 故在对用户管理员的组织机构授权是以数据权限的方式授权
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminOrgList(String userId);
	
	/**
	 * 根据用户标识设置其管理的组织机构范围
	 * @param userId String
	 * @return boolean
	 */
	public boolean setupUserAdminOrgs(String userId, String[] orgIds);
	
	/**
	 * 根据用户标识授予其组织机构管理角色,成功 返回true,失败返回false
	 * 组织机构管理角色:具有组织机构管理权限 (管理组织机构下的员工信息，部门信息)
	 * @param userId String
	 */
	public boolean grantUserOrgAdminRole(String userId);
	
	/**
	 * 根据用户标识撤销其组织机构管理权限，成功 返回true,失败返回false
	 * @param userId String
	 */
	public boolean revokeUserOrgAdminRole(String userId);
	
	/**
	 * 根据用户标识授予其管理子系统角色,成功 返回true,失败返回false
	 * 子系统管理角色:用户  1:组织机构角色;2:资源角色;3:其他角色
	 * @param userId String
	 */
	public boolean grantUserSysAdminRole(String userId);

	/**
	 * 根据用户标识撤销其管理子系统角色,成功 返回true,失败返回false
	 * @param userId String
	 */
	public boolean revokeUserSysAdminRole(String userId);
	
	/**
	 * 得到指定用户可以管理的用户快照
	 * 包括用户管理员直接设置的用户和通过组织结构管理的所有用户
	 * @param userId String
	 * @param roleId String
	 * @return List
	 */
	public List getUserAdminRoleUserList(String userId, String roleId);
	
	/**
	 * 得到指定用户可以管理的可由该用户再设置用户管理员角色及其所在的用户
	 * @param userId String
	 * @param roleId String
	 * @return List
	 */
	public List getUserAdminRoleAdminList(String userId, String roleId);
	
	/**
	 * 得到指定用户管理的第一层组织机构列表
	 * @param parentOrgId String
	 * @param userId String
	 * @param includeVirtual boolean
	 * @return List
	 */
	public List getUserAdminSubOrgList(String parentOrgId, String userId, boolean includeVirtual);
	
	/**
	 * 得到指定用户管理的所有组织机构列表,包括一层和二层组织机构列表
	 * @param parentOrgId String
	 * @param userId String
	 * @param includeVirtual boolean
	 * @return List
	 */
	public List getUserAdminAllSubOrgList(String parentOrgId, String userId, boolean includeVirtual);

	/**
	 * 得到指定用户管理的系统用户管理员
	 * 超级管理员得到所有用户管理员，普通用户管理员只能查找由其本人设置的用户管理员
	 *
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminSysAdminList(String userId);

	/**
	 * 得到指定模型权限列表
	 * @param modelId String
	 * @return List
	 */
	public List getModelPermissionList(String modelId);

	/**
	 * 得到指定角色权限列表
	 * @param roleId String
	 * @return List
	 */
	public List getRolePermissionList(String roleId);

	/**
	 * 得到指定角色权限列表
	 * @param roleId String
	 * @param modelId String
	 * @return List
	 */
	public List getRolePermissionList(String roleId,String modelId);

	/**
	 * 得到属于指定角色的用户列表
	 * @param roleId String
	 * @return List
	 */
	public List getRoleUserList(String roleId);
	
	/**
	 * 得到可以管理指定角色的用户管理员列表
	 * 注意由于角色成员的增加或删除可能需要管理指定的组织机构范围，
	 * 故此处一般应根据指定角色授权的组织机构范围进行过滤
	 * @param roleId String
	 * @return List
	 */
	public List getRoleAdminUserList(String roleId);
	
	/**
	 * 设置指定角色的权限
	 * @param roleId String
	 * @param grantPermissions PermissionContent[]
	 * @param revokePermissions PermissionContent[]
	 */
	public boolean setupRolePermissions(String roleId, PermissionContent[] grantPermissions, PermissionContent[] revokePermissions);

	/**
	 * 设置指定角色的成员用户
	 * 注意如果有删除用户成员，且由指定范围的用户管理员管理
	 * @param roleId String
	 * @param addUserIds String[]
	 * @param removeUserIds String[]
	 */
	public boolean setupRoleUsers(String roleId, String[] addUserIds, String[] removeUserIds);

	/**
	 * 设置指定角色的成员用户管理员
	 * @param roleId String
	 * @param addIds String[]
	 * @param removeIds String[]
	 */
	public boolean setupRoleAdminUsers(String roleId, String[] addIds, String[] removeIds);

	/**
	 * 检测指定用户是否拥有特定权限
	 * @param userId String
	 * @param permission PermissionContent
	 * @return boolean
	 */
	public boolean checkUserPermission(String userId, PermissionContent permission);

	/**
	 * 检测指定用户是否拥有特定权限
	 * @param userId String
	 * @param modelId String
	 * @param acs String
	 * @return boolean
	 */
	public boolean checkUserPermission(String userId, String modelId, String acs);

	/**
	 * 检查用户指定权限
	 * @param permissions List
	 * @param permission PermissionContent
	 * @return boolean
	 */
	public boolean checkPermission(List permissions,PermissionContent permission);
	
	/**
	 * 检查用户指定权限
	 * @param permissions List
	 * @param modelId String
	 * @param acs String
	 * @return boolean
	 */
	public boolean checkPermission(List permissions,String modelId, String acs);
	
	/**
	 * 得到指定用户全部权限信息
	 * 包括其角色具有的权限和独立设置的权限，
	 * 而独立设置时对父模型的授权隐含包括子模型授权
	 * @param userId String
	 * @return List
	 */
	public List getUserAllPermissionList(String userId);
	public List getUserAllPermissionListOld(String userId);
	
	/**
	 * 得到用户拥有访问权限的模型列表
	 * @param userId String
	 * @return List
	 */
	public List getUserGrantedModelList(String userId);
	
	/**
	 * 得到用户管理权限覆盖的范围
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminModelList(String userId);

	/**
	 * 得到权限集合对应的模型列表
	 * @param permissions List
	 * @return List
	 */
	public List getModelListByPermissionList(List permissions);

	/**
	 * 得到用户具有的角色列表
	 * @param userId String
	 * @return List
	 */
	public List getUserRoleList(String userId);
	
	/**
	 * 得到用户独立拥有或者通过独立拥有者所继承的模型权限列表
	 * @param userId String
	 * @return List
	 */
	public List getUserPermissionList(String userId);
	/**
	 * 得到用户独立拥有或者通过独立拥有者所继承的模型管理权限列表
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminPermissionList(String userId);
	
	/**
	 * 得到指定模型用户模型权限列表
	 * @param userId String
	 * @param modelId String
	 * @return List
	 */
	public List getUserPermissionList(String userId, String modelId);
	
	/**
	 * 得到用户独立拥有的指定模型管理权限列表
	 * @param userId String
	 * @param modelId String
	 * @return List
	 */
	public List getUserAdminPermissionList(String userId, String modelId);

	/**
	 * 设置指定用户独立拥有权限
	 * @param userId String
	 * @param grantPermissions PermissionContent[]
	 * @param revokePermissions PermissionContent[]
	 */
	public boolean setupUserPermissions(String userId, PermissionContent[] grantPermissions, PermissionContent[] revokePermissions);

	/**
	 * 设置指定用户独立拥有权限管理权限
	 * @param userId String
	 * @param grantPermissions PermissionContent[]
	 * @param revokePermissions PermissionContent[]
	 */
	public boolean setupUserAdminPermissions(String userId, PermissionContent[] grantPermissions, PermissionContent[] revokePermissions);

	
	/**
	 * 设置指定用户的角色
	 * @param userId String
	 * @param addRoleIds String[]
	 * @param removeRoleIds String[]
	 */
	public boolean setupUserRoles(String userId, String[] addRoleIds, String[] removeRoleIds);
	
	/**
	 * 查找属于指定范围的用户列表
	 * @param orgId String
	 * @param nameOrLogin String
	 * @param roleId String
	 * @param positionId String
	 * @param recursive boolean
	 * @return List
	 */
	public List findUsers(String orgId, String nameOrLogin, String roleId, String positionId, boolean recursive);
	
	/**
	 * 得到用户直接拥有的角色列表
	 * @param userId String
	 * @return List
	 */
	public List getUserOwnRoleList(String userId);

	/**
     * 得到指定用户可以管理的角色列表
     * 包括用户管理员自己管理的角色及其所在的管理范围
     * 更高层次的管理员可以管理低层次的角色
     * @param userId String
     * @return List
     */
    public List getUserAdminRoleList(String userId);
    
    /**
     * 设置指定用户的角色管理员角色
     * @param userId String
     * @param addRoles String[]
     * @param removeRoles String[]
     */
    public boolean setupUserAdminRoles(String userId, String[] addRoles, String[] removeRoles);
	
    /**
     * 得到部门的角色岗位用户列表
     * @param orgId String
     * @param roleId String
     * @param positionId String
     * @return List
     */
	public List getOrgRolePositionUserList(String orgId, String roleId, String positionId);

	/**
	 * 增加系统模型
	 * @param model ModelContent
	 * @return boolean
	 */
	public boolean addModel(ModelContent model);
	
	/**
	 * 得到授予指定权限的全部用户
	 * 如果指定的权限为模型管理权限，则同时返回
	 * 管理该模型以及子模型的所有用户管理员
	 * @param permission PermissionContent
	 * @return List
	 */
	public List getGrantedPermissionAllUserList(PermissionContent permission);
	
	/**
	 * 得到授予指定权限的直接拥有用户或者用户管理员
	 * 注意同时返回管理该模型以及直接父模型的用户管理员。
	 * 而对于父模型的管理员是否拥有指定模型的管理权限，可以根据用户管理员的管理范围进行判别。
	 * @param permission PermissionContent
	 * @return List
	 */
	public List getGrantedPermissionUserList(PermissionContent permission);
	
	/**
	 * 得到授予指定权限的直接拥有角色或者角色管理员
	 * 注意同时返回管理该模型以及直接父模型的用户管理员。
	 * 而对于父模型的管理员是否拥有指定模型的管理权限，可以根据用户管理员的管理范围进行判别。
	 * @param permission PermissionContent
	 * @return List
	 */
	public List getGrantedPermissionRoleList(PermissionContent permission);
	
	/**
	 * 得到授予指定权限的全部用户
	 * 如果指定的权限为模型管理权限，则同时返回
	 * 管理该模型以及子模型的所有用户管理员
	 * @param privilege PrivilegeContent
	 * @return List
	 */
	public List getGrantedPrivilegeAllUserList(PrivilegeContent privilege);
	
	/**
	 * 得到授予指定权限的直接拥有用户或者用户管理员
	 * 注意同时返回管理该模型以及直接父模型的用户管理员。
	 * 而对于父模型的管理员是否拥有指定模型的管理权限，可以根据用户管理员的管理范围进行判别。
	 * @param privilege PrivilegeContent
	 * @return List
	 */
	public List getGrantedPrivilegeUserList(PrivilegeContent privilege);

	/**
	 * 得到授予指定权限的直接拥有角色或者角色管理员
	 * 注意同时返回管理该模型以及直接父模型的用户管理员。
	 * 而对于父模型的管理员是否拥有指定模型的管理权限，可以根据用户管理员的管理范围进行判别。
	 * @param privilege PrivilegeContent
	 * @return List
	 */
	public List getGrantedPrivilegeRoleList(PrivilegeContent privilege);

  /**
   * 得到指定角色数据权限列表
   * @param roleId String
   * @return List
   */
  public List getRolePrivilegeList(String roleId);

  /**
   * 得到指定角色数据权限列表
   * @param roleId String
   * @param catalogId String
   * @return List
   */
  public List getRolePrivilegeList(String roleId,String catalogId);

  /**
   * 得到指定权限目录数据权限列表
   * @param catalogId String
   * @return List
   */
  public List getCatalogPrivilegeList(String catalogId);
  
	/**
	 * 得到用户独立拥有的数据权限列表
	 * 注意不包括通过角色拥有的数据权限
	 * @param userId String
	 * @return List
	 */
	public List getUserPrivilegeList(String userId);
	
	/**
	 * 得到用户独立拥有的数据管理权限列表
	 * 注意不包括通过角色拥有的数据管理权限
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminPrivilegeList(String userId);
	
	/**
	 * 得到用户独立拥有的指定目录的数据权限列表
	 * @param userId String
	 * @param catalogId String
	 * @return List
	 */
	public List getUserPrivilegeList(String userId, String catalogId);
	
	/**
	 * 得到用户独立拥有的指定目录的数据管理权限列表
	 * @param userId String
	 * @param catalogId String
	 * @return List
	 */
	public List getUserAdminPrivilegeList(String userId, String catalogId);
	
	/**
	 * 得到用户拥有的或者继承的数据权限列表
	 * 注意既包括独立拥有的，也包括通过角色拥有的数据权限
	 * @param userId String
	 * @return List
	 */
	public List getUserAllPrivilegeList(String userId);

	/**
	 * 设置指定角色拥有的数据权限
	 * @param roleId String
	 * @param grantPrivileges PrivilegeContent[]
	 * @param revokePrivileges PrivilegeContent[]
	 */
	public boolean setupRolePrivileges(String roleId, PrivilegeContent[] grantPrivileges, PrivilegeContent[] revokePrivileges);

	/**
	 * 设置指定用户独立拥有的数据权限
	 * @param userId String
	 * @param grantPrivileges PrivilegeContent[]
	 * @param revokePrivileges PrivilegeContent[]
	 */
	public boolean setupUserPrivileges(String userId, PrivilegeContent[] grantPrivileges, PrivilegeContent[] revokePrivileges);
	/**
	 * 设置指定用户独立拥有的数据权限管理
	 * @param userId String
	 * @param grantPrivileges PrivilegeContent[]
	 * @param revokePrivileges PrivilegeContent[]
	 */
	public boolean setupUserAdminPrivileges(String userId, PrivilegeContent[] grantPrivileges, PrivilegeContent[] revokePrivileges);
}
