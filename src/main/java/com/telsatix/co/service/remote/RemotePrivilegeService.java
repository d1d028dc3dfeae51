/*
 * Implements PrivilegeService over a PrivilegeServiceProxy for two kinds of record: privilege
 * catalogs, and privileges looked up by catalog id plus privilege id. This class prepends a system
 * id to every proxy call. The id comes from the SystemParameter singleton or from the caller at
 * construction, and can be swapped with setSystemId. Each method is a single forwarding call that
 * returns the proxy's result unchanged, so any validation, lookup or persistence happens behind
 * the proxy.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.service.PrivilegeService;
import com.telsatix.co.service.proxy.PrivilegeServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemotePrivilegeService implements PrivilegeService{
  private PrivilegeServiceProxy proxy;
  private String sysid;

  /**
   * The id is copied from SystemParameter once, so later changes there are not seen by this
   * instance.
   */
  public RemotePrivilegeService(PrivilegeServiceProxy proxy){
    this.proxy = proxy;
    this.sysid = SystemParameter.getInstance().getSystemId();
  }

  public RemotePrivilegeService(PrivilegeServiceProxy proxy, String sysid){
    this.proxy = proxy;
    this.sysid = sysid;
  }

  /**
   * Every method below reads this field on each call, so the new id applies from the next call on.
   */
  public void setSystemId(String sysid){
    this.sysid = sysid;
  }

  public boolean addCatalog(PrivilegeCatalogContent cat){
    return proxy.addCatalog(sysid,cat);
  }
  public boolean addPrivilege(PrivilegeContent priv){
    return proxy.addPrivilege(sysid,priv);
  }
  public boolean existsCatalogByProperty(String propnm, Object value){
    return proxy.existsCatalogByProperty(sysid,propnm,value);
  }
  public boolean existsCatalogByProperty(String propnm, Object value, String[] exptids){
    return proxy.existsCatalogByProperty(sysid,propnm,value,exptids);
  }
  public boolean existsPrivilegeByProperty(String propnm, Object value){
    return proxy.existsPrivilegeByProperty(sysid,propnm,value);
  }
  public boolean existsPrivilegeByProperty(String propnm, Object value, String[] exptids){
    return proxy.existsPrivilegeByProperty(sysid,propnm,value,exptids);
  }
  public List findCatalogByProperty(String propnm, Object propvl){
    return proxy.findCatalogByProperty(sysid,propnm,propvl);
  }
  public List findPrivilegeByProperty(String propnm, Object proval){
    return proxy.findPrivilegeByProperty(sysid,propnm,proval);
  }
  public List findPrivileges(String catid, String entity, String acs){
    return proxy.findPrivileges(sysid,catid,entity,acs);
  }
  public List getAllCatalogList(){
    return proxy.getAllCatalogList(sysid);
  }
  public List getAllPrivilegeList(){
    return proxy.getAllPrivilegeList(sysid);
  }
  public PrivilegeCatalogContent getCatalog(String catid){
    return proxy.getCatalog(sysid,catid);
  }
  public List getCatalogPrivilegeList(String catid){
    return proxy.getCatalogPrivilegeList(sysid,catid);
  }
  /**
   * A privilege is identified by the pair of catalog id and privilege id, and both are forwarded
   * together with the system id.
   */
  public PrivilegeContent getPrivilege(String catid, String privid){
    return proxy.getPrivilege(sysid,catid,privid);
  }
  public boolean removeCatalog(String catid){
    return proxy.removeCatalog(sysid,catid);
  }
  /**
   * This uses a separate proxy operation from removeCatalog. Whether removing a catalog also
   * removes its privileges is decided by the proxy.
   */
  public boolean removeCatalogAllPrivileges(String catid){
    return proxy.removeCatalogAllPrivileges(sysid,catid);
  }
  public boolean removeCatalogs(String[] catids){
    return proxy.removeCatalogs(sysid,catids);
  }
  public boolean removePrivilege(String catid, String privid){
    return proxy.removePrivilege(sysid,catid,privid);
  }
  /**
   * This takes whole PrivilegeContent objects rather than id pairs, and the proxy receives the
   * array exactly as given, even when it is empty or null.
   */
  public boolean removePrivileges(PrivilegeContent[] privs){
    return proxy.removePrivileges(sysid,privs);
  }
  public boolean saveCatalog(PrivilegeCatalogContent cat){
    return proxy.saveCatalog(sysid,cat);
  }
  public boolean savePrivilege(PrivilegeContent priv){
    return proxy.savePrivilege(sysid,priv);
  }

}
