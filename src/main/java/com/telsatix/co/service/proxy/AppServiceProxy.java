package com.telsatix.co.service.proxy;

import com.telsatix.co.content.AppContent;

import java.util.List;

/*
 * 业务系统管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface AppServiceProxy {
	/**
	 * the internal used system's id definition.
	 */
	public static final String CONSOLESYSTEMID="console";

	/**
	 * is admin console app
	 * @param app
	 * @return
	 */
	public boolean isConsoleApp(AppContent app);
	
	/**
	 * Overload of isConsoleApp that takes an app id in place of the app.
	 */
	public boolean isConsoleApp(String appId);
	
	/**
	 * Lists every app, the console app included.
	 */
	public List getConsoleApps();

	/**
	 * get console app
	 * @return
	 */
	public AppContent getConsoleApp();
	
	/**
	 * get default app, sorted by priority and id
	 * @return
	 */
	public AppContent getDefaultApp();
	
	/**
	 * Id of the app getDefaultApp returns.
	 */
	public String getDefaultAppId();
	
	/**
	 * Lists every app.
	 */
	public List getAllAppList();
	
	/**
	 * Looks up an app by id.
	 */
	public AppContent getApp(String appId);
	
	/**
	 * True when an app with the id exists.
	 */
	public boolean existsApp(String appId);

	/**
	 * Adds an app.
	 */
	public boolean addApp(AppContent app);
	
	/**
	 * Saves changes to an app.
	 */
	public boolean saveApp(AppContent app);
	
	/**
	 * Removes several apps at once.
	 */
	public boolean removeApp(String[] appIds);
	
	/**
	 * True when the user is an app admin; no app is given.
	 */
	public boolean isUserAdmin(String userId);
	
	/**
	 * Finds apps whose named property equals the value.
	 */
	public List findAppByProperty(String propertyName, Object propertyValue);	
	
	/**
	 * True when any app has the property value.
	 */
	public boolean existsAppByProperty(String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed ids skipped, for use on edit.
	 */
	public boolean existsAppByProperty(String propertyName, Object propertyValue, String[] excludeAppIds);

}
