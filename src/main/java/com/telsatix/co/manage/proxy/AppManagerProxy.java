/*
 * Maps the application service interface one to one onto AppManager, covering console and default
 * apps, app records and property lookups. It holds no state; each call fetches the manager and
 * returns its result unchanged.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.AppContent;
import com.telsatix.co.manage.AppManager;
import com.telsatix.co.service.proxy.AppServiceProxy;

import java.util.List;

/**
 * App calls take no sysid. Every method goes to the single AppManager returned by getManager().
 */
public class AppManagerProxy implements AppServiceProxy{

	@Override
	public boolean isConsoleApp(AppContent app) {
		return AppManager.getManager().isConsoleApp(app);
	}

	/**
	 * Here sysid names the app being asked about and is passed as data; it does not choose which
	 * manager answers, unlike in ModelManagerProxy.
	 */
	@Override
	public boolean isConsoleApp(String sysid) {
		return AppManager.getManager().isConsoleApp(sysid);
	}

	@Override
	public List getConsoleApps() {
		return AppManager.getManager().getConsoleApps();
	}

	/**
	 * getConsoleApp returns one AppContent while getConsoleApps returns a List; both come straight
	 * from the manager.
	 */
	@Override
	public AppContent getConsoleApp() {
		return AppManager.getManager().getConsoleApp();
	}

	@Override
	public AppContent getDefaultApp() {
		return AppManager.getManager().getDefaultApp();
	}

	@Override
	public String getDefaultAppId() {
		return AppManager.getManager().getDefaultAppId();
	}

	@Override
	public List getAllAppList() {
		return AppManager.getManager().getAllAppList();
	}

	@Override
	public AppContent getApp(String sysid) {
		return AppManager.getManager().getApp(sysid);
	}

	@Override
	public boolean existsApp(String sysid) {
		return AppManager.getManager().existsApp(sysid);
	}

	@Override
	public boolean addApp(AppContent app) {
		return AppManager.getManager().addApp(app);
	}

	@Override
	public boolean saveApp(AppContent app) {
		return AppManager.getManager().saveApp(app);
	}

	@Override
	public boolean removeApp(String[] sysids) {
		return AppManager.getManager().removeApp(sysids);
	}

	@Override
	public boolean isUserAdmin(String userid) {
		return AppManager.getManager().isUserAdmin(userid);
	}

	@Override
	public List findAppByProperty(String name, Object value) {
		return AppManager.getManager().findAppByProperty(name, value);
	}

	@Override
	public boolean existsAppByProperty(String name, Object value) {
		return AppManager.getManager().existsAppByProperty(name, value);
	}

	/**
	 * The exptkey array is forwarded alongside name and value as given; the two-argument overload
	 * sends no such array.
	 */
	@Override
	public boolean existsAppByProperty(String name, Object value, String[] exptkey) {
		return AppManager.getManager().existsAppByProperty(name, value, exptkey);
	}

}
