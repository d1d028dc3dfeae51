package com.telsatix.co.service;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;

import java.util.List;

/**
 * Organisation, position and user administration keyed by String ids. Removals and multi-item
 * setups take arrays, and every change reports its outcome as a boolean.
 */
public interface AdminUserService
{
	/**
	 * 增加新的组织机构
	 * @param org OrgContent
	 * @return boolean
	 */
	public boolean addOrg(OrgContent org);

	/**
	 * 保存或者更新指定组织机构
	 * @param org OrgContent
	 * @return boolean
	 */
	public boolean saveOrg(OrgContent org);

	/**
	 * 根据组织机构标识和所有下属组织机构标识移除数据库中的组织机构
	 * 注意如果某个下属组织机构是本次删除操作无权限访问或删除的,
	 * 则不得移除该组织机构,并同步移除该组织机构的所有下属组织机构
	 * @param orgIds String[]
	 * @return boolean
	 */
	public boolean removeOrg(String[] orgIds);

	/**
	 * 增加新的用户以及对应的在组织机构中的岗位信息
	 * @param user UserContent
	 */
	public boolean addUser(UserContent user);

	/**
	 * 保存或者更新指定用户以及对应的岗位信息
	 * @param user UserContent
	 */
	public boolean saveUser(UserContent user);

	/**
	 * 根据用户标识移除数据库中的用户
	 * 同时将其从用户-岗位对应关系中删除
	 * @param userIds String[]
	 * @return boolean
	 */
	public boolean removeUser(String[] userIds);

	/**
	 * 根据组织机构标识得到该组织机构的岗位信息
	 * @param orgId String
	 * @return List
	 */
	public List getOrgPositionList(String orgId);

	/**
	 * 设置某个岗位与某个组织机构是否发生依赖关系
	 * 岗位可以在多个组织机构发生关系，但每个组织机构内岗位名称不能重复
	 * @param orgId String
	 * @param positionId String
	 * @return boolean
	 */
	public boolean hasSetupOrgPosition(String orgId, String positionId);

	/**
	 * 设置组织机构与岗位之间的依赖关系
	 * 岗位可以在多个组织机构发生关系，但每个组织机构内岗位名称不能重复
	 * @param orgId String
	 * @param addPositionIds String[]
	 * @param removePositionIds String[]
	 */
	public boolean setupOrgPositions(String orgId, String[] addPositionIds, String[] removePositionIds);
	
	/**
	 * 根据组织机构标识取消该机构内所有的岗位依赖关系
	 * 如果这些岗位在组织机构中已经设置了用户，则应抛出用户需移除的异常
	 * 在抛出异常后可以针对每个岗位再逐一删除
	 * @param orgId String
	 */
	public boolean abolishOrgAllPositions(String orgId);

	/**
	 * 根据组织机构、岗位标识以及用户标识，设置某个特定岗位与某个用户是否发生依赖关系
	 * @param orgId String
	 * @param positionId String
	 * @param userId String
	 */
	public boolean hasAssignOrgPositionUser(String orgId, String positionId, String userId);

	/**
	 * 根据组织机构、岗位标识以及用户标识，设置岗位与用户之间的依赖关系集合
	 * @param orgId String
	 * @param positionId String
	 * @param addUserIds String[]
	 * @param removeUserIds String[]
	 */
	public boolean setupOrgPositionUsers(String orgId, String positionId, String[] addUserIds, String[] removeUserIds);

	/**
	 * 根据组织机构标识取消该组织机构全部岗位与用户间的依赖关系
	 * @param orgId String
	 */
	public boolean abolishOrgAllPositionUsers(String orgId);
	
	/**
	 * 根据组织机构标识、岗位标识取消某个岗位的全部用户依赖关系
	 * @param orgId String
	 * @param positionId String
	 */
	public boolean abolishOrgPositionAllUsers(String orgId, String positionId);

	/**
	 * 根据用户标识以及组织机构标识取消某个特定用户与某个组织机构的全部依赖关系
	 * @param userId String
	 * @param orgId String
	 */
	public boolean abolishUserOrgAllPositions(String userId, String orgId);
	
	/**
	 * 得到某个组织机构所管理的所有用户列表
	 * 不管是否继承,此处所统计到的用户一般应为既是组织机构直接管理的用户以及通过包含组织机构继承到该组织机构的所有用户
	 * @param orgId String
	 * @return List
	 */
	public List getOrgAllUserList2(String orgId);
	
