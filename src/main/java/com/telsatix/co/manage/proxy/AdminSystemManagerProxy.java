/*
 * Implements AdminSystemServiceProxy by routing every call to a per-system AdminSystemManager:
 * each method looks the manager up by its sysid argument on every call, passes the remaining
 * arguments in the same order, and returns the manager's result as is. The class has no fields and
 * keeps no state, so validation of ids and arrays, transactions and any caching all rest with the
 * manager. Each interface method needs one forwarder of this same two-line shape here.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.manage.AdminSystemManager;
import com.telsatix.co.service.proxy.AdminSystemServiceProxy;

import java.util.List;

/**
 * Admin console calls are kept per system. Each method asks AdminSystemManager for the sysid's
 * manager and then forwards the other arguments in the manager's order.
 */
public class AdminSystemManagerProxy implements AdminSystemServiceProxy{

	/**
	 * The answer is scoped to the manager that getManager returns for sysid; userid alone does not
	 * select it.
	 */
	@Override
	public boolean isUserRoot(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.isUserRoot(userid);
	}

	@Override
	public boolean isUserAdmin(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.isUserAdmin(userid);
	}

	/**
	 * Takes only sysid, so the manager alone picks the user; the returned UserContent is handed
	 * back without any change here.
	 */
	@Override
	public UserContent getRootUser(String sysid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRootUser();
	}

	/**
	 * Returns the manager's List reference itself, raw and uncast; its element type is whatever
	 * the manager puts in it.
	 */
	@Override
	public List getAdminUserList(String sysid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getAdminUserList();
	}

	@Override
	public boolean addAdminUser(String sysid, String userid, String[] orgids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.addAdminUser(userid, orgids);
	}

	/**
	 * Takes the same userid and orgids as addAdminUser; the two differ only in which manager
	 * method they reach, so their meaning is defined there.
	 */
	@Override
	public boolean setAdminUser(String sysid, String userid, String[] orgids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setAdminUser(userid, orgids);
	}

	/**
	 * The whole userids array goes over in one call; nothing here loops over it, so handling of
	 * partial failure belongs to the manager.
	 */
	@Override
	public boolean removeAdminUsers(String sysid, String[] userids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.removeAdminUsers(userids);
	}

