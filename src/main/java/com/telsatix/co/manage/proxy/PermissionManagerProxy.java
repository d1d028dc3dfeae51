/*
 * Implements PermissionServiceProxy by resolving a PermissionManager with
 * PermissionManager.getManager(sysid) and forwarding the remaining arguments to it. The sysid only
 * selects the manager and is never passed on, so every call is scoped to the manager that id
 * picks. Each method does its own lookup into a local variable, so this class holds no state
 * between calls. Results come back unchanged, and since nothing is caught here, any exception from
 * the manager reaches the caller.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.manage.PermissionManager;
import com.telsatix.co.service.proxy.PermissionServiceProxy;

import java.util.List;

public class PermissionManagerProxy implements PermissionServiceProxy{

	@Override
	public boolean addPermission(String sysid, PermissionContent perm) {
		// The looked-up manager is used without a null check, so a null from getManager(sysid)
		// would surface as a NullPointerException on the next line.
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.addPermission(perm);
	}

	@Override
	public boolean savePermission(String sysid, PermissionContent perm) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.savePermission(perm);
	}

	@Override
	public boolean removePermission(String sysid, String modelid, String permid) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		// A permission is addressed by the pair modelid and permid, passed in that order.
		return permmgr.removePermission(modelid, permid);
	}

	@Override
	public boolean removePermissions(String sysid, PermissionContent[] perms) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		// The whole array goes over in one call, and the single boolean is the manager's result
		// for the batch.
		return permmgr.removePermissions(perms);
	}

	@Override
	public boolean removeModelAllPermissions(String sysid, String modelid) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		// Clears by model id alone, so no permission id is needed.
		return permmgr.removeModelAllPermissions(modelid);
	}

	@Override
	public PermissionContent getPermission(String sysid, String modelid, String permid) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.getPermission(modelid, permid);
	}

	@Override
	public List getModelPermissionList(String sysid, String modelid) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.getModelPermissionList(modelid);
	}

	@Override
	public List getAllPermissionList(String sysid) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.getAllPermissionList();
	}

	@Override
	public List findPermissionByProperty(String sysid, String name, Object value) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.findPermissionByProperty(name, value);
	}

	@Override
	public boolean existsPermissionByProperty(String sysid, String name, Object value) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		return permmgr.existsPermissionByProperty(name, value);
	}

	@Override
	public boolean existsPermissionByProperty(String sysid, String name, Object value, String[] exptkey) {
		PermissionManager permmgr = PermissionManager.getManager(sysid);
		// exptkey is handed unchanged to the manager's four-argument overload.
		return permmgr.existsPermissionByProperty(name, value, exptkey);
	}

	

}
