/*
 * Implements RoleServiceProxy by looking up a RoleManager with RoleManager.getManager(sysid) on
 * each call and passing the remaining arguments to it. Reserved-role checks, the org and system
 * admin role getters, queries and changes all follow this pattern, with sysid used only to choose
 * the manager and results returned unchanged.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.RoleContent;
import com.telsatix.co.manage.RoleManager;
import com.telsatix.co.service.proxy.RoleServiceProxy;

import java.util.List;

public class RoleManagerProxy implements RoleServiceProxy{

	@Override
	public boolean isReservedRole(String sysid, String roleid) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		// Whether roleid counts as reserved depends on the manager chosen by sysid; this class
		// applies no rule of its own.
		return rlmgr.isReservedRole(roleid);
	}

	@Override
	public RoleContent getOrgAdminRole(String sysid) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		// Takes no role id, so the returned role comes entirely from the manager for this sysid.
		return rlmgr.getOrgAdminRole();
	}

	@Override
	public RoleContent getSysAdminRole(String sysid) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.getSysAdminRole();
	}

	@Override
	public RoleContent getRole(String sysid, String roleid) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.getRole(roleid);
	}

	@Override
	public List getAllRoleList(String sysid) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.getAllRoleList();
	}

	@Override
	public List findRoleByProperty(String sysid, String name, Object value) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.findRoleByProperty(name, value);
	}

	@Override
	public boolean existsRoleByProperty(String sysid, String name, Object value) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.existsRoleByProperty(name, value);
	}

	@Override
	public boolean existsRoleByProperty(String sysid, String name, Object value, String[] exptkey) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		// exptkey is passed unchanged to the manager's three-argument overload.
		return rlmgr.existsRoleByProperty(name, value, exptkey);
	}

	@Override
	public boolean addRole(String sysid, RoleContent role) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.addRole(role);
	}

	@Override
	public boolean saveRole(String sysid, RoleContent role) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		return rlmgr.saveRole(role);
	}

	@Override
	public boolean removeRoles(String sysid, String[] roleids) {
		RoleManager rlmgr = RoleManager.getManager(sysid);
		// All ids go over in one call, and one boolean comes back for the whole batch.
		return rlmgr.removeRoles(roleids);
	}

	

}
