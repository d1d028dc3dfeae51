/*
 * Serves each request in-process by handing back a manager from the manage package, which is
 * returned directly as the matching service interface. Every method is a one-line call to that
 * manager's static getManager, passing the system id through when one is given. The class keeps no
 * state of its own, so each call returns whatever getManager gives at that moment.
 */
package com.telsatix.co.client.local;

import com.telsatix.co.client.ServiceFactory;
import com.telsatix.co.manage.AdminSystemManager;
import com.telsatix.co.manage.AdminUserManager;
import com.telsatix.co.manage.AppManager;
import com.telsatix.co.manage.ModelManager;
import com.telsatix.co.manage.OrgManager;
import com.telsatix.co.manage.PermissionManager;
import com.telsatix.co.manage.PositionManager;
import com.telsatix.co.manage.PrivilegeManager;
import com.telsatix.co.manage.RoleManager;
import com.telsatix.co.manage.UserLogManager;
import com.telsatix.co.manage.UserManager;
import com.telsatix.co.manage.UserMappingManager;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.service.AdminUserService;
import com.telsatix.co.service.AppService;
import com.telsatix.co.service.ModelService;
import com.telsatix.co.service.OrgService;
import com.telsatix.co.service.PermissionService;
import com.telsatix.co.service.PositionService;
import com.telsatix.co.service.PrivilegeService;
import com.telsatix.co.service.RoleService;
import com.telsatix.co.service.UserLogService;
import com.telsatix.co.service.UserService;

public class LocalServiceFactory implements ServiceFactory {

	/**
	 * Unlike the remote factory, which returns null here, this gives a real mapping manager.
	 */
	public UserMappingManager getUserMappingManager(){
		return UserMappingManager.getManager();
	}
	
	/**
	 * The sysid overloads ask the manager for the instance bound to that system; the no-argument
	 * forms leave the choice of system to the manager.
	 */
	public PermissionService getPermissionService(String sysid) {
		return PermissionManager.getManager(sysid);
	}
	
	public PermissionService getPermissionService() {
		return PermissionManager.getManager();
	}

	public PrivilegeService getPrivilegeService(String sysid) {
		return PrivilegeManager.getManager(sysid);
	}
	
	public PrivilegeService getPrivilegeService() {
		return PrivilegeManager.getManager();
	}

	public RoleService getRoleService(String sysid) {
		return RoleManager.getManager(sysid);
	}

	public RoleService getRoleService() {
		return RoleManager.getManager();
	}
	
	/**
	 * User, admin user, organisation, position and app services have no per-system variant here,
	 * matching the interface.
	 */
	public UserService getUserService() {
		return UserManager.getManager();
	}

	public UserLogService getUserLogService(String sysid) {
		return UserLogManager.getManager(sysid);
	}
	
	public UserLogService getUserLogService() {
		return UserLogManager.getManager();
	}

	public ModelService getModelService(String sysid) {
		return ModelManager.getManager(sysid);
	}
	
	public ModelService getModelService() {
		return ModelManager.getManager();
	}

	public AdminSystemService getAdminSystemService() {
		return AdminSystemManager.getManager();
	}

	@Override
	public AdminSystemService getAdminSystemService(String sysid) {
		return AdminSystemManager.getManager(sysid);
	}

	@Override
	public AdminUserService getAdminUserService() {
		return AdminUserManager.getManager();
	}

	@Override
	public OrgService getOrgService() {
		return OrgManager.getManager();
	}

	@Override
	public PositionService getPositionService() {
		return PositionManager.getManager();
	}

	@Override
	public AppService getAppService() {
		return AppManager.getManager();
	}
}
