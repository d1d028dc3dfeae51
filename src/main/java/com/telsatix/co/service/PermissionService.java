package com.telsatix.co.service;

import com.telsatix.co.content.PermissionContent;

import java.util.List;

/**
 * A permission is addressed by the pair of model id and acs, as in getPermission and
 * removePermission.
 */
public interface PermissionService
{
	/**
	 * 设置管理的系统标识
	 * @param sid String
	 */
	public void setSystemId(String sid);

	/**
	 * 增加系统资源权限信息
	 * @param permission PermissionContent
	 * @return boolean
	 */
	public boolean addPermission(PermissionContent permission);

	/**
	 * 修改或者替换系统资源权限信息
	 * @param permission PermissionContent
	 * @return boolean
	 */
	public boolean savePermission(PermissionContent permission);

	/**
	 * 根据权限目录标识以及权限实体标识删除特定的数据权限
	 * @param modelId String
	 * @param acs String
	 * @return boolean
	 */
	public boolean removePermission(String modelId, String acs);

	/**
	 * 根据权限目录标识以及权限实体标识删除特定的系统资源权限数组
	 * @param permissions PermissionContent[]
	 * @return boolean
	 */
	public boolean removePermissions(PermissionContent[] permissions);
	
	/**
	 * 根据权限目录标识删除该目录下所有的权限信息
	 * @param modelId String
	 * @return boolean
	 */
	public boolean removeModelAllPermissions(String modelId);

	/**
	 * 根据权限目录标识以及权限实体标识得到系统资源权限信息
	 * @param modelId String
	 * @param acs String
	 * @return PermissionContent
	 */
	public PermissionContent getPermission(String modelId, String acs);

	/**
	 * 得到指定目录下系统资源权限列表信息
	 * 返回结果可能包括对应权限目录详细信息
	 * @param modelId String
	 * @return List
	 */
	public List getModelPermissionList(String modelId);

	/**
	 * 得到全部系统资源权限信息
	 * 返回结果可能包括对应权限目录详细信息
	 * @return List
	 */
	public List getAllPermissionList();

	/**
	 * 根据指定属性得到系统资源权限信息列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findPermissionByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性判断系统资源权限信息是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsPermissionByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性和排除标识判断系统资源权限信息是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsPermissionByProperty(String propertyName, Object value, String[] excludeIds);
}
