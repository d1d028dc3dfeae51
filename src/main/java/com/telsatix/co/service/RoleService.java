package com.telsatix.co.service;

import com.telsatix.co.content.RoleContent;

import java.util.List;

/**
 * 角色服务接口类
 */
public interface RoleService
{
	/**
	 * 设置管理的系统标识
	 * @param sid String
	 */
	public void setSystemId(String sid);

	/**
	 * 判断指定角色是否保留角色
	 * 预留角色主要包括两种：
	 * 组织机构负责人角色，在该角色上设置组织机构范围实际上就是组织机构负责人
	 * 管理员角色，授权了该角色的用户管理员，控制台管理人员。
	 * 此外，一些系统的组织机构管理员也由该角色确定
	 * @param roleId String
	 * @return boolean
	 */
	public boolean isReservedRole(String roleId);

	/**
	 * 得到系统预留的组织机构负责人角色
	 * @return Role
	 */
	public RoleContent getOrgAdminRole();

	/**
	 * 得到系统预留的子系统管理员角色
	 * @return Role
	 */
	public RoleContent getSysAdminRole();

	/**
	 * 根据角色标识得到角色对象
	 * @param roleId String
	 * @return Role
	 */
	public RoleContent getRole(String roleId);
    
	/**
	 * 得到全部角色列表
	 * @return List
	 */
	public List getAllRoleList();

	/**
	 * 根据指定属性查找符合条件的角色集合
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findRoleByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性判断角色属性值是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsRoleByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性和排除标识判断角色属性值是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsRoleByProperty(String propertyName, Object value, String[] excludeIds);

	/**
	 * 增加新的角色
	 * @param role RoleContent
	 * @return boolean
	 */
	public boolean addRole(RoleContent role);

	/**
	 * 更新或者保存角色信息
	 * @param role RoleContent
	 * @return boolean
	 */
	public boolean saveRole(RoleContent role);

	/**
	 * 根据角色标识移除数据库中的角色数组
	 * @param roleIds String[]
	 * @return boolean
	 */
	public boolean removeRoles(String[] roleIds);
}
