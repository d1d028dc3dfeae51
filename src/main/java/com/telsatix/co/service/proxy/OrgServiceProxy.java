package com.telsatix.co.service.proxy;

import com.telsatix.co.content.OrgContent;

import java.util.List;

/*
 * 机构管理服务代理，提供与某个系统相关的服务
 * 
 *
 */
public interface OrgServiceProxy {
	
	/**
	 * Returns the root org; org calls take no systemId.
	 */
	public OrgContent getRootOrg();

	/**
	 * True when the org is the root.
	 */
	public boolean isRootOrg(OrgContent org);
	
	/**
	 * Overload of isRootOrg that takes an org id.
	 */
	public boolean isRootOrg(String orgId);
	
	/**
	 * Looks up an org by id.
	 */
	public OrgContent getOrg(String orgId);
	
	/**
	 * get all orgs list, sorted by pinyin 
	 */
	public List getAllOrgList();
	
	/**
	 * includeVirtual says whether virtual sub-orgs count.
	 */
	public boolean hasSubOrg(String orgId, boolean includeVirtual);
	
	/**
	 * True when subOrgId lies under orgId.
	 */
	public boolean isSubOrg(String orgId, String subOrgId);
	
	/**
	 * get it's sub organizations list (only directly sub), sorted by pinyin
	 */
	public List getSubOrgList(String orgId, boolean includeVirtual); 
	
	/**
	 * get all it's suborgs list, sorted by pinyin
	 * @param orgId
	 * @param includeVirtual
	 * @return
	 */
	public List getAllSubOrgList(String orgId, boolean includeVirtual);
	
	/**
	 * Looks up an org by its org number.
	 */
	public OrgContent getOrgByOrgNo(String orgNo);
	
	/**
	 * Looks up an org by its inner number.
	 */
	public OrgContent getOrgByInnerNo(String innerNo);
	
	/**
	 * Finds orgs whose named property equals the value.
	 */
	public List findOrgByProperty(String propertyName, Object propertyValue);	
	
	/**
	 * True when any org has the property value.
	 */
	public boolean existsOrgByProperty(String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed ids skipped, for use on edit.
	 */
	public boolean existsOrgByProperty(String propertyName, Object propertyValue, String[] excludeOrgIds);

	
	/**
	 * add a new org to database
	 */
	public boolean addOrg(OrgContent org);
	
	/**
	 * save a org modification
	 */
	public boolean saveOrg(OrgContent org);
	
	/**
	 * remove a org from database
	 */
	public boolean removeOrg(String orgId);
	
	/**
	 * lock / unlock a org active function, only change org status field
	 */
	public boolean alterOrgStatus(String orgId, String orgStatus);
	
	/**
	 * get top org display name
	 */	
	public String getInheritOrgName(String orgId, String separator, int level, boolean desc);
	
	/**
	 * get inherit org list while order by order priority
	 */	
	public List getInheritOrgList(String orgId, int level);
	
	/**
	 * get all parent orgs list, sorted by pinyin
	 */
	public List getParentOrgList(String orgId); 
	
	/**
	 * Returns the parent org, a single object.
	 */
	public OrgContent getParentOrg(String orgId);
	
	
	/**
	 * 获取某个机构继承的机构负责人ID,在实体表中找不到则在父节点中查找
	 */
	public String getOrgPrincipalInherit(String orgId);
	
	/**
	 * Returns the principal id of this org only, while getOrgPrincipalInherit also searches the
	 * parents.
	 */
	public String getOrgPrincipal(String orgId);
	
	/**
	 * 从列表中删除所有不在顶级范围的项
	 * @param orgList 原列表数据
	 */
	public void retainTopLevelOrgList(List orgList);
	
	/**
	 * Array form of retainTopLevelOrgList that returns the ids it keeps.
	 */
	public String[] retainTopLevelOrgIds(String[] orgIds);
}
