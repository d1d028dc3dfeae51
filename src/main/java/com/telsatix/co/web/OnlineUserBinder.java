/*
 * Tracks logged-in users across the application: an instance holding a user and client address is
 * put into an HTTP session. The container's bind callback then stores the session id, records the
 * logon and adds the instance to one static list. Unbinding records the logout and removes it
 * again. A per-thread session id, set by the request filter, lets getCurrentOnlineUser find the
 * instance for the request being served, and the static queries scan the shared list as it stands
 * at the call.
 */
package com.telsatix.co.web;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnlineUserBinder implements HttpSessionBindingListener {

	private static Log log = LogFactory.getLog(OnlineUserBinder.class);
	
    /**
     * Shared by all sessions and threads; copy-on-write so binding and unbinding can change it
     * while other requests read it.
     */
    private static List onlineUsers = new CopyOnWriteArrayList();
    
    /**
     * Holds the session id of the request the current thread is serving and keeps it until
     * overwritten, which is why the filter clears it at the start of each request.
     */
    private static final ThreadLocal sessionThread = new ThreadLocal();
    	
    public static void setCurrentSessionId(String sessionid){
    	sessionThread.set(sessionid); 
    }

    /**
     * Linear scan comparing the thread's session id with each bound instance's id; null when no id
     * was set for this thread or no bound session has it.
     */
    public static OnlineUserBinder getCurrentOnlineUser(){
    	
    	String sessionId = (String)sessionThread.get();
    	if(sessionId == null) return null;
    	
    	for(int i=0;i<onlineUsers.size();i++){
    		OnlineUserBinder userbinder = (OnlineUserBinder)onlineUsers.get(i);
    		if(sessionId.equals(userbinder.getSessionId())){
    			return userbinder;
    		}
    	}
    	return null;
    }
    
    public static List getOnlineUserList(){
    	return onlineUsers;
    }
    
    public static int getOnlineUserCount(){
    	return OnlineUserBinder.onlineUsers.size();
    }
    
    /**
     * Counts distinct USERID values, so a user logged in from two sessions counts once here but
     * twice in getOnlineUserCount.
     */
    public static int getOnlineUserDistCount(){
    	Set idset = new HashSet();
    	for(int i=0; i<onlineUsers.size(); i++){
            OnlineUserBinder ub = (OnlineUserBinder)onlineUsers.get(i);
            idset.add(ub.getUser().getUSERID());
    	}
        return idset.size();
    }
    
    public static List getOnlineUserBinders(String userid){
    	List ublst = new ArrayList();
        for(int i=0; i<onlineUsers.size(); i++){
            OnlineUserBinder ub = (OnlineUserBinder)onlineUsers.get(i);
            if(ub.getUser().getUSERID().equals(userid)) ublst.add(ub);
        }
        return ublst;
    }
    
    private String sessionId;
    private UserContent user;
    private Date loginTime;
    private String clientAddress;
    
    public OnlineUserBinder(String userid, String address){
    	this(SmcServiceFactory.getUserService().getUser(userid), address);
    }
    
    public OnlineUserBinder(UserContent user, String address){
        this.user = user;
        this.clientAddress = address;
        this.loginTime = new Date();
    }

    public String getClientAddress(){
    	return clientAddress;
    }
    
    public void setClientAddress(String clientAddress){
    	this.clientAddress = clientAddress;
    }
    
    public Date getLoginTime(){
    	return loginTime;
    }
    
    public String getSessionId(){
    	return sessionId;
    }
    
    public UserContent getUser(){
        return user;
    }

    public void setUser(UserContent user){
        this.user = user;
    }

    //when current session is create and loged in!
    public void valueBound(HttpSessionBindingEvent event) {

        // Stored before the instance is listed, since getCurrentOnlineUser and the later logout
        // record both look it up by this id.
        sessionId = event.getSession().getId();
        
        SmcServiceFactory.getUserLogService().recordUserLogon(sessionId, user, clientAddress);
                
        onlineUsers.add(this);

        log.info("User "+user.getUSERID()+":"+user.getUSERNAME()+
        		 " was loged in, online users count is "+onlineUsers.size());        
    }

    //when this binder is unbound from the session and loged out!
    public void valueUnbound(HttpSessionBindingEvent event) {
    	
    	SmcServiceFactory.getUserLogService().recordUserLogout(sessionId);
    	
        // Removal uses Object.equals, which this class does not override, so only this exact
        // instance leaves the list.
        onlineUsers.remove(this);
        
        log.info("User "+user.getUSERID()+":"+user.getUSERNAME()+
       		 " was loged out, online users count is "+onlineUsers.size());        

    }

}