	/**
	 * 得到某个组织机构所直接管理的用户列表
	 * @param orgId String
	 * @return List
	 */
	public List getOrgUserList2(String orgId);
	
	/**
	 * 得到组织机构内指定岗位的全部用户
	 * @param orgId String
	 * @return List
	 */
	public List getOrgUserList(String orgId);
	
	/**
	 * 判断指定组织机构中是否存在用户
	 * @param orgId String
	 * @return boolean
	 */
	public boolean hasOrgUser2(String orgId);
	
	/**
	 * 判断指定组织机构及其包含的组织机构中是否存在用户
	 * @param orgId String
	 * @return boolean
	 */
	public boolean hasOrgUser(String orgId);
	
	/**
	 * 得到某个组织机构内某个特定岗位的所有用户列表
	 * @param orgId String
	 * @param positionId String
	 * @return List
	 */
	public List getOrgPositionUserList(String orgId, String positionId);
	
	/**
	 * 得到用户在组织机构中担任的岗位列表
	 * @param userId String
	 * @param orgId String
	 * @return List
	 */
	public List getUserOrgPositionList(String userId, String orgId);
	
	/**
	 * 得到某个岗位所膺属的组织机构列表
	 * @param positionId String
	 * @return List
	 */
	public List getPositionOrgList(String positionId);
	
	/**
	 * 得到某个岗位所担当的用户列表
	 * @param positionId String
	 * @return List
	 */
	public List getPositionUserList(String positionId);
	
	/**
	 * 得到该用户所属的组织机构列表
	 * @param userId String
	 * @return List
	 */
	public List getUserOrgList(String userId);
	
	/**
	 * 得到该用户所属的组织机构信息
	 * @param userId String
	 * @return OrgContent
	 */
	public OrgContent getUserOrg(String userId);
	
	/**
	 * 根据系统参数得到是否分级管理方式
	 * @return boolean
	 */
	public boolean isHierarchicalManage();
	
	/**
	 * 判断指定用户是否是系统主管
	 * @param userId String
	 * @return boolean
	 */
	public boolean isUserPrincipal(String userId);
	
	/**
	 * 判断某个指定用户是否是特定组织机构的负责人，
	 * 如果该用户是该组织机构负责人的继承人，也认为是该组织机构负责人
	 * @param userId String
	 * @param orgId String
	 * @return boolean
	 */
	public boolean isUserOrgPrincipal(String userId, String orgId);
	
	/**
	 * 得到某个组织机构的负责人，如果该组织机构未设置负责人，则返回null
	 * @param orgId String
	 * @return UserContent
	 */
	public UserContent getOrgPrincipal(String orgId);
	
	/**
	 * 得到某个组织机构的负责人，如果该组织机构未设置负责人，则继续逐级查找上层组织机构的负责人
	 * @param orgId String
	 * @return UserContent
	 */
	public UserContent getOrgPrincipalInherit(String orgId);
	
	/**
	 * 授予组织机构负责人角色
	 * @param userId String
	 */
	public boolean grantOrgPrincipalRole(String userId);
	
	/**
	 * 撤销用户组织机构负责人授权
	 * @param userId String
	 */
	public boolean revokeOrgPrincipalRole(String userId);

	/**
	 * 得到指定用户管理的所有组织机构列表
	 * @param userId String
	 * @param includeVirtual boolean
	 * @return List
	 */
	public List getUserAdminOrgList(String userId, boolean includeVirtual);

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
	 * 得到指定用户管理的组织机构负责人
	 * 超级管理员得到所有组织机构负责人，普通用户管理员只能查找由其本人设置的负责人
	 * @param userId String
	 * @return List
	 */
	public List getUserAdminPrincipalList(String userId);

	/**
	 * 根据用户名、姓名、组织机构以及是否在包含组织机构查找用户列表
	 * @param orgId String
	 * @param nameOrLogin String USER NAME OR LOGIN
	 * @param positionId String
	 * @param recursive boolean With Sub ORG
	 * @return List
	 */
	public List findUsers(String orgId, String nameOrLogin, String positionId, boolean recursive);
	/**
	 * Takes the same arguments as findUsers except positionId.
	 */
	public List findUsers2(String orgId, String nameOrLogin, boolean recursive);

}
