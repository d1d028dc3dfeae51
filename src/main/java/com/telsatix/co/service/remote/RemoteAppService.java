/*
 * Adapts an AppServiceProxy to the AppService interface for reading and maintaining registered
 * applications. Each method hands its arguments to the same-named proxy method and returns the
 * result unchanged. There is no system id field; a system id appears only where the caller passes
 * one as sysid.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.AppContent;
import com.telsatix.co.service.AppService;
import com.telsatix.co.service.proxy.AppServiceProxy;

import java.util.List;

public class RemoteAppService implements AppService
{
    private AppServiceProxy proxy;
    
    public RemoteAppService(AppServiceProxy proxy)
    {
        this.proxy = proxy;
    }
    /**
     * Two overloads, one taking an AppContent and one taking a system id, each reaching the
     * matching proxy overload.
     */
    public boolean isConsoleApp(AppContent app) {
    	return this.proxy.isConsoleApp(app);
    }    
    public boolean isConsoleApp(String sysid) {
    	return this.proxy.isConsoleApp(sysid);
    }
    public List getConsoleApps() {
        return this.proxy.getConsoleApps();
    }
    public AppContent getConsoleApp() {
    	return this.proxy.getConsoleApp();
    }    
    public AppContent getDefaultApp() {
    	return this.proxy.getDefaultApp();
    }    
    public String getDefaultAppId() {
    	return this.proxy.getDefaultAppId();
    }    
    public List getAllAppList() {
    	return this.proxy.getAllAppList();
    }
    public AppContent getApp(String sysid) {
    	return this.proxy.getApp(sysid);
    }    
    public boolean existsApp(String sysid) {
    	return this.proxy.existsApp(sysid);
    }
    public boolean addApp(AppContent app) {
    	return this.proxy.addApp(app);
    }
    public boolean saveApp(AppContent app) {
    	return this.proxy.saveApp(app);
    }
    public boolean removeApp(String[] sysids) {
    	return this.proxy.removeApp(sysids);
    }
    /**
     * Takes only a user id, unlike RemoteAdminSystemService.isUserAdmin, which also sends its
     * stored system id.
     */
    public boolean isUserAdmin(String userid) {
        return this.proxy.isUserAdmin(userid);
    }
    public List findAppByProperty(String name, Object value)
    {
        return this.proxy.findAppByProperty(name, value);
    }
    public boolean existsAppByProperty(String name, Object value)
    {
        return this.proxy.existsAppByProperty(name, value);
    }
    /**
     * exptkey is sent as given, together with name and value, to the three-argument proxy
     * overload. The two-argument form sends no such array.
     */
    public boolean existsAppByProperty(String name, Object value, 
            String[] exptkey)
    {
        return this.proxy.existsAppByProperty(name, value, exptkey);
    }
}
