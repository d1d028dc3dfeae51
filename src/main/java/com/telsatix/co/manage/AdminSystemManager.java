/*
 * Maintains users, roles, permissions, data privileges and administered org scopes for one system
 * id, stored as rows in link tables such as user_role, role_permission, user_permission,
 * user_privilege and their _admin twins, most of them keyed by sysid. getManager hands out one
 * cached instance per system id, and that instance's sysid is bound into its SQL parameters. Each
 * setup method that takes an add array and a delete array opens a transaction, calls a protected
 * revoke helper and then a grant helper, and turns a false result into a TransactionException so
 * the catch block rolls back. The helpers log errors and return false instead of throwing. Read
 * methods build a user's effective set by merging direct grants with those of each role through
 * addAllUnique, and isUserRoot short-circuits most of them to "everything".
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminSystemManager implements AdminSystemService {

  private static Log log = LogFactory.getLog(AdminSystemManager.class);
  /**
   * Read once when the class is loaded; blank ids given to getManager or to the constructors fall
   * back to this value.
   */
  private static String defaultSysId = SystemParameter.getInstance().getSystemId();
  /**
   * One manager per system id, created on first request by getManager and kept for the life of the
   * class; instances built with new are not put here.
   */
  private static Map instanceMap = new HashMap();
  /**
   * Bound into the SQL parameters of this instance; setSystemId can change it, but the
   * sub-managers below keep the id they were obtained with in the constructor.
   */
  private String sysid;
  private ModelManager mdlMgr;
  private PermissionManager  permMgr;
  private RoleManager roleMgr;
  private OrgManager orgMgr;
  private UserManager userMgr;
  private PositionManager posMgr;
  private PrivilegeManager privMgr;

  public static AdminSystemManager getManager() {
    return getManager(defaultSysId);
  }

  /**
   * Blank ids are replaced by the default id, so getManager(null), getManager("") and getManager()
   * all return the same cached instance.
   */
  public static AdminSystemManager getManager(String sysid) {
    if(StringUtil.isBlank(sysid)) sysid = defaultSysId;
    AdminSystemManager instance = (AdminSystemManager) instanceMap.get(sysid);
    if (instance==null) {
      instance = new AdminSystemManager(sysid);
      instanceMap.put(sysid,instance);
    }
    return instance;
  }

  public AdminSystemManager() {
    this(defaultSysId);
  }

  /**
   * Resolves the sub-managers once for the chosen id; setSystemId does not refresh them.
   */
  public AdminSystemManager(String sysid) {
    if(StringUtil.isBlank(sysid)) sysid = defaultSysId;
    this.sysid = sysid;
    mdlMgr = ModelManager.getManager(sysid);
    permMgr = PermissionManager.getManager(sysid);
    roleMgr=RoleManager.getManager(sysid);
    // Org, user and position managers are obtained without a system id, so every
    // AdminSystemManager shares them, unlike the model, permission, role and privilege managers.
    orgMgr=OrgManager.getManager();
    userMgr=UserManager.getManager();
    posMgr=PositionManager.getManager();
    privMgr = PrivilegeManager.getManager(sysid);
  }

  public String getSystemId() {
    return sysid;
  }

  /**
   * Only the id used in SQL changes; the instance stays in instanceMap under the id it was created
   * for.
   */
  public void setSystemId(String sysid) {
    this.sysid = sysid;
  }

  /**
   * A user counts as root when UserManager reports a super user or when the id equals the ROOTUSER
   * of the app registered under this sysid. Any exception raised during these lookups yields false
   * rather than propagating.
   */
  public boolean isUserRoot(String userid) {
    try {
      if(
          UserManager.getManager().isSuperUser(userid)
          ||
          AppManager.getManager().getApp(sysid).getROOTUSER().equals(userid)
      ) return true;
    }
    catch(Exception e) {
      return false;
    }
    return false;
  }

