/*
 * Adapts an AdminUserServiceProxy to the AdminUserService interface for managing orgs, users,
 * positions and principals. Every method passes its arguments, in the same order, to the
 * same-named proxy method and returns its result unchanged. Unlike the admin-system and model
 * adapters, this one stores and adds no system id. The proxy given to the constructor is the only
 * state and is never replaced.
 */
package com.telsatix.co.service.remote;

import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.service.AdminUserService;
import com.telsatix.co.service.proxy.AdminUserServiceProxy;

import java.util.List;

public class RemoteAdminUserService implements AdminUserService
{
    /**
     * The only field, set once by the constructor. It is not null-checked, so a null proxy shows
     * up as NullPointerException on the first call.
     */
    private AdminUserServiceProxy proxy;

    public RemoteAdminUserService(AdminUserServiceProxy proxy) {
        this.proxy = proxy;
    }

    public boolean addOrg(OrgContent org) {
        return this.proxy.addOrg(org);
    }
    public boolean saveOrg(OrgContent org) {
        return this.proxy.saveOrg(org);
    }
    /**
     * Removal takes an array that is sent whole in one proxy call, and the boolean is the proxy's
     * result for the entire batch.
     */
    public boolean removeOrg(String[] orgids) {
        return this.proxy.removeOrg(orgids);
    }
    public boolean addUser(UserContent user) {
        return this.proxy.addUser(user);
    }
    public boolean saveUser(UserContent user) {
        return this.proxy.saveUser(user);
    }
    public boolean removeUser(String[] userids) {
        return this.proxy.removeUser(userids);
    }
    public List getOrgPositionList(String orgid)
    {
        return this.proxy.getOrgPositionList(orgid);
    }
    public boolean hasSetupOrgPosition(String orgid, String posid)
    {
        return this.proxy.hasSetupOrgPosition(orgid, posid);
    }
    /**
     * Add and delete position ids go in a single call, so their order and any overlap are left to
     * the proxy.
     */
    public boolean setupOrgPositions(String orgid, String[] addposids,
            String[] delposids)
    {
        return this.proxy.setupOrgPositions(orgid, addposids, delposids);
    }
    public boolean abolishOrgAllPositions(String orgid) {
    	return this.proxy.abolishOrgAllPositions(orgid);
    }
    public boolean hasAssignOrgPositionUser(String orgid, String posid, 
    	String userid)
    {
    	return this.proxy.hasAssignOrgPositionUser(orgid, posid, userid);
    }
    /**
     * Assigns and unassigns users for one org and position pair in one request.
     */
    public boolean setupOrgPositionUsers(String orgid, String posid,
    	String[] adduserids, String[] deluserids)
    {
    	return this.proxy.setupOrgPositionUsers(orgid, posid, adduserids,
        	deluserids);
    }
    public boolean abolishOrgAllPositionUsers(String orgid) {
        return this.proxy.abolishOrgAllPositionUsers(orgid);
    }
    public boolean abolishOrgPositionAllUsers(String orgid, String posid) {
        return this.proxy.abolishOrgPositionAllUsers(orgid, posid);
    }
    /**
     * Argument order is userid then orgid, the reverse of most methods here, and that order is
     * kept when forwarding.
     */
    public boolean abolishUserOrgAllPositions(String userid, String orgid) {
    	return this.proxy.abolishUserOrgAllPositions(userid, orgid);
    }
    /**
     * The variants with a 2 suffix and the plain ones are separate proxy methods, and this class
     * does not relate them.
     */
    public List getOrgAllUserList2(String orgid) {
        return this.proxy.getOrgAllUserList2(orgid);
    }
    public List getOrgUserList2(String orgid) {
        return this.proxy.getOrgUserList2(orgid);
    }
    public List getOrgUserList(String orgid) {
        return this.proxy.getOrgUserList(orgid);
    }
    public boolean hasOrgUser2(String orgid) {
        return this.proxy.hasOrgUser2(orgid);
    }
    public boolean hasOrgUser(String orgid) {
        return this.proxy.hasOrgUser(orgid);
    }
    public List getOrgPositionUserList(String orgid, String posid)
    {
        return this.proxy.getOrgPositionUserList(orgid, posid);
    }
    public List getUserOrgPositionList(String userid, String orgid)
    {
        return this.proxy.getUserOrgPositionList(userid, orgid);
    }
    public List getPositionOrgList(String posid)
    {
        return this.proxy.getPositionOrgList(posid);
    }
    public List getPositionUserList(String posid)
    {
        return this.proxy.getPositionUserList(posid);
    }
    public List getUserOrgList(String userid)
    {
        return this.proxy.getUserOrgList(userid);
    }
    /**
     * Returns a single OrgContent, while getUserOrgList returns a list. Each is its own proxy
     * call.
     */
    public OrgContent getUserOrg(String userid) {
        return this.proxy.getUserOrg(userid);
    }
    public boolean isHierarchicalManage()
    {
        return this.proxy.isHierarchicalManage();
    }
    public boolean isUserPrincipal(String userid) {
    	return this.proxy.isUserPrincipal(userid);
    }
    public boolean isUserOrgPrincipal(String userid, String orgid) {
    	return this.proxy.isUserOrgPrincipal(userid, orgid);
    }
    /**
     * Returns a UserContent, whereas RemoteOrgService.getOrgPrincipal returns a String for the
     * same orgid argument.
     */
    public UserContent getOrgPrincipal(String orgid)
    {
        return this.proxy.getOrgPrincipal(orgid);
    }
    public UserContent getOrgPrincipalInherit(String orgid)
    {
        return this.proxy.getOrgPrincipalInherit(orgid);
    }
    public boolean grantOrgPrincipalRole(String userid) {
        return this.proxy.grantOrgPrincipalRole(userid);
    }
    public boolean revokeOrgPrincipalRole(String userid) {
        return this.proxy.revokeOrgPrincipalRole(userid);
    }
    public List getUserAdminOrgList(String userid, boolean incVIR)
    {
        return this.proxy.getUserAdminOrgList(userid, incVIR);
    }
    /**
     * Same parameters as the admin-system version, but no system id is sent.
     */
    public List getUserAdminSubOrgList(String orgid, String userid, 
        boolean incVIR) {
    	return this.proxy.getUserAdminSubOrgList(orgid, userid, incVIR);
    }
    public List getUserAdminAllSubOrgList(String orgid, String userid, 
        boolean incVIR) {
    	return this.proxy.getUserAdminAllSubOrgList(orgid, userid, incVIR);
    }    
    public List getUserAdminPrincipalList(String userid)
    {
        return this.proxy.getUserAdminPrincipalList(userid);
    }
    /**
     * Two searches. findUsers also filters by posid, while findUsers2 has no position argument,
     * and both pass recursive on unchanged.
     */
    public List findUsers(String orgid, String nameorlogin, String posid, 
            boolean recursive) {
        return this.proxy.findUsers(orgid, nameorlogin, posid, recursive);
    }
    public List findUsers2(String orgid, String nameorlogin, 
            boolean recursive) {
        return this.proxy.findUsers2(orgid, nameorlogin, recursive);
    }
}
