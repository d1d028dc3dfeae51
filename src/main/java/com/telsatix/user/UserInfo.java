/*
 * Tracks who is online by registering itself in a servlet-context map named "users" when bound to
 * a session and removing itself when unbound. The map is keyed by userId, and the ServletContext
 * is cached in a static field by the first binding event. getOnlineUsers returns that map, or null
 * until some event has cached the context.
 */
package com.telsatix.user;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public class UserInfo implements HttpSessionBindingListener {
  Logger log = Logger.getLogger("com.telsatix.user.UserInfo");
  String userId;
  String userName;
  String userNO;
  String login;
  String loginTime;
  String loginAddr;

  /**
   * Shared by every instance and set once by whichever binding event arrives first.
   */
  private static ServletContext ctx = null;
  
  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserNO() {
    return userNO;
  }

  public void setUserNO(String userNO) {
    this.userNO = userNO;
  }

  public String getLoginTime() {
    return loginTime;
  }

  public void setLoginTime(String loginTime) {
    this.loginTime = loginTime;
  }

  public String getLoginAddr() {
    return loginAddr;
  }

  public void setLoginAddr(String loginAddr) {
    this.loginAddr = loginAddr;
  }
  public UserInfo() {
  }
  public void valueBound(HttpSessionBindingEvent event) {
    HttpSession session = event.getSession();
    if(ctx==null)
    	ctx = session.getServletContext();
    Map map;
    // Locks on the class so that two sessions binding at once cannot each create and store a
    // separate map.
    synchronized (UserInfo.class) {
      map = (Map) ctx.getAttribute("users");
      if (map == null) {
        map = new HashMap();
        ctx.setAttribute("users", map);
      }
    }
    synchronized (map) {
      // A second binding with the same userId replaces the earlier entry, so each id appears once
      // in the count.
      map.put(userId, this);
      log.info("登录后在线用户数： " + map.size());
    }
  }
  /**
   * Returns the live shared map rather than a copy, and only after a bind or unbind event has
   * cached the context.
   */
  public static Map getOnlineUsers(){
  	Map map = null; 
  	if(ctx!=null){
  		map = (Map) ctx.getAttribute("users");
  	}
  	return map;
  }

  public void valueUnbound(HttpSessionBindingEvent event) {
    HttpSession session = event.getSession();
    if(ctx==null)
      	ctx = session.getServletContext();
    // Assumes valueBound already created the map; if it is absent, the unbind throws
    // NullPointerException.
    Map map = (Map) ctx.getAttribute("users");
    // 得到系统时间。    
    Date now = GregorianCalendar.getInstance().getTime();
    // Uses Date.toString, so loginTime ends up holding the time of unbinding in that default text
    // form.
    String temp_log_out = String.valueOf(now);
    setLoginTime(temp_log_out);
    // Removes the entry only while it is this session's, so a newer login of the same id stays.
    synchronized (map) {
      map.remove(userId, this);
      log.info("退出后在线用户数： " + map.size());
    }
  }
  
  public static void main(String[] args) {
  }
}
