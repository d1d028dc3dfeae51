/*
 * Adapts an OrgServiceProxy to the OrgService interface for reading and changing the organisation
 * tree. Each method forwards its arguments unchanged to the same-named proxy method and returns
 * the result as it is. It holds no system id and caches no orgs, and the proxy set by the
 * constructor is its only state.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.service.OrgService;
import com.telsatix.co.service.proxy.OrgServiceProxy;

import java.util.List;

public class RemoteOrgService implements OrgService
{
    /**
     * Set once by the constructor and never null-checked, so a null proxy fails only on the first
     * call.
     */
    private OrgServiceProxy proxy;

    public RemoteOrgService(OrgServiceProxy proxy) {
        this.proxy = proxy;
    }

    public OrgContent getRootOrg() {
        return this.proxy.getRootOrg();
    }
    /**
     * The overloads on OrgContent and on orgid reach separate proxy overloads.
     */
    public boolean isRootOrg(OrgContent org) {
        return this.proxy.isRootOrg(org);
    }
    public boolean isRootOrg(String orgid) {
        return this.proxy.isRootOrg(orgid);
    }
    /**
     * org1id and org2id keep their order; which one is tested as the parent is up to the proxy.
     */
    public boolean isSubOrg(String org1id, String org2id)
    {
        return this.proxy.isSubOrg(org1id, org2id);
    }
    public OrgContent getOrg(String orgid) {
        return this.proxy.getOrg(orgid);
    }
    public List getAllOrgList() {
        return this.proxy.getAllOrgList();
    }
    public boolean hasSubOrg(String orgid, boolean incVIR) {
        return this.proxy.hasSubOrg(orgid, incVIR);
    }
    public List getSubOrgList(String orgid, boolean incVIR) {
        return this.proxy.getSubOrgList(orgid, incVIR);
    }
    public List getAllSubOrgList(String orgid, boolean incVIR) {
        return this.proxy.getAllSubOrgList(orgid, incVIR);
    }
	public OrgContent getOrgByOrgNo(String orgno) {
        return this.proxy.getOrgByOrgNo(orgno);
    }
	public OrgContent getOrgByInnerNo(String innerNo) {
        return this.proxy.getOrgByInnerNo(innerNo);
    }
    public List findOrgByProperty(String name, Object value)
    {
        return this.proxy.findOrgByProperty(name, value);
    }
    public boolean existsOrgByProperty(String name, Object value)
    {
        return this.proxy.existsOrgByProperty(name, value);
    }
    public boolean existsOrgByProperty(String name, Object value, 
            String[] exptkey)
    {
        return this.proxy.existsOrgByProperty(name, value,exptkey);
    }
    public boolean addOrg(OrgContent org) {
        return this.proxy.addOrg(org);
    }
    public boolean saveOrg(OrgContent org) {
        return this.proxy.saveOrg(org);
    }
    /**
     * Takes a single orgid, unlike RemoteAdminUserService.removeOrg, which takes an array.
     */
    public boolean removeOrg(String orgid) {
        return this.proxy.removeOrg(orgid);
    }
    public boolean alterOrgStatus(String orgid, String status) {
        return this.proxy.alterOrgStatus(orgid, status);
    }
    /**
     * seprator, level and desc are passed on in the same order, with no defaults or range checks
     * here, so a zero or negative level reaches the proxy as given.
     */
    public String getInheritOrgName(String orgid, String seprator, int level, 
            boolean desc) {
        return this.proxy.getInheritOrgName(orgid, seprator, level, desc);
    }
    public List getInheritOrgList(String orgid, int level)
    {
        return this.proxy.getInheritOrgList(orgid, level);
    }
    public List getParentOrgList(String orgid) {
        return this.proxy.getParentOrgList(orgid);
    }
    public OrgContent getParentOrg(String orgid)
    {
        return this.proxy.getParentOrg(orgid);
    }
    /**
     * Returns a String rather than a UserContent, unlike the same-named method in
     * RemoteAdminUserService.
     */
    public String getOrgPrincipalInherit(String orgid)
    {
        return this.proxy.getOrgPrincipalInherit(orgid);
    }
    public String getOrgPrincipal(String orgid)
    {
        return this.proxy.getOrgPrincipal(orgid);
    }
    /**
     * Returns nothing, so the caller sees a result only through whatever the proxy does to the
     * list object it is given.
     */
    public void retainTopLevelOrgList(List orglst){
        this.proxy.retainTopLevelOrgList(orglst);
    }
    /**
     * Array form of the same filtering, where the result comes back as the returned array.
     */
    public String[] retainTopLevelOrgIds(String[] orgids)
    {
        return this.proxy.retainTopLevelOrgIds(orgids);
    }
}
