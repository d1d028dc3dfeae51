/*
 * Adapts an AdminSystemServiceProxy to the AdminSystemService interface by tying every call to one
 * system id. Each public method puts the stored sysid in front of the caller's arguments and
 * returns the proxy's result. Nothing is checked, converted or cached on this side. The id is read
 * from SystemParameter once at construction or is supplied by the caller, and setSystemId can
 * replace it later. Each call reads the field when it runs, so a change affects only calls made
 * after it.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.service.proxy.AdminSystemServiceProxy;
import com.telsatix.co.util.SystemParameter;

import java.util.List;

public class RemoteAdminSystemService implements AdminSystemService
{
    /**
     * Target of every forwarded call. It is never null-checked, so a null proxy does not fail at
     * construction; it fails with NullPointerException when the first method is invoked.
     */
    private AdminSystemServiceProxy proxy;
    /**
     * System id sent as the first argument of every proxy call. It is passed on as it is,
     * including null if the source supplied null.
     */
    private String sysid;

    /**
     * Reads the id from the SystemParameter singleton only once, here. If that parameter changes
     * later, this instance keeps the old value until setSystemId is called.
     */
    public RemoteAdminSystemService(AdminSystemServiceProxy proxy) {
        this.proxy = proxy;
        this.sysid = SystemParameter.getInstance().getSystemId();
    }
    /**
     * Lets a caller address a chosen system instead of the configured one. For example, with sysid
     * "S1", isUserAdmin("u7") becomes proxy.isUserAdmin("S1", "u7").
     */
    public RemoteAdminSystemService(AdminSystemServiceProxy proxy, String sysid) {
        this.proxy = proxy;
        this.sysid = sysid;
    }

    /**
     * Re-targets this instance. Results already returned are unaffected, and every later call
     * sends the new id.
     */
    public void setSystemId(String sysid) {
        this.sysid = sysid;
    }

    /**
     * Admin-user methods. User ids and org id arrays go through unchanged, and each boolean is
     * exactly what the proxy returned.
     */
    public boolean isUserRoot(String userid) {
        return this.proxy.isUserRoot(this.sysid, userid);
    }
    public boolean isUserAdmin(String userid) {
        return this.proxy.isUserAdmin(this.sysid, userid);
    }
    public UserContent getRootUser() {
        return this.proxy.getRootUser(this.sysid);
    }
    public List getAdminUserList() {
        return this.proxy.getAdminUserList(this.sysid);
    }
    /**
     * addAdminUser and setAdminUser send identical arguments and differ only in which proxy method
     * they reach.
     */
    public boolean addAdminUser(String userid, String[] orgids) {
        return this.proxy.addAdminUser(this.sysid, userid, orgids);
    }
    public boolean setAdminUser(String userid, String[] orgids) {
        return this.proxy.setAdminUser(this.sysid, userid, orgids);
    }
    /**
     * The whole id array goes to the proxy in one call, not one call per user.
     */
    public boolean removeAdminUsers(String[] userids) {
        return this.proxy.removeAdminUsers(this.sysid, userids);
    }

    public List getUserAdminOrgList(String userid) {
        return this.proxy.getUserAdminOrgList(this.sysid, userid);
    }
    public boolean setupUserAdminOrgs(String userid, String[] orgids) {
        return this.proxy.setupUserAdminOrgs(this.sysid, userid, orgids);
    }
    /**
     * Grant and revoke pairs each take only a user id. The system id is what ties the role change
     * to one system.
     */
    public boolean grantUserOrgAdminRole(String userid) {
        return this.proxy.grantUserOrgAdminRole(this.sysid, userid);
    }
    public boolean revokeUserOrgAdminRole(String userid) {
        return this.proxy.revokeUserOrgAdminRole(this.sysid, userid);
    }
    public boolean grantUserSysAdminRole(String userid) {
        return this.proxy.grantUserSysAdminRole(this.sysid, userid);
    }
    public boolean revokeUserSysAdminRole(String userid) {
        return this.proxy.revokeUserSysAdminRole(this.sysid, userid);
    }
    /**
     * incVIR is passed straight through, and this class gives it no meaning. This method has the
     * same parameters as the one in RemoteAdminUserService, but this version also sends the system
     * id to the proxy.
     */
    public List getUserAdminSubOrgList(String orgid, String userid, 
        boolean incVIR) {
        return this.proxy.getUserAdminSubOrgList(this.sysid, orgid, userid, incVIR);
    }
    public List getUserAdminAllSubOrgList(String orgid, String userid, 
        boolean incVIR) {
        return this.proxy.getUserAdminAllSubOrgList(this.sysid, orgid, userid, incVIR);
    }
    public List getUserAdminSysAdminList(String userid) {
        return this.proxy.getUserAdminSysAdminList(this.sysid, userid);
    }


    /**
     * Role and permission methods. Each overload that adds a modelid maps to the proxy overload
     * with the same extra argument, so getRolePermissionList("r1") and getRolePermissionList("r1",
     * "m2") reach two different proxy methods.
     */
    public List getModelPermissionList(String modelid) {
        return this.proxy.getModelPermissionList(this.sysid, modelid);
    }
    public List getRolePermissionList(String roleid) {
        return this.proxy.getRolePermissionList(this.sysid, roleid);
    }
    public List getRolePermissionList(String roleid, String modelid) {
        return this.proxy.getRolePermissionList(this.sysid, roleid, modelid);
    }
    public List getRoleUserList(String roleid){
        return this.proxy.getRoleUserList(this.sysid, roleid);
    }
    public List getRoleAdminUserList(String roleid) {
        return this.proxy.getRoleAdminUserList(this.sysid, roleid);
    }
    /**
     * Additions and removals travel together in one proxy call. How an entry present in both
     * arrays, or a null array, is handled is left to the proxy.
     */
    public boolean setupRolePermissions(String roleid, PermissionContent[] addperms, 
            PermissionContent[] delperms) {
        return this.proxy.setupRolePermissions(this.sysid, roleid, addperms, delperms);
    }
    public boolean setupRoleUsers(String roleid, String[] adduserids, 
            String[] deluserids) {
        return this.proxy.setupRoleUsers(this.sysid, roleid, adduserids, deluserids);
    }
    public boolean setupRoleAdminUsers(String roleid, String[] adduserids, 
            String[] deluserids) {
        return this.proxy.setupRoleAdminUsers(this.sysid, roleid, adduserids, deluserids);
    }
    public List getUserAdminRoleUserList(String userid, String roleid) {
        return this.proxy.getUserAdminRoleUserList(this.sysid, userid, roleid);
    }
    public List getUserAdminRoleAdminList(String userid, String roleid) {
        return this.proxy.getUserAdminRoleAdminList(this.sysid, userid, roleid);
    }


    /**
     * Permission checks. The answer comes wholly from the proxy, and nothing is evaluated locally.
     */
    public boolean checkUserPermission(String userid, PermissionContent perm) {
        return this.proxy.checkUserPermission(this.sysid, userid, perm);
    }
    public boolean checkUserPermission(String userid, String modelid, 
            String permissionid) {
        return this.proxy.checkUserPermission(this.sysid, userid, modelid, permissionid);
    }
    /**
     * Checks against a permission list the caller already holds rather than against a user id. The
     * list object itself is handed to the proxy along with the system id.
     */
    public boolean checkPermission(List pmslst, PermissionContent perm) {
        return this.proxy.checkPermission(this.sysid, pmslst, perm);
    }
    public boolean checkPermission(List pmslst, String modelid, 
            String permissionid) {
        return this.proxy.checkPermission(this.sysid, pmslst, modelid, permissionid);
    }
    public List getUserAllPermissionList(String userid) {
        return this.proxy.getUserAllPermissionList(this.sysid, userid);
    }


    /**
     * Forwards to the proxy's Old variant with the same arguments as getUserAllPermissionList, so
     * both variants stay reachable through this class.
     */
    public List getUserAllPermissionListOld(String userid)
    {
        return this.proxy.getUserAllPermissionListOld(this.sysid, userid);
    }
    public List getUserGrantedModelList(String userid)
    {
        return this.proxy.getUserGrantedModelList(this.sysid, userid);
    }
    public List getUserAdminModelList(String userid)
    {
        return this.proxy.getUserAdminModelList(this.sysid, userid);
    }
    /**
     * Takes a permission list rather than an id and asks the proxy for the models it refers to.
     */
    public List getModelListByPermissionList(List pmslst)
    {
        return this.proxy.getModelListByPermissionList(this.sysid, pmslst);
    }
    public List getUserRoleList(String userid)
    {
        return this.proxy.getUserRoleList(this.sysid, userid);
    }
    public List getUserPermissionList(String userid)
    {
        return this.proxy.getUserPermissionList(this.sysid, userid);
    }
    public List getUserAdminPermissionList(String userid)
    {
        return this.proxy.getUserAdminPermissionList(this.sysid, userid);
    }
    /**
     * As with the role methods, the overloads with a modelid reach separate proxy overloads from
     * the one-argument forms above.
     */
    public List getUserPermissionList(String userid, String modelid)
    {
        return this.proxy.getUserPermissionList(this.sysid, userid, modelid);
    }
    public List getUserAdminPermissionList(String userid, String modelid)
    {
        return this.proxy.getUserAdminPermissionList(this.sysid, userid, modelid);
    }
    /**
     * Each setup method sends its add and delete arrays in one call and returns the proxy's single
     * flag for the whole change.
     */
    public boolean setupUserPermissions(String userid, 
            PermissionContent[] addperms, PermissionContent[] delperms)
    {
        return this.proxy.setupUserPermissions(this.sysid, userid, addperms, delperms);
    }
    public boolean setupUserAdminPermissions(String userid, 
        PermissionContent[] addperms, PermissionContent[] delperms)
    {
        return this.proxy.setupUserAdminPermissions(this.sysid, userid, 
                addperms, delperms);
    }
    public boolean setupUserRoles(String userid, String[] addroleids, 
            String[] delroleids)
    {
        return this.proxy.setupUserRoles(this.sysid, userid, addroleids, delroleids);
    }

    /**
     * Unlike the findUsers in RemoteAdminUserService, this one also takes a roleid. The recursive
     * flag is passed on without interpretation.
     */
    public List findUsers(String orgid, String nameorlogin, String roleid, 
            String posid, boolean recursive)
    {
        return this.proxy.findUsers(this.sysid, orgid, nameorlogin, roleid, posid, recursive);
    }
    public List getUserOwnRoleList(String userid)
    {
        return this.proxy.getUserOwnRoleList(this.sysid, userid);
    }
    public List getUserAdminRoleList(String userid)
    {
        return this.proxy.getUserAdminRoleList(this.sysid, userid);
    }
    public boolean setupUserAdminRoles(String userid, String[] addroleids, 
            String[] delroleids)
    {
        return this.proxy.setupUserAdminRoles(this.sysid, userid, addroleids, delroleids);
    }
    public List getOrgRolePositionUserList(String orgid, String roleid, 
            String posid)
    {
        return this.proxy.getOrgRolePositionUserList(this.sysid, orgid, roleid, posid);
    }
    /**
     * Creates a model through the admin service. It reaches proxy.addModel with the same system id
     * as every other call here.
     */
    public boolean addModel(ModelContent model)
    {
        return this.proxy.addModel(this.sysid, model);
    }

    /**
     * Three lookups of who holds a permission. Each is a separate proxy call given the same
     * PermissionContent.
     */
    public List getGrantedPermissionAllUserList(PermissionContent perm) {
        return this.proxy.getGrantedPermissionAllUserList(this.sysid, perm);
    }
    public List getGrantedPermissionRoleList(PermissionContent perm)
    {
        return this.proxy.getGrantedPermissionRoleList(this.sysid, perm);
    }
    public List getGrantedPermissionUserList(PermissionContent perm) 
    {
        return this.proxy.getGrantedPermissionUserList(this.sysid, perm);
    }


    /**
     * Privilege methods mirror the permission ones, with catalog ids where those use model ids. As
     * there, the one-argument overloads reach different proxy methods from the two-argument ones.
     */
    public List getCatalogPrivilegeList(String catid) {
        return this.proxy.getCatalogPrivilegeList(this.sysid, catid);
    }
    public List getGrantedPrivilegeAllUserList(PrivilegeContent priv) {
        return this.proxy.getGrantedPrivilegeAllUserList(this.sysid, priv);
    }
    public List getGrantedPrivilegeRoleList(PrivilegeContent priv) {
        return this.proxy.getGrantedPrivilegeRoleList(this.sysid, priv);
    }
    public List getGrantedPrivilegeUserList(PrivilegeContent priv) {
        return this.proxy.getGrantedPrivilegeUserList(this.sysid, priv);
    }
    public List getRolePrivilegeList(String roleid, String catid) {
        return this.proxy.getRolePrivilegeList(this.sysid, roleid, catid);
    }
    public List getRolePrivilegeList(String roleid) {
        return this.proxy.getRolePrivilegeList(this.sysid, roleid);
    }
    public List getUserAdminPrivilegeList(String userid, String catid) {
        return this.proxy.getUserAdminPrivilegeList(this.sysid, userid, catid);
    }
    public List getUserAdminPrivilegeList(String userid) {
        return this.proxy.getUserAdminPrivilegeList(this.sysid, userid);
    }
    public List getUserAllPrivilegeList(String userid) {
        return this.proxy.getUserAllPrivilegeList(this.sysid, userid);
    }
    public List getUserPrivilegeList(String userid, String catid) {
        return this.proxy.getUserPrivilegeList(this.sysid, userid, catid);
    }
    public List getUserPrivilegeList(String userid) {
        return this.proxy.getUserPrivilegeList(this.sysid, userid);
    }
    /**
     * Add and delete privilege arrays go together in one call, and the boolean covers the whole
     * batch.
     */
    public boolean setupRolePrivileges(String roleid, PrivilegeContent[] addprivs, 
            PrivilegeContent[] delprivs) {
        return this.proxy.setupRolePrivileges(this.sysid, roleid, addprivs, delprivs);
    }
    public boolean setupUserAdminPrivileges(String userid, 
            PrivilegeContent[] addprivs, PrivilegeContent[] delprivs) {
        return this.proxy.setupUserAdminPrivileges(this.sysid, userid, addprivs, delprivs);
    }
    public boolean setupUserPrivileges(String userid, 
            PrivilegeContent[] addprivs, PrivilegeContent[] delprivs) {
        return this.proxy.setupUserPrivileges(this.sysid, userid, addprivs, delprivs);
    }

}
