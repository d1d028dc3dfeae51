/*
 * Adapts the admin-user service interface to AdminUserManager, covering organisations, users,
 * positions inside organisations, principals and user searches. Each call looks the manager up
 * again and hands back its return value, null or exception as is, with no checks of its own. The
 * class has no fields, so it shares no state and imposes no call order; any ordering the
 * operations need is left to the manager.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.manage.AdminUserManager;
import com.telsatix.co.service.proxy.AdminUserServiceProxy;

import java.util.List;

/**
 * Admin user calls take no sysid. Every method goes to the single AdminUserManager returned by
 * getManager(), with the arguments in the manager's order.
 */
public class AdminUserManagerProxy implements AdminUserServiceProxy{

	/**
	 * The manager is fetched on every call rather than kept in a field, so whatever getManager()
	 * returns at call time serves the request.
	 */
	@Override
	public boolean addOrg(OrgContent org) {
		return AdminUserManager.getManager().addOrg(org);
	}

	@Override
	public boolean saveOrg(OrgContent org) {
		return AdminUserManager.getManager().saveOrg(org);
	}

	@Override
	public boolean removeOrg(String[] orgids) {
		// The whole id array goes over in one call and a single boolean comes back, so the caller
		// cannot tell from the result which ids were handled.
		return AdminUserManager.getManager().removeOrg(orgids);
	}

	@Override
	public boolean addUser(UserContent user) {
		return AdminUserManager.getManager().addUser(user);
	}

	@Override
	public boolean saveUser(UserContent user) {
		return AdminUserManager.getManager().saveUser(user);
	}

	@Override
	public boolean removeUser(String[] userids) {
		return AdminUserManager.getManager().removeUser(userids);
	}

	@Override
	public List getOrgPositionList(String orgid) {
		return AdminUserManager.getManager().getOrgPositionList(orgid);
	}

	@Override
	public boolean hasSetupOrgPosition(String orgid, String posid) {
		return AdminUserManager.getManager().hasSetupOrgPosition(orgid, posid);
	}

	@Override
	public boolean setupOrgPositions(String orgid, String[] addposids, String[] delposids) {
		// Additions and removals for one org travel together in addposids and delposids; each
		// array is passed exactly as given, null included.
		return AdminUserManager.getManager().setupOrgPositions(orgid, addposids, delposids);
	}

	@Override
	public boolean abolishOrgAllPositions(String orgid) {
		return AdminUserManager.getManager().abolishOrgAllPositions(orgid);
	}

	@Override
	public boolean hasAssignOrgPositionUser(String orgid, String posid, String userid) {
		return AdminUserManager.getManager().hasAssignOrgPositionUser(orgid, posid, userid);
	}

	@Override
	public boolean setupOrgPositionUsers(String orgid, String posid, String[] adduserids, String[] deluserids) {
		// Same add and remove pairing as setupOrgPositions, narrowed to one position inside one
		// org.
		return AdminUserManager.getManager().setupOrgPositionUsers(orgid, posid, adduserids, deluserids);
	}

	@Override
	public boolean abolishOrgAllPositionUsers(String orgid) {
		return AdminUserManager.getManager().abolishOrgAllPositionUsers(orgid);
	}

	@Override
	public boolean abolishOrgPositionAllUsers(String orgid, String posid) {
		return AdminUserManager.getManager().abolishOrgPositionAllUsers(orgid, posid);
	}

	@Override
	public boolean abolishUserOrgAllPositions(String userid, String orgid) {
		// Here userid comes before orgid, while hasAssignOrgPositionUser and
		// getUserAdminSubOrgList take orgid first; both are Strings, so swapped arguments still
		// compile and reach the manager as the wrong ids.
		return AdminUserManager.getManager().abolishUserOrgAllPositions(userid, orgid);
	}

	@Override
	public List getOrgAllUserList2(String orgid) {
		// The plain and 2 variants are separate manager methods, and each name here maps only to
		// the same name on the manager, so swapping them changes which query runs.
		return AdminUserManager.getManager().getOrgAllUserList2(orgid);
	}

