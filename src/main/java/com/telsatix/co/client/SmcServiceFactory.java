/*
 * Gives callers static access to every service by choosing one ServiceFactory when the class is
 * first loaded and forwarding each call to it. The choice depends only on the ServiceLocator
 * parameter, so switching between in-process managers and remote proxies needs no change in
 * calling code. All later calls share that one factory.
 */
package com.telsatix.co.client;

import com.telsatix.co.client.local.LocalServiceFactory;
import com.telsatix.co.client.remote.RemoteServiceFactory;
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
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

public class SmcServiceFactory {

	private static final String locator;
	
	/**
	 * Set once in the static block and never reassigned, so every static getter below uses the
	 * same implementation for the life of the class.
	 */
	private static ServiceFactory factory;

	static {
		locator = SystemParameter.getInstance().getParameter("ServiceLocator");
		// A blank value or "local" in any letter case selects the local factory, so "LOCAL" stays
		// local. Any other value is taken as the base address that RemoteServiceFactory appends
		// service names to.
		if(!StringUtil.isBlank(locator) && !locator.equalsIgnoreCase("local")) {
			factory = new RemoteServiceFactory();
		} else {
			factory = new LocalServiceFactory();
		}
	}
	
	public static AdminSystemService getAdminSystemService(){
		return factory.getAdminSystemService();
	}
	
	public static AdminSystemService getAdminSystemService(String sysid){
		return factory.getAdminSystemService(sysid);
	}
	
	public static AdminUserService getAdminUserService(){
		return factory.getAdminUserService();
	}
	
	public static AppService getAppService(){
		return factory.getAppService();
	}
	
	public static ModelService getModelService(){
		return factory.getModelService();
	}
	
	public static ModelService getModelService(String sysid){
		return factory.getModelService(sysid);
	}
	
	public static OrgService getOrgService(){
		return factory.getOrgService();
	}
	
	public static PermissionService getPermissionService(){
		return factory.getPermissionService();
	}
	
	public static PermissionService getPermissionService(String sysid){
		return factory.getPermissionService(sysid);
	}
	
	public static PositionService getPositionService(){
		return factory.getPositionService();
	}
	
	public static PrivilegeService getPrivilegeService(){
		return factory.getPrivilegeService();
	}
	
	public static PrivilegeService getPrivilegeService(String sysid){
		return factory.getPrivilegeService(sysid);
	}
	
	public static RoleService getRoleService(){
		return factory.getRoleService();
	}
	
	public static RoleService getRoleService(String sysid){
		return factory.getRoleService(sysid);
	}
	
	public static UserLogService getUserLogService(){
		return factory.getUserLogService();
	}
	
	public static UserLogService getUserLogService(String sysid){
		return factory.getUserLogService(sysid);
	}
	
	public static UserService getUserService(){
		return factory.getUserService();
	}
	
	/**
	 * A mapping manager comes back only with the local factory; the remote factory returns null
	 * here.
	 */
	public static UserMappingManager getUserMappingManager(){
		return factory.getUserMappingManager();
	}
}
