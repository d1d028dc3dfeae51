/*
 * Implements OrgServiceProxy by passing every call, with its arguments unchanged, to the object
 * returned by OrgManager.getManager(). No state is kept here. Each method asks for the manager
 * again on every call and returns its result as is, so lookups, tree queries, writes and status
 * changes behave exactly as OrgManager defines them. Nothing is checked on the way through, so
 * null ids, lists or arrays reach the manager unfiltered.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.manage.OrgManager;
import com.telsatix.co.service.proxy.OrgServiceProxy;

import java.util.List;

public class OrgManagerProxy implements OrgServiceProxy{

	@Override
	public OrgContent getRootOrg() {
		// The manager is fetched inside each method rather than held in a field, so whatever
		// getManager() returns at call time is the one used.
		return OrgManager.getManager().getRootOrg();
	}

	@Override
	public boolean isRootOrg(OrgContent org) {
		return OrgManager.getManager().isRootOrg(org);
	}

	@Override
	public boolean isRootOrg(String orgid) {
		// This overload hands over only the id and leaves resolving it to the manager, while the
		// one above passes the OrgContent object itself.
		return OrgManager.getManager().isRootOrg(orgid);
	}

	@Override
	public boolean isSubOrg(String org1id, String org2id) {
		// The argument order is kept as given, org1id first and org2id second, so swapping them
		// changes which org the manager tests against which.
		return OrgManager.getManager().isSubOrg(org1id, org2id);
	}

	@Override
	public OrgContent getOrg(String orgid) {
		return OrgManager.getManager().getOrg(orgid);
	}

	@Override
	public List getAllOrgList() {
		return OrgManager.getManager().getAllOrgList();
	}

	@Override
	public boolean hasSubOrg(String orgid, boolean incVIR) {
		// The incVIR flag goes through untouched here and in the two list methods below, so its
		// meaning lies wholly with the manager.
		return OrgManager.getManager().hasSubOrg(orgid, incVIR);
	}

	@Override
	public List getSubOrgList(String orgid, boolean incVIR) {
		return OrgManager.getManager().getSubOrgList(orgid, incVIR);
	}

	@Override
	public List getAllSubOrgList(String orgid, boolean incVIR) {
		return OrgManager.getManager().getAllSubOrgList(orgid, incVIR);
	}

	@Override
	public OrgContent getOrgByOrgNo(String orgno) {
		return OrgManager.getManager().getOrgByOrgNo(orgno);
	}

	@Override
	public OrgContent getOrgByInnerNo(String innerNo) {
		return OrgManager.getManager().getOrgByInnerNo(innerNo);
	}

	@Override
	public List findOrgByProperty(String name, Object value) {
		return OrgManager.getManager().findOrgByProperty(name, value);
	}

	@Override
	public boolean existsOrgByProperty(String name, Object value) {
		return OrgManager.getManager().existsOrgByProperty(name, value);
	}

	@Override
	public boolean existsOrgByProperty(String name, Object value, String[] exptkey) {
		// exptkey is passed unchanged to the manager's three-argument overload.
		return OrgManager.getManager().existsOrgByProperty(name, value, exptkey);
	}

	@Override
	public boolean addOrg(OrgContent org) {
		return OrgManager.getManager().addOrg(org);
	}

	@Override
	public boolean saveOrg(OrgContent org) {
		return OrgManager.getManager().saveOrg(org);
	}

	@Override
	public boolean removeOrg(String orgid) {
		return OrgManager.getManager().removeOrg(orgid);
	}

	@Override
	public boolean alterOrgStatus(String orgid, String status) {
		return OrgManager.getManager().alterOrgStatus(orgid, status);
	}

	@Override
	public String getInheritOrgName(String orgid, String seprator, int level, boolean desc) {
		// The separator, level and desc flag all go through as given, and the manager builds the
		// returned string.
		return OrgManager.getManager().getInheritOrgName(orgid, seprator, level, desc);
	}

	@Override
	public List getInheritOrgList(String orgid, int level) {
		return OrgManager.getManager().getInheritOrgList(orgid, level);
	}

	@Override
	public List getParentOrgList(String orgid) {
		return OrgManager.getManager().getParentOrgList(orgid);
	}

	@Override
	public OrgContent getParentOrg(String orgid) {
		return OrgManager.getManager().getParentOrg(orgid);
	}

	@Override
	public String getOrgPrincipalInherit(String orgid) {
		return OrgManager.getManager().getOrgPrincipalInherit(orgid);
	}

	@Override
	public String getOrgPrincipal(String orgid) {
		return OrgManager.getManager().getOrgPrincipal(orgid);
	}

	@Override
	public void retainTopLevelOrgList(List orglst) {
		// Nothing is returned, so the caller sees an effect only if the manager changes the list
		// it receives; the same List reference is passed on, not a copy.
		OrgManager.getManager().retainTopLevelOrgList(orglst);
	}

	@Override
	public String[] retainTopLevelOrgIds(String[] orgids) {
		// The array form returns the manager's String[] rather than changing the argument in
		// place.
		return OrgManager.getManager().retainTopLevelOrgIds(orgids);
	}

	

}
