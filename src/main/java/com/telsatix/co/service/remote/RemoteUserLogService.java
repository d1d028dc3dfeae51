/*
 * Implements UserLogService by forwarding each call, with a system id prepended, to a
 * UserLogServiceProxy, so logon and logout records and their queries are scoped per system. Logon
 * recording, logout recording and single-log lookup all take a session id. The system id is set at
 * construction, from SystemParameter or the caller, and can be replaced with setSystemId.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;
import com.telsatix.co.service.UserLogService;
import com.telsatix.co.service.proxy.UserLogServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemoteUserLogService implements UserLogService{
  private UserLogServiceProxy proxy;
  private String sysid;

  public RemoteUserLogService(UserLogServiceProxy proxy){
    this.proxy = proxy;
    sysid = SystemParameter.getInstance().getSystemId();
  }

  public RemoteUserLogService(UserLogServiceProxy proxy, String sysid){
    this.proxy = proxy;
    this.sysid = sysid;
  }

  public void setSystemId(String sysid){
    this.sysid = sysid;
  }

  public boolean recordUserLogon(String sessionid, String userid, String ip){
    return proxy.recordUserLogon(sysid,sessionid,userid,ip);
  }
  /**
   * This overload sends the whole UserContent instead of a user id, and the proxy gets the object
   * as passed.
   */
  public boolean recordUserLogon(String sessionid, UserContent user, String ip){
    return proxy.recordUserLogon(sysid,sessionid,user,ip);
  }
  public boolean recordUserLogout(String sessionid){
    return proxy.recordUserLogout(sysid,sessionid);
  }
  public List getAllUserLogList(){
    return proxy.getAllUserLogList(sysid);
  }
  public List getUserLogList(String userid){
    return proxy.getUserLogList(sysid,userid);
  }
  public UserLogContent getUserLog(String sessionid){
    return proxy.getUserLog(sysid,sessionid);
  }
  /**
   * The time bounds are strings passed through unparsed, so their format is whatever the proxy
   * expects.
   */
  public List findUserLogs(String nameorlogin, String begintm, String endtm){
    return proxy.findUserLogs(sysid,nameorlogin,begintm,endtm);
  }
  /**
   * Only the system id is sent, so the clear applies to this instance's current system, as set at
   * construction or by setSystemId.
   */
  public boolean clearAllUserLogs(){
    return proxy.clearAllUserLogs(sysid);
  }

}
