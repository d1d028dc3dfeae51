/*
 * Builds client-side service objects that reach a remote server through Hessian proxies. Each
 * getter fetches a cached proxy from getServiceProxy, which creates it on first use from the
 * ServiceLocator base address plus the service name. The getter then wraps that proxy in a
 * Remote*Service adapter, passing a system id where the service takes one. The proxy factory and
 * the proxy cache are static, so all instances share them. A new adapter is made on every call
 * while the proxy underneath is reused.
 */
package com.telsatix.co.client.remote;

import com.caucho.hessian.client.HessianProxyFactory;
import com.telsatix.co.client.ServiceFactory;
import com.telsatix.co.manage.UserMappingManager;
import com.telsatix.co.rmi.CoHessianProxyFactory;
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
import com.telsatix.co.service.proxy.AdminSystemServiceProxy;
import com.telsatix.co.service.proxy.AdminUserServiceProxy;
import com.telsatix.co.service.proxy.AppServiceProxy;
import com.telsatix.co.service.proxy.ModelServiceProxy;
import com.telsatix.co.service.proxy.OrgServiceProxy;
import com.telsatix.co.service.proxy.PermissionServiceProxy;
import com.telsatix.co.service.proxy.PositionServiceProxy;
import com.telsatix.co.service.proxy.PrivilegeServiceProxy;
import com.telsatix.co.service.proxy.RoleServiceProxy;
import com.telsatix.co.service.proxy.UserLogServiceProxy;
import com.telsatix.co.service.proxy.UserServiceProxy;
import com.telsatix.co.service.remote.RemoteAdminSystemService;
import com.telsatix.co.service.remote.RemoteAdminUserService;
import com.telsatix.co.service.remote.RemoteAppService;
import com.telsatix.co.service.remote.RemoteModelService;
import com.telsatix.co.service.remote.RemoteOrgService;
import com.telsatix.co.service.remote.RemotePermissionService;
import com.telsatix.co.service.remote.RemotePositionService;
import com.telsatix.co.service.remote.RemotePrivilegeService;
import com.telsatix.co.service.remote.RemoteRoleService;
import com.telsatix.co.service.remote.RemoteUserLogService;
import com.telsatix.co.service.remote.RemoteUserService;
import com.telsatix.co.util.SystemParameter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteServiceFactory implements ServiceFactory {

	private static final String ADMINSYSTEMSERVICE = "adminSystemService";
	private static final String ADMINUSERSERVICE = "adminUserService";
	private static final String ORGSERVICE = "orgService";
	private static final String POSITIONSERVICE = "positionService";
	private static final String APPSERVICE = "appService";
	private static final String PERMISSIONSERVICE = "permissionService";
	private static final String PRIVILEGESERVICE = "privilegeService";
	private static final String ROLESERVICE = "roleService";
	private static final String USERLOGSERVICE = "userLogService";
	private static final String USERSERVICE = "userService";
	private static final String MODELSERVICE ="modelService";
	private static Log log = LogFactory.getLog(RemoteServiceFactory.class);
	
	/**
	 * Default system id, read once from SystemParameter. The no-argument getters pass this value,
	 * while the overloads taking sysid pass their own argument, which hides this field inside
	 * those methods.
	 */
	private static final String sysid = SystemParameter.getInstance().getSystemId();
	/**
	 * The same parameter that SmcServiceFactory tested, so reaching this factory through it means
	 * the value is non-blank. Here it is the base address that every service name is appended to.
	 */
	private static final String locator = SystemParameter.getInstance().getParameter("ServiceLocator");

	private static HessianProxyFactory factory;

	/**
	 * Proxy cache keyed by service name and filled lazily by getServiceProxy. A failed creation is
	 * not stored, so the next call tries again.
	 */
	private static Map serviceMap = new HashMap();
	
	public RemoteServiceFactory(){
		// Only the first instance creates the proxy factory; later instances reuse it.
		if(factory == null) {
			factory = new CoHessianProxyFactory();
			// Lets the Hessian proxies call overloaded remote methods, which Hessian otherwise
			// cannot tell apart by name alone.
			factory.setOverloadEnabled(true);
		}
	}
	

	public PermissionService getPermissionService(String sysid) {
		// The cast assumes the object cached under this name was created for
		// PermissionServiceProxy. Every getter pairs its service name and proxy class in the same
		// way.
		return new RemotePermissionService((PermissionServiceProxy) getServiceProxy(PERMISSIONSERVICE,PermissionServiceProxy.class), sysid);
	}
	
	public PermissionService getPermissionService() {
		return new RemotePermissionService((PermissionServiceProxy) getServiceProxy(PERMISSIONSERVICE,PermissionServiceProxy.class), sysid);
	}

	public PrivilegeService getPrivilegeService(String sysid) {
		return new RemotePrivilegeService((PrivilegeServiceProxy) getServiceProxy(PRIVILEGESERVICE,PrivilegeServiceProxy.class), sysid);
	}
	
	public PrivilegeService getPrivilegeService() {
		return new RemotePrivilegeService((PrivilegeServiceProxy) getServiceProxy(PRIVILEGESERVICE,PrivilegeServiceProxy.class), sysid);
	}

	public RoleService getRoleService(String sysid) {
		return new RemoteRoleService((RoleServiceProxy) getServiceProxy(ROLESERVICE,RoleServiceProxy.class), sysid);
	}
	
	public RoleService getRoleService() {
		return new RemoteRoleService((RoleServiceProxy) getServiceProxy(ROLESERVICE,RoleServiceProxy.class), sysid);
	}
	
	public UserService getUserService() {
		// User, admin user, organisation, position and app adapters are built without a system id.
		return new RemoteUserService((UserServiceProxy) getServiceProxy(USERSERVICE,UserServiceProxy.class));
	}

	public UserLogService getUserLogService(String sysid) {
		return new RemoteUserLogService((UserLogServiceProxy) getServiceProxy(USERLOGSERVICE,UserLogServiceProxy.class), sysid);
	}
	
	public UserLogService getUserLogService() {
		return new RemoteUserLogService((UserLogServiceProxy) getServiceProxy(USERLOGSERVICE,UserLogServiceProxy.class), sysid);
	}

	public ModelService getModelService(String sysid) {
		return new RemoteModelService((ModelServiceProxy) getServiceProxy(MODELSERVICE,ModelServiceProxy.class), sysid);
	}
	
	public ModelService getModelService() {
		return new RemoteModelService((ModelServiceProxy) getServiceProxy(MODELSERVICE,ModelServiceProxy.class), sysid);
	}
	
	/**
	 * Returns the shared proxy for serviceName, creating and caching it on the first request. Any
	 * exception during creation is logged and null is returned, so the calling getter then wraps a
	 * null proxy.
	 */
	private Object getServiceProxy(String serviceName, Class serviceClass) {
		try{
			Object service = serviceMap.get(serviceName);
			if(service == null) {
				String url = locator;
				// Adds the separator only when it is missing, so a locator of "base" or "base/"
				// both give "base/roleService" for the role service.
				if(!url.endsWith("/")) {
					url = url + "/";
				}
				url = url + serviceName;
				
				service = factory.create(serviceClass, url);
				
				serviceMap.put(serviceName, service);
			}
			return service;
		} catch(Exception ex) {
			log.error("Cannot get remoting service " + serviceName + " from "
						+ locator, ex);
			return null;
		}
	}

	public AdminSystemService getAdminSystemService() {
		return new RemoteAdminSystemService((AdminSystemServiceProxy) getServiceProxy(ADMINSYSTEMSERVICE,AdminSystemServiceProxy.class), sysid);
	}
	@Override
	public AdminSystemService getAdminSystemService(String sysid) {
		return new RemoteAdminSystemService((AdminSystemServiceProxy) getServiceProxy(ADMINSYSTEMSERVICE,AdminSystemServiceProxy.class), sysid);
	}
	@Override
	public AdminUserService getAdminUserService() {
		return new RemoteAdminUserService((AdminUserServiceProxy) getServiceProxy(ADMINUSERSERVICE,AdminUserServiceProxy.class));
	}

	@Override
	public OrgService getOrgService() {
		return new RemoteOrgService((OrgServiceProxy) getServiceProxy(ORGSERVICE,OrgServiceProxy.class));
	}
	
	@Override
	public PositionService getPositionService() {
		return new RemotePositionService((PositionServiceProxy) getServiceProxy(POSITIONSERVICE,PositionServiceProxy.class));
	}

	@Override
	public AppService getAppService() {
		return new RemoteAppService((AppServiceProxy) getServiceProxy(APPSERVICE,AppServiceProxy.class));
	}
	
	public static void main(String[] args){
	}


	@Override
	public UserMappingManager getUserMappingManager() {
		return null;
	}
}
