package com.telsatix.co.service.proxy;

import com.telsatix.co.content.PermissionContent;

import java.util.List;

/*
 * 权限管理服务代理
 * 
 *
 */
public interface PermissionServiceProxy {

	/**
	 * add a new permission to database
	 */
	public boolean addPermission(String systemId, PermissionContent permission);
	
	/**
	 * Saves changes to a permission.
	 */
	public boolean savePermission(String systemId, PermissionContent permission);
	
	/**
	 * remove a permission from database
	 * @param systemId
	 * @param modelId
	 * @param permissionId
	 * @return
	 */
	public boolean removePermission(String systemId, String modelId, String permissionId);
	
	/**
	 * remove one or more permissions from database
	 * @param systemId
	 * @param permissions
	 * @return
	 */
	public boolean removePermissions(String systemId, PermissionContent[] permissions);
	
	/**
	 * remove all permissions belong to one model.
	 * @param systemId
	 * @param modelId
	 * @return
	 */
	public boolean removeModelAllPermissions(String systemId, String modelId);
	
	/**
	 * A permission is looked up by model id and permission id together.
	 */
	public PermissionContent getPermission(String systemId, String modelId, String permissionId);
	
	/**
	 * get permissions list of a model
	 * @param systemId
	 * @param modelId
	 * @return
	 */
	public List getModelPermissionList(String systemId, String modelId);
	
	/**
	 * Lists every permission of the system.
	 */
	public List getAllPermissionList(String systemId);
	
	/**
	 * Finds permissions whose named property equals the value.
	 */
	public List findPermissionByProperty(String systemId, String propertyName, Object propertyValue);	
	
	/**
	 * True when any permission has the property value.
	 */
	public boolean existsPermissionByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed ids skipped, for use on edit.
	 */
	public boolean existsPermissionByProperty(String systemId, String propertyName, Object propertyValue, String[] excludePermissionIds);
}
