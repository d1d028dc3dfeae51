/*
 * Implements PermissionService by forwarding each call to a PermissionServiceProxy with a system
 * id added as the first argument, so every permission operation is scoped to one system. The id is
 * fixed when the object is built. It is either read from the SystemParameter singleton or given by
 * the caller, and setSystemId can replace it later for calls made afterwards. Results from the
 * proxy are returned unchanged, with no checks or caching in this class.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.service.PermissionService;
import com.telsatix.co.service.proxy.PermissionServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemotePermissionService implements PermissionService{
  private PermissionServiceProxy proxy;
  private String sysid;

  /**
   * The system id is read from SystemParameter once, here, so a later change there does not reach
   * this instance unless setSystemId is called.
   */
  public RemotePermissionService(PermissionServiceProxy proxy){
    this.proxy = proxy;
    sysid = SystemParameter.getInstance().getSystemId();
  }

  public RemotePermissionService(PermissionServiceProxy proxy, String sysid){
    this.proxy = proxy;
    this.sysid = sysid;
  }

  /**
   * Only calls made after this returns see the new id. The value is not checked, so a null id is
   * passed on to the proxy as is.
   */
  public void setSystemId(String sysid){
    this.sysid = sysid;
  }

  public boolean addPermission(PermissionContent perm){
    return proxy.addPermission(sysid,perm);
  }
  public boolean savePermission(PermissionContent perm){
    return proxy.savePermission(sysid,perm);
  }
  public boolean removePermission(String modelid, String permid){
    return proxy.removePermission(sysid,modelid,permid);
  }
  public boolean removePermissions(PermissionContent[]  perms){
    return proxy.removePermissions(sysid,perms);
  }
  public boolean removeModelAllPermissions(String modelid){
    return proxy.removeModelAllPermissions(sysid,modelid);
  }
  public PermissionContent getPermission(String modelid, String permid){
    return proxy.getPermission(sysid,modelid,permid);
  }
  public List getModelPermissionList(String modelid){
    return proxy.getModelPermissionList(sysid,modelid);
  }
  public List getAllPermissionList(){
    return proxy.getAllPermissionList(sysid);
  }
  public List findPermissionByProperty(String propnm, Object value){
    return proxy.findPermissionByProperty(sysid,propnm,value);
  }
  public boolean existsPermissionByProperty(String propnm, Object value){
    return proxy.existsPermissionByProperty(sysid,propnm,value);
  }
  public boolean existsPermissionByProperty(String propnm,Object value,String[] exptkey){
    return proxy.existsPermissionByProperty(sysid,propnm,value,exptkey);
  }

}