	@Override
	public List getUserAdminOrgList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminOrgList(userid);
	}

	@Override
	public boolean setupUserAdminOrgs(String sysid, String userid, String[] orgids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserAdminOrgs(userid, orgids);
	}

	/**
	 * This and the next three grant and revoke methods take only userid after sysid and return the
	 * manager's boolean unchanged.
	 */
	@Override
	public boolean grantUserOrgAdminRole(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.grantUserOrgAdminRole(userid);
	}

	@Override
	public boolean revokeUserOrgAdminRole(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.revokeUserOrgAdminRole(userid);
	}

	@Override
	public boolean grantUserSysAdminRole(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.grantUserSysAdminRole(userid);
	}

	@Override
	public boolean revokeUserSysAdminRole(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.revokeUserSysAdminRole(userid);
	}

	/**
	 * Order is kept as orgid, userid, incVIR; swapping orgid and userid would still compile, both
	 * being String, but would ask about the wrong ids.
	 */
	@Override
	public List getUserAdminSubOrgList(String sysid, String orgid, String userid, boolean incVIR) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminSubOrgList(orgid, userid, incVIR);
	}

	/**
	 * Same arguments as getUserAdminSubOrgList, forwarded to the manager's AllSubOrg method; how
	 * far down the org tree it reaches is decided there.
	 */
	@Override
	public List getUserAdminAllSubOrgList(String sysid, String orgid, String userid, boolean incVIR) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminAllSubOrgList(orgid, userid, incVIR);
	}

	@Override
	public List getUserAdminSysAdminList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminSysAdminList(userid);
	}

	@Override
	public List getModelPermissionList(String sysid, String modelid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getModelPermissionList(modelid);
	}

	/**
	 * Two overloads: this one passes roleid alone, the next adds modelid; Java picks the overload
	 * by argument count.
	 */
	@Override
	public List getRolePermissionList(String sysid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRolePermissionList(roleid);
	}

	@Override
	public List getRolePermissionList(String sysid, String roleid, String modelid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRolePermissionList(roleid, modelid);
	}

	@Override
	public List getRoleUserList(String sysid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRoleUserList(roleid);
	}

	@Override
	public List getRoleAdminUserList(String sysid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRoleAdminUserList(roleid);
	}

	/**
	 * addperms and delperms go over as two separate arrays in that order; which one is applied
	 * first, and what a null array means, is up to the manager.
	 */
	@Override
	public boolean setupRolePermissions(String sysid, String roleid, PermissionContent[] addperms, PermissionContent[] delperms) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupRolePermissions(roleid, addperms, delperms);
	}

	/**
	 * adduserids comes before deluserids and both are String[], so passing them swapped compiles
	 * and reverses the intended change.
	 */
	@Override
	public boolean setupRoleUsers(String sysid, String roleid, String[] adduserids, String[] deluserids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupRoleUsers(roleid, adduserids, deluserids);
	}

	@Override
	public boolean setupRoleAdminUsers(String sysid, String roleid, String[] adduserids, String[] deluserids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupRoleAdminUsers(roleid, adduserids, deluserids);
	}

	@Override
	public List getUserAdminRoleUserList(String sysid, String userid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminRoleUserList(userid, roleid);
	}

	@Override
	public List getUserAdminRoleAdminList(String sysid, String userid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminRoleAdminList(userid, roleid);
	}

	/**
	 * Two overloads: this one takes the permission as a PermissionContent bean, the next as
	 * separate modelid and permissionid strings; each reaches the manager overload of the same
	 * shape.
	 */
	@Override
	public boolean checkUserPermission(String sysid, String userid, PermissionContent perm) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.checkUserPermission(userid, perm);
	}

	@Override
	public boolean checkUserPermission(String sysid, String userid, String modelid, String permissionid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.checkUserPermission(userid, modelid, permissionid);
	}

	/**
	 * Tests perm against the caller's pmslst rather than a stored user, so a client can check many
	 * permissions against one list fetched once, for example from getUserAllPermissionList.
	 */
	@Override
	public boolean checkPermission(String sysid, List pmslst, PermissionContent perm) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.checkPermission(pmslst, perm);
	}

	@Override
	public boolean checkPermission(String sysid, List pmslst, String modelid, String permissionid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.checkPermission(pmslst, modelid, permissionid);
	}

	@Override
	public List getUserAllPermissionList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAllPermissionList(userid);
	}

	/**
	 * Reaches a separate manager method from getUserAllPermissionList; nothing here relates their
	 * results.
	 */
	@Override
	public List getUserAllPermissionListOld(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAllPermissionListOld(userid);
	}

	@Override
	public List getUserGrantedModelList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserGrantedModelList(userid);
	}

	@Override
	public List getUserAdminModelList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminModelList(userid);
	}

	/**
	 * Takes a permission list like checkPermission does and asks the manager for the models that
	 * match it, with no userid involved.
	 */
	@Override
	public List getModelListByPermissionList(String sysid, List pmslst) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getModelListByPermissionList(pmslst);
	}

	@Override
	public List getUserRoleList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserRoleList(userid);
	}

	@Override
	public List getUserPermissionList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserPermissionList(userid);
	}

	@Override
	public List getUserAdminPermissionList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminPermissionList(userid);
	}

	@Override
	public List getUserPermissionList(String sysid, String userid, String modelid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserPermissionList(userid, modelid);
	}

	@Override
	public List getUserAdminPermissionList(String sysid, String userid, String modelid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminPermissionList(userid, modelid);
	}

	/**
	 * Same add-then-delete array order as setupRolePermissions, keyed by userid instead of roleid.
	 */
	@Override
	public boolean setupUserPermissions(String sysid, String userid, PermissionContent[] addperms, PermissionContent[] delperms) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserPermissions(userid, addperms, delperms);
	}

	@Override
	public boolean setupUserAdminPermissions(String sysid, String userid, PermissionContent[] addperms, PermissionContent[] delperms) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserAdminPermissions(userid, addperms, delperms);
	}

	@Override
	public boolean setupUserRoles(String sysid, String userid, String[] addroleids, String[] delroleids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserRoles(userid, addroleids, delroleids);
	}

	/**
	 * Five filters go through in the order orgid, nameorlogin, roleid, posid, recursive; four are
	 * Strings, so a mismatch with the manager's parameter order would compile and go unnoticed.
	 */
	@Override
	public List findUsers(String sysid, String orgid, String nameorlogin, String roleid, String posid, boolean recursive) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.findUsers(orgid, nameorlogin, roleid, posid, recursive);
	}

	@Override
	public List getUserOwnRoleList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserOwnRoleList(userid);
	}

	@Override
	public List getUserAdminRoleList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminRoleList(userid);
	}

	@Override
	public boolean setupUserAdminRoles(String sysid, String userid, String[] addroleids, String[] delroleids) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserAdminRoles(userid, addroleids, delroleids);
	}

	/**
	 * orgid, roleid and posid are all Strings, so their order must match the manager method's
	 * exactly.
	 */
	@Override
	public List getOrgRolePositionUserList(String sysid, String orgid, String roleid, String posid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getOrgRolePositionUserList(orgid, roleid, posid);
	}

	/**
	 * The ModelContent is passed as given; sysid alone chooses the manager, and nothing here
	 * compares it with model.getSYSID().
	 */
	@Override
	public boolean addModel(String sysid, ModelContent model) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.addModel(model);
	}

	/**
	 * This and the next two methods run three queries on one PermissionContent, for all users,
	 * users and roles; no field of perm is checked here.
	 */
	@Override
	public List getGrantedPermissionAllUserList(String sysid, PermissionContent perm) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPermissionAllUserList(perm);
	}

	@Override
	public List getGrantedPermissionUserList(String sysid, PermissionContent perm) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPermissionUserList(perm);
	}

	@Override
	public List getGrantedPermissionRoleList(String sysid, PermissionContent perm) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPermissionRoleList(perm);
	}

	/**
	 * The privilege counterparts of the permission queries above, taking one PrivilegeContent and
	 * checking none of its fields here.
	 */
	@Override
	public List getGrantedPrivilegeAllUserList(String sysid, PrivilegeContent priv) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPrivilegeAllUserList(priv);
	}

	@Override
	public List getGrantedPrivilegeUserList(String sysid, PrivilegeContent priv) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPrivilegeUserList(priv);
	}

	@Override
	public List getGrantedPrivilegeRoleList(String sysid, PrivilegeContent priv) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getGrantedPrivilegeRoleList(priv);
	}

	@Override
	public List getRolePrivilegeList(String sysid, String roleid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRolePrivilegeList(roleid);
	}

	/**
	 * Overload that adds catid to narrow the role's privileges; the one-argument form above passes
	 * roleid alone.
	 */
	@Override
	public List getRolePrivilegeList(String sysid, String roleid, String catid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getRolePrivilegeList(roleid, catid);
	}

	@Override
	public List getCatalogPrivilegeList(String sysid, String catid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getCatalogPrivilegeList(catid);
	}

	@Override
	public List getUserPrivilegeList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserPrivilegeList(userid);
	}

	@Override
	public List getUserAdminPrivilegeList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminPrivilegeList(userid);
	}

	@Override
	public List getUserPrivilegeList(String sysid, String userid, String catid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserPrivilegeList(userid, catid);
	}

	@Override
	public List getUserAdminPrivilegeList(String sysid, String userid, String catid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAdminPrivilegeList(userid, catid);
	}

	/**
	 * Takes only userid, so the manager alone decides which privilege sources make up the returned
	 * list.
	 */
	@Override
	public List getUserAllPrivilegeList(String sysid, String userid) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.getUserAllPrivilegeList(userid);
	}

	/**
	 * addprivs comes before delprivs, both PrivilegeContent arrays, so swapping them compiles and
	 * reverses the intended change.
	 */
	@Override
	public boolean setupRolePrivileges(String sysid, String roleid, PrivilegeContent[] addprivs, PrivilegeContent[] delprivs) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupRolePrivileges(roleid, addprivs, delprivs);
	}

	@Override
	public boolean setupUserPrivileges(String sysid, String userid, PrivilegeContent[] addprivs, PrivilegeContent[] delprivs) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserPrivileges(userid, addprivs, delprivs);
	}

	/**
	 * Same add-then-delete order as setupUserPrivileges, reaching the manager's admin variant for
	 * this userid.
	 */
	@Override
	public boolean setupUserAdminPrivileges(String sysid, String userid, PrivilegeContent[] addprivs, PrivilegeContent[] delprivs) {
		AdminSystemManager admmgr = AdminSystemManager.getManager(sysid);
		return admmgr.setupUserAdminPrivileges(userid, addprivs, delprivs);
	}

}