	@Override
	public List getOrgUserList2(String orgid) {
		return AdminUserManager.getManager().getOrgUserList2(orgid);
	}

	@Override
	public List getOrgUserList(String orgid) {
		return AdminUserManager.getManager().getOrgUserList(orgid);
	}

	@Override
	public boolean hasOrgUser2(String orgid) {
		return AdminUserManager.getManager().hasOrgUser2(orgid);
	}

	@Override
	public boolean hasOrgUser(String orgid) {
		return AdminUserManager.getManager().hasOrgUser(orgid);
	}

	@Override
	public List getOrgPositionUserList(String orgid, String posid) {
		return AdminUserManager.getManager().getOrgPositionUserList(orgid, posid);
	}

	@Override
	public List getUserOrgPositionList(String userid, String orgid) {
		return AdminUserManager.getManager().getUserOrgPositionList(userid, orgid);
	}

	@Override
	public List getPositionOrgList(String posid) {
		return AdminUserManager.getManager().getPositionOrgList(posid);
	}

	@Override
	public List getPositionUserList(String posid) {
		return AdminUserManager.getManager().getPositionUserList(posid);
	}

	@Override
	public List getUserOrgList(String userid) {
		return AdminUserManager.getManager().getUserOrgList(userid);
	}

	@Override
	public OrgContent getUserOrg(String userid) {
		return AdminUserManager.getManager().getUserOrg(userid);
	}

	@Override
	public boolean isHierarchicalManage() {
		// Takes no arguments, so the answer depends only on the manager's own state.
		return AdminUserManager.getManager().isHierarchicalManage();
	}

	@Override
	public boolean isUserPrincipal(String userid) {
		return AdminUserManager.getManager().isUserPrincipal(userid);
	}

	@Override
	public boolean isUserOrgPrincipal(String userid, String orgid) {
		return AdminUserManager.getManager().isUserOrgPrincipal(userid, orgid);
	}

	@Override
	public UserContent getOrgPrincipal(String orgid) {
		return AdminUserManager.getManager().getOrgPrincipal(orgid);
	}

	@Override
	public UserContent getOrgPrincipalInherit(String orgid) {
		return AdminUserManager.getManager().getOrgPrincipalInherit(orgid);
	}

	@Override
	public boolean grantOrgPrincipalRole(String userid) {
		return AdminUserManager.getManager().grantOrgPrincipalRole(userid);
	}

	@Override
	public boolean revokeOrgPrincipalRole(String userid) {
		return AdminUserManager.getManager().revokeOrgPrincipalRole(userid);
	}

	@Override
	public List getUserAdminOrgList(String userid, boolean incVIR) {
		// incVIR is handed on unchanged; no filtering of orgs happens in this class.
		return AdminUserManager.getManager().getUserAdminOrgList(userid, incVIR);
	}

	@Override
	public List getUserAdminSubOrgList(String orgid, String userid, boolean incVIR) {
		return AdminUserManager.getManager().getUserAdminSubOrgList(orgid, userid, incVIR);
	}

	@Override
	public List getUserAdminAllSubOrgList(String orgid, String userid, boolean incVIR) {
		return AdminUserManager.getManager().getUserAdminAllSubOrgList(orgid, userid, incVIR);
	}

	@Override
	public List getUserAdminPrincipalList(String userid) {
		return AdminUserManager.getManager().getUserAdminPrincipalList(userid);
	}

	@Override
	public List findUsers(String orgid, String nameorlogin, String posid, boolean recursive) {
		// findUsers carries a posid filter that findUsers2 lacks; orgid, nameorlogin and recursive
		// go through unchanged in both.
		return AdminUserManager.getManager().findUsers(orgid, nameorlogin, posid, recursive);
	}

	@Override
	public List findUsers2(String orgid, String nameorlogin, boolean recursive) {
		return AdminUserManager.getManager().findUsers2(orgid, nameorlogin, recursive);
	}

}