//Business Methods about Admin User:
  public boolean isUserAdmin(String userid) {
    if(isUserRoot(userid)) return true;
    String sql = "select 1 from user_system_admin where sysid=? and userid=?";
    Object[] prms = new Object[] {sysid,userid};
    return !DbManager.getDbManager().query2(sql,prms).isEmpty();
  }
  public UserContent getRootUser() {
    // Resolves the ROOTUSER id of this system's app through AppManager and loads that user from
    // the shared UserManager.
    return userMgr.getUser(AppManager.getManager().getApp(sysid).getROOTUSER());
  }

  public List getAdminUserList() {
    // Admins listed here are only those with a user_system_admin row, so a root user without a row
    // does not appear.
    String sql = "select u.* from user_info u,user_system_admin us where u.userid=us.userid and us.sysid=?";
    Object[] prms = new Object[] {sysid};
    return DbManager.getDbManager().query2(sql,prms,UserContent.class);
  }
  /**
   * A blank user id or a null or empty org array returns true with nothing written. Otherwise, in
   * one transaction: record the admin row, grant the sys admin role in this system, grant it again
   * in the default system, then replace the user's administered orgs. Any step reporting false
   * rolls back all of them.
   */
  public boolean addAdminUser(String userid,String[] orgids) {
    if(StringUtil.isBlank(userid) || orgids==null || orgids.length==0) return true;
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!addAdminUser(userid)) throw new TransactionException();
      if(!grantUserSysAdminRole(userid)) throw new TransactionException();
      // For an instance whose id is not "console", the default-id manager from getManager() also
      // receives the sys admin role grant; for "console" this step is skipped.
      if(!sysid.equals("console") && !AdminSystemManager.getManager().grantUserSysAdminRole(userid)) throw new TransactionException();
      // setupUserAdminOrgs deletes the user's existing org rows first, so the array given here
      // becomes the whole administered set.
      if(!setupUserAdminOrgs(userid,orgids)) throw new TransactionException();
      tx.commit();
    }
    catch(Exception e) {
      // tx is only null if beginTransaction itself threw.
      tx.rollback();
      log.error("Error occurred in set system admin cause "+e.getMessage(),e);
      return false;
    }
    finally {
      // Runs on both commit and rollback paths so the transaction is always ended.
      dm.endTransaction();
    }

    return true;
  }
  /**
   * A null id returns true with no write. The select-before-insert makes the call idempotent: a
   * second call for the same user inserts nothing.
   */
  protected boolean addAdminUser(String userid) {
    if(userid==null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      String sql = "select 1 from user_system_admin where sysid=? and userid=?";
      String sql1 = "insert into user_system_admin (sysid,userid) values (?,?)";
      Object[] prms =  new Object[]{sysid,userid};
      if(dm.query(sql,prms).isEmpty()) dm.update(sql1,prms);
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in add system admin cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Same guard and transaction shape as addAdminUser, but it writes no user_system_admin row and
   * does not touch the default system's role; it re-grants this system's sys admin role and
   * replaces the org list.
   */
  public boolean setAdminUser(String userid,String[] orgids) {
    if(StringUtil.isBlank(userid) || orgids==null || orgids.length==0) return true;
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!grantUserSysAdminRole(userid)) throw new TransactionException();
      if(!setupUserAdminOrgs(userid,orgids)) throw new TransactionException();
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set system admin cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * For each non-blank id, deletes this system's admin row. A null array returns true; blank
   * entries are skipped.
   */
  public boolean removeAdminUsers(String[] userids) {
    if(userids==null) return true;
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      String sql = "delete from user_system_admin where sysid=? and userid=?";
      for(int i=0;i<userids.length;i++) {
        if(StringUtil.isBlank(userids[i])) continue;
        Object[] prms = new Object[] {sysid,userids[i]};
        DbManager.getDbManager().update(sql,prms);
        // The console-system sys admin role is revoked only when AppManager.isUserAdmin reports
        // false after the delete; if that revoke fails, the whole batch rolls back.
        if(!AppManager.getManager().isUserAdmin(userids[i])
            && !AdminSystemManager.getManager("console").revokeUserSysAdminRole(userids[i]))
          throw new TransactionException();
      }
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set system admin cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }

  /**
   * Root users get the orgs whose superiororg is "0"; other users get the distinct orgs assigned
   * to them in user_system_org_admin for this sysid.
   */
  public List getUserAdminOrgList(String userid) {
    String sql;
    Object[] prms;
    if(isUserRoot(userid)) {
      sql = "select o.* from org_info o where o.superiororg=? ";
      prms = new Object[] {"0"};
    }
    else {
      sql = "select distinct o.* from org_info o,user_system_org_admin uso where o.orgid=uso.orgid and uso.sysid=? and uso.userid=? ";
      prms = new Object[] {sysid,userid};
    }
    // Appended after either branch; both queries already end in a WHERE clause, so only the
    // ordering is added.
    sql += " order by o.orgid";
    List orglst =  DbManager.getDbManager().query2(sql,prms,OrgContent.class);
    // The list is handed to OrgManager.retainTopLevelOrgList and that same list object is
    // returned.
    OrgManager.getManager().retainTopLevelOrgList(orglst);
    return orglst;
  }
  /**
   * Opens no transaction of its own; addAdminUser and setAdminUser call it inside theirs. Returns
   * false on any exception after logging it.
   */
  public boolean setupUserAdminOrgs(String userid,String[] orgids) {
    DbManager dm = DbManager.getDbManager();
    try {
      // Clears every org row of this user in this system before inserting, so the call is a full
      // replacement.
      String sql = "delete from user_system_org_admin where sysid=? and userid=?";
      Object[] prms = new Object[] {sysid,userid};
      dm.update(sql,prms);
      // A null array therefore leaves the user with no administered orgs.
      if(orgids==null) return true;
      for(int i=0;i<orgids.length;i++) {
        if(StringUtil.isBlank(orgids[i])) continue;
        // Duplicate ids within the array are caught by this check, so {"A","A"} inserts one row.
        sql = "select 1 from user_system_org_admin where sysid=? and userid=? and orgid=?";
        prms = new Object[] {sysid,userid,orgids[i]};
        if(dm.query(sql,prms).isEmpty()) {
          // Reuses the same three parameters as the select, which match the insert column order.
          sql = "insert into user_system_org_admin (sysid,userid,orgid) values (?,?,?)";
          dm.update(sql,prms);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set system admin cause "+e.getMessage(),e);
      return false;
    }
  }

  public boolean grantUserOrgAdminRole(String userid) {
    // The org admin role id comes from the RoleManager bound to this system; grantUserRoles skips
    // the insert if the user already has it.
    String[] roleids = new String[] {roleMgr.getOrgAdminRole().getROLEID()};
    return grantUserRoles(userid,roleids);
  }
  public boolean revokeUserOrgAdminRole(String userid) {
    String[] roleids = new String[] {roleMgr.getOrgAdminRole().getROLEID()};
    return revokeUserRoles(userid,roleids);
  }

  public boolean grantUserSysAdminRole(String userid) {
    // Same as the org admin grant but with the system admin role; addAdminUser and setAdminUser
    // rely on this.
    String[] roleids = new String[] {roleMgr.getSysAdminRole().getROLEID()};
    return grantUserRoles(userid,roleids);
  }
  public boolean revokeUserSysAdminRole(String userid) {
    String[] roleids = new String[] {roleMgr.getSysAdminRole().getROLEID()};
    return revokeUserRoles(userid,roleids);
  }

  /**
   * A null or empty orgid is treated as the root "0".
   */
  public List getUserAdminSubOrgList(String orgid,String userid,boolean incVIR) {
    if(orgid==null || "".equals(orgid)) orgid = "0";
    String sql;
    Object[] prms;
    // A non-super user asking for the root sees the orgs assigned to them; a super user, or any
    // user asking for a specific org, sees that org's direct children by superiororg.
    if(!userMgr.isSuperUser(userid) && "0".equals(orgid)) {
      sql = "select o.* from org_info o,user_system_org_admin uso where o.orgid=uso.orgid and uso.sysid=? and uso.userid=?";
      prms = new Object[] {sysid,userid};
    }
    else {
       sql = "select * from org_info where superiororg=?";
       prms = new Object[] {orgid};
    }
    // Both queries already have a WHERE clause, so the virtual-org filter can start with "and";
    // with incVIR false only rows whose virflg is null or "0" remain.
    if(!incVIR) sql += " and (virflg is null or virflg='0')";
    sql += " order by orgid";
    List orglst =  DbManager.getDbManager().query2(sql,prms,OrgContent.class);
    OrgManager.getManager().retainTopLevelOrgList(orglst);
    return orglst;
  }
  /**
   * Returns every descendant of orgid by innerno prefix rather than only direct children.
   */
  public List getUserAdminAllSubOrgList(String orgid,String userid,boolean incVIR) {
    List orglst = new ArrayList();
    if(orgid==null || "".equals(orgid)) orgid = "0";
    OrgContent parent = orgMgr.getOrg(orgid);
    // For a non-super user at the root, the descendants of each org they administer are collected;
    // the administered orgs themselves are not added.
    if(!userMgr.isSuperUser(userid) && "0".equals(orgid)) {
      List parentlst = getUserAdminSubOrgList(parent.getORGID(),userid,incVIR);
      for(int j=0;j<parentlst.size();j++) {
        String sql = "select * from org_info where innerno like ? ";
        // The pattern innerno + "_%" requires at least one more character, so for innerno "0101"
        // it matches "010101" but not "0101" itself.
        Object[] prms = new Object[] {((OrgContent)parentlst.get(j)).getINNERNO()+"_%"};
        if(!incVIR) sql += " and (virflg is null or virflg='0')";
        sql += " order by orgid";
        // Results for several administered orgs are appended one after another, so overlapping
        // subtrees can yield the same org twice.
        orglst.addAll(DbManager.getDbManager().query2(sql,prms,OrgContent.class));
      }
      return orglst;
    }
    else {
      String innerno = parent.getINNERNO();
      String sql;
      Object[] prms;
      // When the parent has no innerno the query falls back to all orgs.
      if(StringUtil.isBlank(innerno)) {
        sql = "select * from org_info ";
        prms = new Object[] {};
      }
      else {
        sql = "select * from org_info where innerno like ? ";
        prms = new Object[] {innerno+"_%"};
      }
      // the unfiltered query has no where clause yet
      if(!incVIR) sql += StringUtil.isBlank(innerno) ? "where (virflg is null or virflg='0')" : " and (virflg is null or virflg='0')";
      sql += " order by orgid";
      orglst =  DbManager.getDbManager().query2(sql,prms,OrgContent.class);
    }
    return orglst;
  }
  /**
   * For each org returned by getUserAdminOrgList, collects users who administer an org whose
   * innerno starts with that org's innerno, excluding the caller.
   */
  public List getUserAdminSysAdminList(String userid) {
    DbManager dm = DbManager.getDbManager();
    List adminuserlst = new ArrayList();
    List orglst = getUserAdminOrgList(userid);
    for(int i=0;i<orglst.size();i++) {
      List rs = null;
      String innerno = ((OrgContent)orglst.get(i)).getINNERNO();
      String sql = "select distinct u.* from user_info u,org_info o,user_system_org_admin uso where o.orgid=uso.orgid and u.userid=uso.userid and uso.sysid=?";
      // A blank innerno means no prefix filter, so every org admin of this system is returned for
      // that org.
      if(StringUtil.isBlank(innerno)) {
        Object[] prms = new Object[] {sysid};
        rs = dm.query2(sql,prms,UserContent.class);
      }
      else {
        sql += " and o.innerno like ?";
        // Here the pattern is innerno + "%", which, unlike "_%", also matches the org itself:
        // "0101%" matches "0101" and "010101".
        Object[] prms = new Object[] {sysid,innerno+"%"};
        rs = dm.query2(sql,prms,UserContent.class);
      }
      for(int j=0;j<rs.size();j++) {
        UserContent user = (UserContent) rs.get(j);
        // Duplicates across orgs are dropped by List.contains, which relies on UserContent
        // equality.
        if(!adminuserlst.contains(user) && !user.getUSERID().equals(userid))
          adminuserlst.add(user);
      }
    }
    return adminuserlst;
  }
//Business Methods about Permission:
  public List getModelPermissionList(String modelid) {
    return permMgr.getModelPermissionList(modelid);
  }
  public List getRolePermissionList(String roleid) {
    // A null model id makes the overload below return the role's permissions across all models.
    return getRolePermissionList(roleid, null);
  }
  /**
   * Builds role grants joined with model_permission and, through the forall union, adds
   * permissions that apply to every role.
   */
  public List getRolePermissionList(String roleid, String modelid) {
    String sql = "select mp.* from model_permission mp,role_permission rp " +
        "where mp.sysid=rp.sysid and mp.modelid=rp.modelid and mp.permissionid=rp.permissionid" +
        " and rp.sysid=? and rp.roleid =? ";
    // The UNION adds the permissions of the system (and of the model) marked forall='1', whatever
    // the role. UNION also removes duplicate rows.
    String forall = " union select mp.* from model_permission mp where mp.forall='1' and mp.sysid=?";
    Object[] prms;
    if(StringUtil.isBlank(modelid)) {
      sql += forall;
      prms = new Object[] {sysid,roleid,sysid};
    }
    else {
      // With roleid "R" and modelid "M", both halves of the union are limited to M, and the
      // parameters line up as sysid, R, M, sysid, M.
      sql += "and rp.modelid=?" + forall + " and mp.modelid=?";
      prms = new Object[] {sysid,roleid,modelid,sysid,modelid};
    }
    return DbManager.getDbManager().query2(sql,prms,PermissionContent.class);
  }

//Business Methods about Role User:
  public List getRoleUserList(String roleid) { //user-list of a role
    // Users directly assigned the role in this system via user_role.
    String sql = "select u.* from user_info u,user_role ur where u.userid=ur.userid and ur.sysid=? and ur.roleid=?";
    Object[] prms = new Object[] {sysid,roleid};
    return DbManager.getDbManager().query2(sql,prms,UserContent.class);
  }

  public List getRoleAdminUserList(String roleid) { //admin user-list of a role
    // Users recorded in user_role_admin for the role in this system.
    String sql = "select u.* from user_info u,user_role_admin ur where u.userid=ur.userid and ur.sysid=? and ur.roleid=?";
    Object[] prms = new Object[] {sysid,roleid};
    return DbManager.getDbManager().query2(sql,prms,UserContent.class);
  }
  
//Biz Methods about Permission:
  public boolean setupRolePermissions(String roleid,PermissionContent[] addperms,PermissionContent[] delperms) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeRolePermissions(roleid, delperms)) throw new TransactionException(); 
      if(!grantRolePermissions(roleid, addperms)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Called inside setupRolePermissions' transaction. Each permission is matched by model id and
   * permission id; an existing row is left alone, so repeats are harmless.
   */
  protected boolean grantRolePermissions(String roleid,PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "select 1 from role_permission where sysid=? and roleid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,roleid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into role_permission (sysid,roleid,modelid,permissionid) values (?,?,?,?)";
          dm.update(sql,prms);
          log.info("insert "+perms[i]);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes one row per permission; a row that does not exist simply deletes nothing.
   */
  protected boolean revokeRolePermissions(String roleid,PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "delete from role_permission where sysid=? and roleid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,roleid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        dm.update(sql,prms);
        log.info("delete "+perms[i]);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
//Biz Methods about Role User:
  public boolean setupRoleUsers(String roleid,String[] adduserids,String[] deluserids) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!abolishRoleUsers(roleid,deluserids)) throw new TransactionException();
      if(!assignRoleUsers(roleid,adduserids)) throw new TransactionException();
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred when setup role users cause ",e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }

  /**
   * Same revoke-then-grant order as setupRoleUsers, applied to user_role_admin instead of
   * user_role.
   */
  public boolean setupRoleAdminUsers(String roleid,String[] adduserids,String[] deluserids) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!abolishRoleAdminUsers(roleid,deluserids)) throw new TransactionException();
      if(!assignRoleAdminUsers(roleid,adduserids)) throw new TransactionException();
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred when setup role users cause ",e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  
  /**
   * Skips blank ids and inserts a user_role row only when none exists for sysid, role and user.
   */
  protected boolean assignRoleUsers(String roleid,String[] userids) {
    if(userids==null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<userids.length;i++) {
        if(StringUtil.isBlank(userids[i])) continue;
        String sql = "select 1 from user_role where sysid=? and roleid=? and userid=?";
        Object[] prels = new Object[] {sysid,roleid,userids[i]};
        if(dm.query(sql,prels).isEmpty()) {
          sql = "insert into user_role (sysid,roleid,userid) values (?,?,?)";
          dm.update(sql,prels);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user role cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Blank ids are skipped; a null array returns true.
   */
  protected boolean abolishRoleUsers(String roleid,String[] userids) {
    if(userids==null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<userids.length;i++) {
        if(StringUtil.isBlank(userids[i])) continue;
        String sql = "delete from user_role where sysid=? and roleid=? and userid=?";
        Object[] prels = new Object[] {sysid,roleid,userids[i]};
        dm.update(sql,prels);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user role cause "+e.getMessage(),e);
      return false;
    }
  }

  /**
   * Select-before-insert on user_role_admin, keyed by sysid, role and user.
   */
  protected boolean assignRoleAdminUsers(String roleid,String[] userids) {
    if(userids==null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<userids.length;i++) {
        String sql = "select 1 from user_role_admin where sysid=? and roleid=? and userid=?";
        Object[] prels = new Object[] {sysid,roleid,userids[i]};
        if(dm.query(sql,prels).isEmpty()) {
          sql = "insert into user_role_admin (sysid,roleid,userid) values (?,?,?)";
          dm.update(sql,prels);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user role cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Blank ids are skipped before deleting from user_role_admin.
   */
  protected boolean abolishRoleAdminUsers(String roleid,String[] userids) {
    if(userids==null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<userids.length;i++) {
        if(StringUtil.isBlank(userids[i])) continue;
        String sql = "delete from user_role_admin where sysid=? and roleid=? and userid=?";
        Object[] prels = new Object[] {sysid,roleid,userids[i]};
        dm.update(sql,prels);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user role cause "+e.getMessage(),e);
      return false;
    }
  }

  /**
   * A super user sees all users of the role. Others get the role's users whose home org lies under
   * any org returned by getUserAdminSubOrgList for the root, i.e. the orgs assigned to them.
   */
  public List getUserAdminRoleUserList(String userid,String roleid) { //users of a role within the orgs the user administers
    if(userMgr.isSuperUser(userid)) return getRoleUserList(roleid);
    List orglst = getUserAdminSubOrgList(null,userid,true);
    List userlst = new ArrayList();
    for(int j=0;j<orglst.size();j++) {
      String sql = "select u.* from user_info u,user_role ur,org_info o where u.userid=ur.userid and u.orgid=o.orgid and ur.sysid=? and ur.roleid=?";
      String innerid = ((OrgContent)orglst.get(j)).getINNERNO();
      // A blank innerno drops the org filter and returns every user of the role in this system.
      if(StringUtil.isBlank(innerid)) {
        Object[] prms = new Object[] {sysid,roleid};
        userlst.addAll(DbManager.getDbManager().query2(sql,prms,UserContent.class));
      }
      else {
        sql += " and o.innerno like ?";
        // "%" keeps the listed org itself as well as its descendants. Results are appended without
        // merging, so a user reached through two listed orgs appears twice.
        Object[] prms = new Object[] {sysid,roleid,innerid+"%"};
        userlst.addAll(DbManager.getDbManager().query2(sql,prms,UserContent.class));
      }
    }

    return userlst;
  }
  /**
   * There is no super user shortcut here; for a super user getUserAdminSubOrgList(null, ...)
   * yields the direct children of "0", which then serve as the prefixes.
   */
  public List getUserAdminRoleAdminList(String userid,String roleid) { //admin-user-list of a role
    List orglst = getUserAdminSubOrgList(null,userid,true);
    List userlst = new ArrayList();
    for(int j=0;j<orglst.size();j++) {
      String sql = "select u.* from user_info u,user_role_admin ur,org_info o where u.userid=ur.userid and u.orgid=o.orgid and ur.sysid=? and ur.roleid=?";
      String innerid = ((OrgContent)orglst.get(j)).getINNERNO();
      if(StringUtil.isBlank(innerid)) {
        Object[] prms = new Object[] {sysid,roleid};
        userlst.addAll(DbManager.getDbManager().query2(sql,prms,UserContent.class));
      }
      else {
        sql += " and o.innerno like ?";
        Object[] prms = new Object[] {sysid,roleid,innerid+"%"};
        userlst.addAll(DbManager.getDbManager().query2(sql,prms,UserContent.class));
      }
    }

    return userlst;
  }


//Business About Authentication:
  public boolean checkUserPermission(String userid,PermissionContent perm) {
    // Root users pass without loading any permission list.
    if(isUserRoot(userid)) return true;
    return checkPermission(getUserAllPermissionList(userid), perm);
  }
  public boolean checkUserPermission(String userid,String modelid,String permissionid) {
    if(isUserRoot(userid)) return true;
    return checkPermission(getUserAllPermissionList(userid), modelid,permissionid);
  }
  public boolean checkPermission(List pmslst, PermissionContent perm) {
    // A null permission is never granted.
    if(perm==null) return false;
    return checkPermission(pmslst, perm.getMODELID(),perm.getPERMISSIONID());
  }
  /**
   * Entries may be PermissionContent objects or Lists whose first two elements are model id and
   * permission id, the format built by getUserAllPermissionListOld. A null or empty list is false.
   */
  public boolean checkPermission(List pmslst,String modelid,String permissionid) {
    if(pmslst==null || pmslst.isEmpty()) return false;
    for(int i=0;i<pmslst.size();i++) {
      Object pms = pmslst.get(i);
      String mdlid = "";
      String pmsid = "";
      if(pms instanceof PermissionContent) {
        mdlid =((PermissionContent)pms).getMODELID();
        pmsid = ((PermissionContent)pms).getPERMISSIONID();
      }
      else if(pms instanceof List) {
        mdlid = (String) ((List)pms).get(0);
        pmsid = (String) ((List)pms).get(1);
      }
      // Both ids must match exactly; the first match ends the scan.
      if(mdlid.equals(modelid) && pmsid.equals(permissionid)) return true;
    }
    return false;
  }

  /**
   * Root users receive every permission of this system. Others get direct grants, including forall
   * ones, plus the permissions of each role they hold in this system.
   */
  public List getUserAllPermissionList(String userid) {
    if(isUserRoot(userid)) return permMgr.getAllPermissionList();
    List permlst = getUserPermissionList(userid);
    List roles = getUserRoleList(userid);
    for(int i=0;i<roles.size();i++) {
      // getRolePermissionList repeats the forall union for every role; addAllUnique keeps the
      // merged list free of entries already present.
      addAllUnique(permlst,getRolePermissionList(((RoleContent)roles.get(i)).getROLEID()));
    }
    return permlst;
  }
  /**
   * Converts the effective permission list into Vectors of modelid, permissionid, modelname and
   * permissionname, the List form checkPermission and getModelListByPermissionList also accept.
   */
  public List getUserAllPermissionListOld(String userid) {
    List permlst = getUserAllPermissionList(userid);
    List oldpermlst = new Vector();
    for(int i=0;i<permlst.size();i++) {
      PermissionContent perm = (PermissionContent) permlst.get(i);
      List oldperm = new Vector();
      oldperm.add(perm.getMODELID());
      oldperm.add(perm.getPERMISSIONID());
      oldperm.add(perm.getMODELNAME());
      oldperm.add(perm.getPERMISSIONNAME());
      oldpermlst.add(oldperm);
    }
    return oldpermlst;
  }
  /**
   * Root users get all models; others get each model reached by their effective permissions plus
   * its parent models.
   */
  public List getUserGrantedModelList(String userid) {
    if(isUserRoot(userid)) return mdlMgr.getAllModelList();
    return getModelListByPermissionList(getUserAllPermissionList(userid));
  }
  /**
   * Same as getUserGrantedModelList but driven by admin permissions, which have no forall union.
   */
  public List getUserAdminModelList(String userid) {
    if(isUserRoot(userid)) return mdlMgr.getAllModelList();
    return getModelListByPermissionList(getUserAdminPermissionList(userid));
  }
  /**
   * Accepts the same two entry formats as checkPermission; for a List entry only index 0 is read.
   */
  public List getModelListByPermissionList(List pmslst) {
    Set mdlset = new HashSet();
    for(int i=0;i<pmslst.size();i++) {
      String mdlid = null;
      Object pms = pmslst.get(i);
      if(pms instanceof PermissionContent) {
        mdlid =((PermissionContent)pms).getMODELID();
      }
      else if(pms instanceof List) {
        mdlid = (String) ((List)pms).get(0);
      }

      // The permission's model is appended to its ancestor list so both the model and every parent
      // model end up in the set.
      List mdllst = mdlMgr.getParentModelList(mdlid);
      mdllst.add(mdlMgr.getModel(mdlid));
      for(int j=0;j<mdllst.size();j++) {
        mdlset.addAll(mdllst);
      }
    }
    // The set removes repeats, so a shared parent appears once; the result order follows the
    // HashSet and is not defined.
    List mdllst = new ArrayList();
    mdllst.addAll(mdlset);
    return mdllst;
  }

  public List getUserRoleList(String userid) {
    // Only roles defined in this system and assigned to the user in this system are joined.
    String sql = "select r.* from role_info r,user_role ur where r.sysid=ur.sysid and r.roleid=ur.roleid and ur.sysid=? and ur.userid=?";
    Object[] prms = new Object[] {sysid,userid};
    return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
  }
  public List getUserPermissionList(String userid) {
    // A null model id gives the user's direct grants across all models.
    return getUserPermissionList(userid,null);
  }
  public List getUserAdminPermissionList(String userid) {
    return getUserAdminPermissionList(userid,null);
  }
  /**
   * With userid "U" and modelid "M" the parameters line up as sysid, U, M, sysid, M; without a
   * model they are sysid, U, sysid.
   */
  public List getUserPermissionList(String userid, String modelid) {
    String sql = "select mp.* from model_permission mp,user_permission up " +
        "where mp.sysid=up.sysid and mp.modelid=up.modelid and mp.permissionid=up.permissionid" +
        " and up.sysid=? and up.userid =? ";
    // As with roles, forall='1' permissions of the system (and model) are added to every user's direct list.
    String forall = " union select mp.* from model_permission mp where mp.forall='1' and mp.sysid=?";
    Object[] prms;
    if(StringUtil.isBlank(modelid)) {
      sql += forall;
      prms = new Object[] {sysid,userid,sysid};
    }
    else {
      sql += "and up.modelid=?" + forall + " and mp.modelid=?";
      prms = new Object[] {sysid,userid,modelid,sysid,modelid};
    }
    return DbManager.getDbManager().query2(sql,prms,PermissionContent.class);
  }
  /**
   * Grants the user may hand out, read from user_permission_admin; unlike the direct list there is
   * no forall union.
   */
  public List getUserAdminPermissionList(String userid,String modelid) {
    // For root the model's full permission list is returned, and modelid may be null here.
    if(isUserRoot(userid)) return getModelPermissionList(modelid);
    String sql = "select mp.* from model_permission mp,user_permission_admin up " +
        "where mp.sysid=up.sysid and mp.modelid=up.modelid and mp.permissionid=up.permissionid" +
        " and up.sysid=? and up.userid =? ";
    Object[] prms;
    if(StringUtil.isBlank(modelid)) {
      prms = new Object[] {sysid,userid};
    }
    else {
      sql += "and up.modelid=?";
      prms = new Object[] {sysid,userid,modelid};
    }
    return DbManager.getDbManager().query2(sql,prms,PermissionContent.class);
  }

  //Biz Methods about User Permission:
  public boolean setupUserPermissions(String userid, PermissionContent[] addperms,PermissionContent[] delperms) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserPermissions(userid, delperms)) throw new TransactionException(); 
      if(!grantUserPermissions(userid, addperms)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Idempotent per model id and permission id, like grantRolePermissions.
   */
  protected boolean grantUserPermissions(String userid, PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "select 1 from user_permission where sysid=? and userid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,userid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into user_permission (sysid,userid,modelid,permissionid) values (?,?,?,?)";
          dm.update(sql,prms);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes one user_permission row per entry; missing rows are ignored.
   */
  protected boolean revokeUserPermissions(String userid, PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "delete from user_permission where sysid=? and userid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,userid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        dm.update(sql,prms);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user permission cause "+e.getMessage(),e);
      return false;
    }
  }

  /**
   * Same revoke-then-grant pattern on user_permission_admin.
   */
  public boolean setupUserAdminPermissions(String userid, PermissionContent[] addperms,PermissionContent[] delperms) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserAdminPermissions(userid, delperms)) throw new TransactionException(); 
      if(!grantUserAdminPermissions(userid, addperms)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Inserts only when no user_permission_admin row exists for the same four keys.
   */
  protected boolean grantUserAdminPermissions(String userid, PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "select 1 from user_permission_admin where sysid=? and userid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,userid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into user_permission_admin (sysid,userid,modelid,permissionid) values (?,?,?,?)";
          dm.update(sql,prms);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user admin permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes matching user_permission_admin rows; entries with no row change nothing.
   */
  protected boolean revokeUserAdminPermissions(String userid, PermissionContent[] perms) {
    if(perms == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<perms.length; i++){
        String sql = "delete from user_permission_admin where sysid=? and userid=? and modelid=? and permissionid=?";
        Object[] prms =  new Object[]{sysid,userid,perms[i].getMODELID(),perms[i].getPERMISSIONID()};
        dm.update(sql,prms);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user admin permission cause "+e.getMessage(),e);
      return false;
    }
  }
  
  //Biz Methods about User Role:
  public boolean setupUserRoles(String userid, String[] addroleids,String[] delroleids) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserRoles(userid, delroleids)) throw new TransactionException(); 
      if(!grantUserRoles(userid, addroleids)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set user roles cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Also used by grantUserSysAdminRole and grantUserOrgAdminRole. Blank ids are skipped, and
   * existing user_role rows are not inserted twice.
   */
  protected boolean grantUserRoles(String userid, String[] roleids) {
    if(roleids == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<roleids.length;i++) {
        if(StringUtil.isBlank(roleids[i])) continue;
        String sql = "select 1 from user_role where sysid=? and userid=? and roleid=?";
        Object[] prels = new Object[] {sysid,userid,roleids[i]};
        if(dm.query(sql,prels).isEmpty()) {
          sql = "insert into user_role (sysid,userid,roleid) values (?,?,?)";
          dm.update(sql,prels);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Blank role ids are skipped; the delete is keyed by sysid, user and role.
   */
  protected boolean revokeUserRoles(String userid, String[] roleids) {
    if(roleids == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<roleids.length;i++) {
        if(StringUtil.isBlank(roleids[i])) continue;
        String sql = "delete from user_role where sysid=? and userid=? and roleid=?";
        Object[] prels = new Object[] {sysid,userid,roleids[i]};
        dm.update(sql,prels);
      }

      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  
//Biz Methods about User:
  public List findUsers(String orgid, String nameorlogin, String roleid, String posid, boolean recursive) {
    if(StringUtil.isBlank(nameorlogin)) return new ArrayList();
    String sql=null;
    List params = new ArrayList();
    // Without an org, users are searched across all orgs, optionally limited to those holding
    // posid in any org.
    if(StringUtil.isBlank(orgid)) {
      sql = "select u.* from user_info u where (u.login like ? or u.username like ?)";
      params.add("%"+nameorlogin+"%");
      params.add("%"+nameorlogin+"%");
      if(!StringUtil.isBlank(posid)) {
        sql += " and u.userid in (select userid from user_org_position where posid=?)";
        params.add(posid);
      }
    }
    else {
      recursive=false;
      if(recursive) {
        sql = "select u.* from user_info u,user_org_position uop where (u.login like ? or u.username like ?) " +
            "and u.userid=uop.userid and uop.orgid=?";
        params.add("%"+nameorlogin+"%");
        params.add("%"+nameorlogin+"%");
        params.add(orgid);
        if(!StringUtil.isBlank(posid)) {
          sql += " and uop.posid=?";
          params.add(posid);
        }
      }
      else {
        // Users holding a position in any org whose innerno starts with the given org's innerno,
        // so the org and its whole subtree are searched.
        OrgContent org  = orgMgr.getOrg(orgid);
        sql = "select u.* from user_info u,user_org_position uop,org_info o "+
            "where (u.login like ? or u.username like ?) " +
            "and u.userid=uop.userid " +
            "and uop.orgid=o.orgid and o.innerno like ?";
        params.add("%"+nameorlogin+"%");
        params.add("%"+nameorlogin+"%");
        // For an org with innerno "0102" the pattern is "0102%", matching "0102" and "010203".
        params.add(org.getINNERNO()+"%");
        if(!StringUtil.isBlank(posid)) {
          sql += " and uop.posid=?";
          params.add(posid);
        }
      }
    }
    // Applies to either branch. For term "li", no org and role "R" the parameters are "%li%",
    // "%li%", R, sysid.
    if(!StringUtil.isBlank(roleid)) {
      sql += " and u.userid in (select userid from user_role where roleid=? and sysid=?)";
      params.add(roleid);
      params.add(sysid);
    }
    return DbManager.getDbManager().query2(sql,params.toArray(),UserContent.class);
  }

  /**
   * A super user gets all roles from RoleManager; others get roles of this system they own or that
   * have no owner.
   */
  public List getUserOwnRoleList(String userid) {
    if(userMgr.isSuperUser(userid)) return roleMgr.getAllRoleList();
    String sql = "select * from role_info where sysid=? and (roleowner=? or roleowner is null)";
    Object[] prms = new Object[] {sysid,userid};
    return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
  }
  public List getUserAdminRoleList(String userid) {
    // Roles the user may administer, from user_role_admin in this system.
    String sql = "select r.* from role_info r,user_role_admin ur where r.sysid=ur.sysid and r.roleid=ur.roleid and ur.sysid=? and ur.userid=?";
    Object[] prms = new Object[] {sysid,userid};
    return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
  }
  
  //Biz Methods about User Admin Role:
  public boolean setupUserAdminRoles(String userid, String[] addroleids,String[] delroleids) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserAdminRoles(userid, delroleids)) throw new TransactionException(); 
      if(!grantUserAdminRoles(userid, addroleids)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set user roles cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Blank ids are skipped; an existing user_role_admin row is not inserted again.
   */
  protected boolean grantUserAdminRoles(String userid, String[] roleids) {
    if(roleids == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<roleids.length;i++) {
        if(StringUtil.isBlank(roleids[i])) continue;
        String sql = "select 1 from user_role_admin where sysid=? and userid=? and roleid=?";
        Object[] prels = new Object[] {sysid,userid,roleids[i]};
        if(dm.query(sql,prels).isEmpty()) {
          sql = "insert into user_role_admin (sysid,userid,roleid) values (?,?,?)";
          dm.update(sql,prels);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes one user_role_admin row per non-blank id.
   */
  protected boolean revokeUserAdminRoles(String userid, String[] roleids) {
    if(roleids == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0;i<roleids.length;i++) {
        if(StringUtil.isBlank(roleids[i])) continue;
        String sql = "delete from user_role_admin where sysid=? and userid=? and roleid=?";
        Object[] prels = new Object[] {sysid,userid,roleids[i]};
        dm.update(sql,prels);
      }

      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  
//Biz Methods about OrgPositionRoleUserList:
  public List getOrgRolePositionUserList(String orgid, String roleid, String posid) {
    // Joins user_org_position and user_role only when a filter needs them, so with no filters the
    // query returns all users.
    String sql = "select u.* from user_info u ";
    // "where 1=1" lets every optional condition start with "and" whichever ones are present.
    String cond = "where 1=1 ";
    List params = new ArrayList();
    if(!StringUtil.isBlank(orgid) || !StringUtil.isBlank(posid)) {
      sql += ",user_org_position uop ";
      cond += "and u.userid=uop.userid ";
      if(!StringUtil.isBlank(orgid)) {
        cond += "and uop.orgid=? ";
        params.add(orgid);
      }
      if(!StringUtil.isBlank(posid)) {
        cond += "and uop.posid=? ";
        params.add(posid);
      }
    }
    // For orgid "O", no posid and roleid "R" the condition becomes u.userid=uop.userid,
    // uop.orgid=O, u.userid=ur.userid, ur.roleid=R, ur.sysid=sysid with parameters O, R, sysid.
    if(!StringUtil.isBlank(roleid)) {
      sql += ",user_role ur ";
      cond += "and u.userid=ur.userid and ur.roleid=? and ur.sysid=?";
      params.add(roleid);
      params.add(sysid);
    }

    sql += cond;
    return DbManager.getDbManager().query2(sql, params.toArray(), UserContent.class);
  }

//Biz Methods about Model & Permission:
  public boolean addModel(ModelContent model) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!mdlMgr.addModel(model)) throw new TransactionException();
      // The new permission reuses the model's id and name as its own permission id and name,
      // within the model's own sysid.
      PermissionContent perm = new PermissionContent();
      perm.setSYSID(model.getSYSID());
      perm.setMODELID(model.getMODELID());
      perm.setMODELNAME(model.getMODELNAME());
      perm.setPERMISSIONID(model.getMODELID());
      perm.setPERMISSIONNAME(model.getMODELNAME());
      if(!permMgr.addPermission(perm)) throw new TransactionException();
      tx.commit();
    }
    catch(Exception e) {
      // Failures here are rolled back and reported only by the false return; nothing is logged.
      tx.rollback();
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }

//Biz Methods about Permission Users:
  public List getGrantedPermissionAllUserList(PermissionContent perm) {
    // Returns everyone who holds the permission: the super user, the root user, direct grantees
    // and users of each granting role.
    List userlst = new ArrayList();
    if(perm==null) return userlst;
    if("1".equals(perm.getFORALL())) return userMgr.getAllUserList(); //获得所有用户
    userlst.add(userMgr.getSuperUser());
    // The root user is added only if it differs from the super user by equality.
    if(!userlst.contains(getRootUser())) userlst.add(getRootUser());
    addAllUnique(userlst,getGrantedPermissionUserList(perm));
    List roles = getGrantedPermissionRoleList(perm);
    for(int i=0;i<roles.size();i++) {
      addAllUnique(userlst,getRoleUserList(((RoleContent)roles.get(i)).getROLEID()));
    }
    return userlst;
  }
  public List getGrantedPermissionUserList(PermissionContent perm) {
    //获得直接授权访问某个权限的用户
    if(perm==null) return new ArrayList();
    if("1".equals(perm.getFORALL())) return userMgr.getAllUserList(); //获得所有用户
    // Distinct users with a user_permission row for this model and permission id in this system.
    String sql = "select distinct u.* from user_info u,user_permission up "+
        "where u.userid=up.userid and up.sysid=? and up.modelid=? and up.permissionid=?";
    Object[] prms = new Object[] {sysid,perm.getMODELID(),perm.getPERMISSIONID()};
    return DbManager.getDbManager().query2(sql,prms,UserContent.class);
  }
  public List getGrantedPermissionRoleList(PermissionContent perm) {
    //获得授于某个权限的角色列表
    if(perm==null) return new ArrayList();
    if("1".equals(perm.getFORALL())) return roleMgr.getAllRoleList(); //获得所有角色
    // Distinct roles with a role_permission row for this permission; a forall permission yields
    // all roles instead.
    String sql = "select distinct r.* from role_info r,role_permission rp "+
          "where r.sysid=rp.sysid and r.roleid=rp.roleid and rp.sysid=? and rp.modelid=? and rp.permissionid=?";
    Object[] prms = new Object[] {sysid,perm.getMODELID(),perm.getPERMISSIONID()};
    return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
  }

  //Biz Methods about Privileges:
  //数据权限管理:
  public List getGrantedPrivilegeAllUserList(PrivilegeContent priv) {
    // Same merge as getGrantedPermissionAllUserList but for data privileges, which have no forall
    // shortcut.
    List userlst = new ArrayList();
    if(priv==null) return userlst;
    userlst.add(userMgr.getSuperUser());
    if(!userlst.contains(getRootUser())) userlst.add(getRootUser());
    addAllUnique(userlst,getGrantedPrivilegeUserList(priv));
    List roles = getGrantedPrivilegeRoleList(priv);
    for(int i=0;i<roles.size();i++) {
      addAllUnique(userlst,getRoleUserList(((RoleContent)roles.get(i)).getROLEID()));
    }
    return userlst;
  }
  public List getGrantedPrivilegeUserList(PrivilegeContent priv) {
    //获得直接授权访问某个权限的用户
    if(priv==null) return new ArrayList();
    // Matches by catalog id and privilege id in user_privilege for this system.
    String sql = "select distinct u.* from user_info u,user_privilege up "+
        "where u.userid=up.userid and up.sysid=? and up.catalogid=? and up.privilegeid=?";
    Object[] prms = new Object[] {sysid,priv.getCATALOGID(),priv.getPRIVILEGEID()};
    return DbManager.getDbManager().query2(sql,prms,UserContent.class);
  }
  public List getGrantedPrivilegeRoleList(PrivilegeContent priv) {
    //获得授于某个权限的角色列表
    if(priv==null) return new ArrayList();
    // Distinct roles granted the privilege through role_privilege in this system.
    String sql = "select distinct r.* from role_info r,role_privilege rp "+
          "where r.sysid=rp.sysid and r.roleid=rp.roleid and rp.sysid=? and rp.catalogid=? and rp.privilegeid=?";
    Object[] prms = new Object[] {sysid,priv.getCATALOGID(),priv.getPRIVILEGEID()};
    return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
  }

  //数据权限:
  public List getRolePrivilegeList(String roleid) {
    return getRolePrivilegeList(roleid, null);
  }
  /**
   * Role privileges joined with data_privilege; a blank catalog id returns all catalogs. There is
   * no union for privileges that apply to everyone.
   */
  public List getRolePrivilegeList(String roleid, String catid) {
    String sql = "select dp.* from data_privilege dp,role_privilege rp " +
        "where dp.sysid=rp.sysid and dp.catalogid=rp.catalogid and dp.privilegeid=rp.privilegeid" +
        " and rp.sysid=? and rp.roleid =? ";
    Object[] prms;
    if (StringUtil.isBlank(catid)) {
      prms = new Object[] {
                                 sysid, roleid};
    }
    else {
      sql += "and rp.catalogid=?";
      prms = new Object[] {
                                 sysid, roleid, catid};
    }
    return DbManager.getDbManager().query2(sql, prms, PrivilegeContent.class);
  }
  //一个目录下所有的权限
  public List getCatalogPrivilegeList(String catid) {
    // Delegates to the PrivilegeManager bound to this system.
    return privMgr.getCatalogPrivilegeList(catid);
  }

  public List getUserPrivilegeList(String userid) {
    return getUserPrivilegeList(userid,null);
  }
  public List getUserAdminPrivilegeList(String userid) {
    return getUserAdminPrivilegeList(userid,null);
  }
  /**
   * Direct user privileges; with catalog "C" the parameters are sysid, userid, C.
   */
  public List getUserPrivilegeList(String userid, String catid) {
    String sql = "select dp.* from data_privilege dp,user_privilege up " +
        "where dp.sysid=up.sysid and dp.catalogid=up.catalogid and dp.privilegeid=up.privilegeid" +
        " and up.sysid=? and up.userid =? ";
    Object[] prms;
    if (StringUtil.isBlank(catid)) {
      prms = new Object[] {
                                 sysid, userid};
    }
    else {
      sql += "and up.catalogid=?";
      prms = new Object[] {
                                 sysid, userid, catid};
    }
    return DbManager.getDbManager().query2(sql, prms, PrivilegeContent.class);
  }
  /**
   * Root users receive the catalog's full privilege list; others get rows from
   * user_privilege_admin, optionally limited to one catalog.
   */
  public List getUserAdminPrivilegeList(String userid,String catid) {
    if(isUserRoot(userid)) return getCatalogPrivilegeList(catid);
    String sql = "select dp.* from data_privilege dp,user_privilege_admin up " +
        "where dp.sysid=up.sysid and dp.catalogid=up.catalogid and dp.privilegeid=up.privilegeid" +
        " and up.sysid=? and up.userid =? ";
    Object[] prms;
    if(StringUtil.isBlank(catid)) {
      prms = new Object[] {sysid,userid};
    }
    else {
      sql += "and up.catalogid=?";
      prms = new Object[] {sysid,userid,catid};
    }
    return DbManager.getDbManager().query2(sql,prms,PrivilegeContent.class);
  }
  public List getUserAllPrivilegeList(String userid) {
    // Root users receive every privilege; others get direct privileges merged with those of each
    // role, deduplicated by addAllUnique.
    if(isUserRoot(userid)) return privMgr.getAllPrivilegeList();  //得到所有权限
    //得到用户直接权限
    List privlst = getUserPrivilegeList(userid);
    //得到用户角色权限
    List roles = getUserRoleList(userid);
    for(int i=0;i<roles.size();i++) {
      addAllUnique(privlst,getRolePrivilegeList(((RoleContent)roles.get(i)).getROLEID()));
    }
    return privlst;
  }

  //Biz Methods about Role Privileges:
  public boolean setupRolePrivileges(String roleid,PrivilegeContent[] addprivs,PrivilegeContent[] delprivs) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeRolePrivileges(roleid, delprivs)) throw new TransactionException();
      if(!grantRolePrivileges(roleid, addprivs)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set role privilege cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Idempotent per catalog id and privilege id; only new rows are inserted and logged.
   */
  protected boolean grantRolePrivileges(String roleid,PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "select 1 from role_privilege where sysid=? and roleid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,roleid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into role_privilege (sysid,roleid,catalogid,privilegeid) values (?,?,?,?)";
          dm.update(sql,prms);
          log.info("insert "+privs[i]);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role privilege cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes and logs one role_privilege row per entry.
   */
  protected boolean revokeRolePrivileges(String roleid,PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "delete from role_privilege where sysid=? and roleid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,roleid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        dm.update(sql,prms);
        log.info("delete "+privs[i]);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role privilege cause "+e.getMessage(),e);
      return false;
    }
  }

  //Biz Methods about User Priviliges:
  public boolean setupUserPrivileges(String userid, PrivilegeContent[] addprivs,PrivilegeContent[] delprivs) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserPrivileges(userid, delprivs)) throw new TransactionException(); 
      if(!grantUserPrivileges(userid, addprivs)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set user privilege cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Inserts a user_privilege row only when no row exists for the same four keys.
   */
  protected boolean grantUserPrivileges(String userid, PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "select 1 from user_privilege where sysid=? and userid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,userid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into user_privilege (sysid,userid,catalogid,privilegeid) values (?,?,?,?)";
          dm.update(sql,prms);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes matching user_privilege rows; missing rows are ignored.
   */
  protected boolean revokeUserPrivileges(String userid, PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "delete from user_privilege where sysid=? and userid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,userid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        dm.update(sql,prms);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user permission cause "+e.getMessage(),e);
      return false;
    }
  }

  /**
   * Revoke-then-grant on user_privilege_admin inside one transaction.
   */
  public boolean setupUserAdminPrivileges(String userid, PrivilegeContent[] addprivs,PrivilegeContent[] delprivs) {
    DbManager dm = DbManager.getDbManager();
    Transaction tx = null;
    try {
      tx = dm.beginTransaction();
      if(!revokeUserAdminPrivileges(userid, delprivs)) throw new TransactionException(); 
      if(!grantUserAdminPrivileges(userid, addprivs)) throw new TransactionException(); 
      tx.commit();
    }
    catch(Exception e) {
      tx.rollback();
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
    finally {
      dm.endTransaction();
    }

    return true;
  }
  /**
   * Select-before-insert on user_privilege_admin so repeats are skipped.
   */
  protected boolean grantUserAdminPrivileges(String userid, PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "select 1 from user_privilege_admin where sysid=? and userid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,userid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        if(dm.query(sql,prms).isEmpty()){
          sql = "insert into user_privilege_admin (sysid,userid,catalogid,privilegeid) values (?,?,?,?)";
          dm.update(sql,prms);
        }
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set role permission cause "+e.getMessage(),e);
      return false;
    }
  }
  /**
   * Deletes one user_privilege_admin row per entry.
   */
  protected boolean revokeUserAdminPrivileges(String userid, PrivilegeContent[] privs) {
    if(privs == null) return true;
    DbManager dm = DbManager.getDbManager();
    try {
      for(int i=0; i<privs.length; i++){
        String sql = "delete from user_privilege_admin where sysid=? and userid=? and catalogid=? and privilegeid=?";
        Object[] prms =  new Object[]{sysid,userid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
        dm.update(sql,prms);
      }
      return true;
    }
    catch(Exception e) {
      log.error("Error occurred in set user permission cause "+e.getMessage(),e);
      return false;
    }
  }

  /**
   * Appends src items not already in dest, comparing with contains and thus equals. A null dest
   * does nothing. When dest is empty, src is copied whole, so repeats inside src itself are kept.
   */
  protected void addAllUnique(Collection dest,Collection src) {
    if(dest==null) return;
    if(!dest.isEmpty()) {
      Iterator it = src.iterator();
      while(it.hasNext()) {
        Object o = it.next();
        if(!dest.contains(o)) dest.add(o);
      }
    }
    else {
      dest.addAll(src);
    }
  }

  public static void main(String[] args) {
  }
}
