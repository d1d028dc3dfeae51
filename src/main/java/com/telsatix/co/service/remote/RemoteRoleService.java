/*
 * Implements RoleService by forwarding each call to a RoleServiceProxy together with a system id,
 * so roles are looked up per system. That includes the reserved, organisation-admin and
 * system-admin roles the proxy reports. The id is taken from SystemParameter when only a proxy is
 * given, or from the caller otherwise, and setSystemId replaces it for later calls. Results come
 * back from the proxy unchanged.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.RoleContent;
import com.telsatix.co.service.RoleService;
import com.telsatix.co.service.proxy.RoleServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemoteRoleService implements RoleService{
  private RoleServiceProxy proxy;
  private String sysid;

  public RemoteRoleService(RoleServiceProxy proxy){
    this.proxy = proxy;
    sysid = SystemParameter.getInstance().getSystemId();
  }

  /**
   * This lets a caller work with the roles of a system other than the one SystemParameter reports.
   */
  public RemoteRoleService(RoleServiceProxy proxy, String sysid){
    this.proxy = proxy;
    this.sysid = sysid;
  }

  public void setSystemId(String sysid){
    this.sysid = sysid;
  }

  /**
   * Whether a role counts as reserved is decided entirely by the proxy, for the system id current
   * at the time of the call.
   */
  public boolean isReservedRole(String roleid){
    return proxy.isReservedRole(sysid,roleid);
  }
  public RoleContent getOrgAdminRole(){
    return proxy.getOrgAdminRole(sysid);
  }
  public RoleContent getSysAdminRole(){
    return proxy.getSysAdminRole(sysid);
  }
  public RoleContent getRole(String roleid){
    return proxy.getRole(sysid,roleid);
  }
  public List getAllRoleList(){
    return proxy.getAllRoleList(sysid);
  }
  public List findRoleByProperty(String propnm, Object value){
    return proxy.findRoleByProperty(sysid,propnm,value);
  }
  public boolean existsRoleByProperty(String propnm, Object value){
    return proxy.existsRoleByProperty(sysid,propnm,value);
  }
  public boolean existsRoleByProperty(String propnm, Object value, String[] exptkey){
    return proxy.existsRoleByProperty(sysid,propnm,value,exptkey);
  }
  public boolean addRole(RoleContent role){
    return proxy.addRole(sysid,role);
  }
  public boolean saveRole(RoleContent role){
    return proxy.saveRole(sysid,role);
  }
  /**
   * This takes an array of role ids and sends them all in a single proxy call.
   */
  public boolean removeRoles(String[] roleid){
    return proxy.removeRoles(sysid,roleid);
  }
}
