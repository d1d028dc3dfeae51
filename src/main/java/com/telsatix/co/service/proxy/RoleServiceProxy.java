package com.telsatix.co.service.proxy;

import com.telsatix.co.content.RoleContent;

import java.util.List;

/*
 * 角色管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface RoleServiceProxy {

	/**
	 * 检查该角色编码是否为保留角色
	 * @param systemId
	 * @param roleId
	 * @return
	 */
	public boolean isReservedRole(String systemId, String roleId);
	
	/**
	 * 获取系统唯一的组织管理员角色
	 * @param systemId
	 * @return
	 */
	public RoleContent getOrgAdminRole(String systemId);
	
	/**
	 * 获取系统唯一的系统管理员角色
	 * @param systemId
	 * @return
	 */
	public RoleContent getSysAdminRole(String systemId);
	
	/**
	 * Looks up a role by id within a system.
	 */
	public RoleContent getRole(String systemId, String roleId);
	
	/**
	 * get all roles list, order by pinyin
	 */
	public List getAllRoleList(String systemId);

	/**
	 * Finds roles whose named property equals the value.
	 */
	public List findRoleByProperty(String systemId, String propertyName, Object propertyValue);	
	
	/**
	 * True when any role has the property value.
	 */
	public boolean existsRoleByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed role ids skipped, for use on edit.
	 */
	public boolean existsRoleByProperty(String systemId, String propertyName, Object propertyValue, String[] excludeRoleIds);

	/**
	 * add a new role to database
	 */
	public boolean addRole(String systemId, RoleContent role);
	
	/**
	 * Saves changes to a role.
	 */
	public boolean saveRole(String systemId, RoleContent role);
	
	/**
	 * remove one or more roles from database
	 * @param systemId
	 * @param roleIds
	 * @return
	 */
	public boolean removeRoles(String systemId, String[] roleIds);
}
