/*
 * Declares the contract that both the local and the remote service factories fulfil, so callers
 * get the same service interfaces whichever one SmcServiceFactory picks. Six services come in
 * pairs, one getter taking a system id and one without. The user, mapping, admin user,
 * organisation, position and app getters take no system id.
 */
package com.telsatix.co.client;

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

public interface ServiceFactory {
	
	/**
	 * Service names; RemoteServiceFactory keeps its own private copies of these same strings and
	 * appends them to the locator to form each remote address.
	 */
	public static final String PERMISSIONSERVICE = "permissionService";
	public static final String PRIVILEGESERVICE = "privilegeService";
	public static final String ROLESERVICE = "roleService";
	public static final String USERSERVICE = "userService";
	public static final String USERLOGSERVICE = "userLogService";
	public static final String MODELSERVICE ="modelService";

	public static final String ADMINSYSTEMSERVICE = "adminSystemService";
	public static final String ADMINUSERSERVICE = "adminUserService";
	public static final String ORGSERVICE = "orgService";
	public static final String POSITIONSERVICE = "positionService";
	public static final String APPSERVICE = "appService";
	
	public UserService getUserService();
	
	public UserMappingManager getUserMappingManager();
	
	/**
	 * The sysid overloads choose which system the service acts for; in RemoteServiceFactory the
	 * no-argument form falls back to the system id read from SystemParameter.
	 */
	public PermissionService getPermissionService(String sysid);
	
	public PermissionService getPermissionService();
	
	public PrivilegeService getPrivilegeService(String sysid);
	
	public PrivilegeService getPrivilegeService();
	
	public RoleService getRoleService(String sysid);
	
	public RoleService getRoleService();
	
	public UserLogService getUserLogService(String sysid);
	
	public UserLogService getUserLogService();
	
	public ModelService getModelService(String sysid);
	
	public ModelService getModelService();
	
	public AdminSystemService getAdminSystemService();
	
	public AdminSystemService getAdminSystemService(String sysid);
	
	public AdminUserService getAdminUserService();
	
	public OrgService getOrgService();
	
	public PositionService getPositionService();
	
	public AppService getAppService();
}
