/*
 * Implements UserService as a pass-through to a UserServiceProxy: each method hands its arguments
 * unchanged to the proxy and returns its result. No system id is added, so user lookups, account
 * changes, password checks and logon recording all reach the proxy without system scoping. The
 * class holds no state besides the proxy and does no checks of its own.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.service.UserService;
import com.telsatix.co.service.proxy.UserServiceProxy;

import java.util.List;

public class RemoteUserService implements UserService{
  private UserServiceProxy proxy;

  /**
   * A null proxy is accepted here and only fails, with NullPointerException, when a method is
   * called.
   */
  public RemoteUserService(UserServiceProxy proxy){
    this.proxy = proxy;
  }

  public boolean isReservedUser(String userid){
    return proxy.isReservedUser(userid);
  }
  public boolean isReservedUser(UserContent user){
    return proxy.isReservedUser(user);
  }
  public UserContent getSuperUser(){
    return proxy.getSuperUser();
  }
  public boolean isSuperUser(String userid){
    return proxy.isSuperUser(userid);
  }
  public UserContent getUser(String userid){
    return proxy.getUser(userid);
  }
  public List getAllUserList(){
    return proxy.getAllUserList();
  }
  public UserContent getUserByLogin(String login){
    return proxy.getUserByLogin(login);
  }
  public List findUserByProperty(String propnm, Object value){
    return proxy.findUserByProperty(propnm,value);
  }
  public boolean existsUserByProperty(String propnm, Object value){
    return proxy.existsUserByProperty(propnm,value);
  }
  public boolean existsUserByProperty(String propnm, Object value, String[] exptkey){
    return proxy.existsUserByProperty(propnm,value,exptkey);
  }
  public boolean addUser(UserContent user){
    return proxy.addUser(user);
  }
  public boolean saveUser(UserContent user){
    return proxy.saveUser(user);
  }
  public boolean removeUser(String userid){
    return proxy.removeUser(userid);
  }
  public boolean alterUserStatus(String userid, String status){
    return proxy.alterUserStatus(userid,status);
  }
  /**
   * The result is the proxy's int code, returned unchanged, and this class gives no meaning to its
   * values.
   */
  public int authorize(String login, String pwd){
    return proxy.authorize(login,pwd);
  }
  /**
   * One overload identifies the user by login and the other passes a UserContent. Both forward the
   * password string as given.
   */
  public boolean verifyPassword(String login, String pwd){
    return proxy.verifyPassword(login,pwd);
  }
  public boolean verifyPassword(UserContent user, String pwd){
    return proxy.verifyPassword(user,pwd);
  }
  public boolean changePassword(String id, String pwd){
    return proxy.changePassword(id,pwd);
  }
  /**
   * activateUser and resetUserPassword both take a user id and password and forward them
   * unchanged. Any difference between them lies in the proxy.
   */
  public boolean activateUser(String userid, String pwd){
    return proxy.activateUser(userid,pwd);
  }
  public boolean resetUserPassword(String userid, String pwd){
    return proxy.resetUserPassword(userid,pwd);
  }

  public boolean recodUserLogon(String userid){
    return proxy.recodUserLogon(userid);
  }
  
  
  
  /**
   * This looks a user up by login name through a separate proxy method from getUserByLogin, and
   * the two are not linked in this class.
   */
  public UserContent getUserContent(String loginName) {
	return proxy.getUserContent(loginName);
  }
}
