package com.telsatix.co.service;

import com.telsatix.co.content.OrgContent;

import java.util.List;

/**
 * Organisation tree with root, parent, child and descendant lookups by organisation id. The child
 * queries take an includeVirtual flag.
 */
public interface OrgService
{
	/**
	 * 得到管理的系统根组织机构
	 * @return Org
	 */
	public OrgContent getRootOrg();

	/**
	 * 判断指定组织机构是否根组织机构
	 * @param org Org
	 * @return boolean
	 */
	public boolean isRootOrg(OrgContent org);

	/**
	 * 判断指定组织机构是否根组织机构
	 * @param orgId String
	 * @return boolean
	 */
	public boolean isRootOrg(String orgId);

	/**
	 * 根据指定的组织机构标识得到该组织机构
	 * 注意返回的组织机构人员列表包括非目录人员
	 * @param orgId String
	 * @return Org
	 */
	public OrgContent getOrg(String orgId);

	/**
	 * 得到全部组织机构列表信息
	 * @return List
	 */
	public List getAllOrgList();
	
	/**
	 * 判断指定组织机构是否存在下属组织机构
	 * @param orgId String
	 * @param includeVirtual boolean
	 * @return boolean
	 */
	public boolean hasSubOrg(String orgId, boolean includeVirtual);
	/**
	 * Parameter order is orgId first, then subOrgId.
	 */
	public boolean isSubOrg(String orgId, String subOrgId);

	/**
	 * 根据指定的组织机构标识得到直接下属组织机构列表
	 * @param orgId String
	 * @param includeVirtual boolean
	 * @return List
	 */
	public List getSubOrgList(String orgId, boolean includeVirtual);
	
	/**
	 * 根据指定的组织机构标识得到所有下属组织机构列表
	 * @param orgId String
	 * @param includeVirtual boolean
	 * @return List
	 */
	public List getAllSubOrgList(String orgId, boolean includeVirtual);

	/**
	 * 根据结构编码得到组织机构信息
	 * @param orgNo String
	 * @return Org
	 */
	public OrgContent getOrgByOrgNo(String orgNo);

	/**
	 * <p>根据内部编码得到组织机构信息</p>
	 *
	 * @param innerNo String
	 * @return OrgContent
	 */
	public OrgContent getOrgByInnerNo(String innerNo);

	/**
	 * 根据指定的组织机构属性名和值得到全部符合条件的组织机构列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findOrgByProperty(String propertyName, Object value);
	
	/**
	 * 根据指定的组织机构属性名和值判断组织机构是否存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsOrgByProperty(String propertyName, Object value);
	
	/**
	 * 根据指定的组织机构属性名和值以及指定的排除标识判断组织机构是否存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsOrgByProperty(String propertyName, Object value, String[] excludeIds);

	/**
	 * 增加新的组织机构
	 * @param org OrgContent
	 * @return boolean
	 */
	public boolean addOrg(OrgContent org);

	/**
	 * 保存或者更新指定组织机构
	 * @param org OrgContent
	 * @return boolean
	 */
	public boolean saveOrg(OrgContent org);

	/**
	 * 根据组织机构标识和所有下属组织机构标识移除数据库中的组织机构
	 * 注意如果某个下属组织机构是本次删除操作无权限访问或删除的,
	 * 则不得移除该组织机构
	 * @param orgId String
	 * @return boolean
	 */
	public boolean removeOrg(String orgId);

	/**
	 * 修改组织机构与用户的关系
	 * @param orgId
	 * @param status
	 * @return boolean
	 */
	public boolean alterOrgStatus(String orgId, String status);
	
	/**
	 * 得到由该组织机构和所有上层没有设置负责人的组织机构自动继承的负责人姓名
	 * 或者指定岗位负责人姓名列表，静态负责人姓名以及动态特殊负责人姓名
	 * @param orgId String
	 * @param separator String 名称之间的分隔符，默认"/"
	 * @param level int 静态负责人[0]和继承负责人[1]
	 * @param desc boolean
	 * @return String
	 */
	public String getInheritOrgName(String orgId, String separator, int level,boolean desc);
	
	/**
	 * 得到指定的组织机构实体名和长度
	 * @param orgId String
	 * @param level int
	 * @return List
	 */
	public List getInheritOrgList(String orgId, int level);
	
	/**
	 * 得到所有包含该组织机构在内的上层组织机构列表
	 * @param orgId String
	 * @return List
	 */
	public List getParentOrgList(String orgId);

	/**
	 * 得到直接包含该组织机构的直接父组织机构列表，而得到没有设置负责人的上层组织机构请调用{@link #getParentOrgList(String)}
	 * @param orgId String
	 * @return Org 如果没有父组织机构则返回为空
	 */
	public OrgContent getParentOrg(String orgId);
	
	/**
	 * 得到由该组织机构和所有上层没有设置负责人的组织机构自动继承的负责人
	 * @param orgId String
	 * @return String
	 */
	public String getOrgPrincipalInherit(String orgId);

	/**
	 * 得到组织机构的负责人
	 * @param orgId String
	 * @return String
	 */
	public String getOrgPrincipal(String orgId);
	
	/**
	 * 根据列表中的组织机构得到处在最顶层的组织机构列表，
	 * 即不包括被其他组织机构包含的组织机构，会从列表中剔除重复ID信息，使用返回List
	 * @param orgList List
	 */
	public void retainTopLevelOrgList(List orgList);

	/**
	 * 根据组织机构ID列表得到处在最顶层的组织机构列表，
	 * 即不包括被其他组织机构包含的组织机构，会从列表中剔除重复ID信息，使用返回List
	 * @param orgIds String[]
	 * @return String[]
	 */
	public String[] retainTopLevelOrgIds(String[] orgIds);
}
