package com.telsatix.co.service;

import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;

import java.util.List;

/**
 * Catalogs are managed apart from privileges. A privilege is addressed by catalog id and entity,
 * and findPrivileges takes the same catalog, entity and acs triple that PrivilegeParser.setFilter
 * uses.
 */
public interface PrivilegeService
{
	/**
	 * 设置管理的系统标识
	 * @param sid String
	 */
	public void setSystemId(String sid);
  /**
   * 增加数据权限目录
   * @param catalog PrivilegeCatalog
   * @return boolean
   */
  public boolean addCatalog(PrivilegeCatalogContent catalog);
  /**
   * 保存或者替换数据权限目录
   * @param catalog PrivilegeCatalog
   * @return boolean
   */
  public boolean saveCatalog(PrivilegeCatalogContent catalog);
  /**
   * 根据目录标识删除数据权限目录
   * @param catalogId String
   * @return boolean
   */
  public boolean removeCatalog(String catalogId);
  /**
   * 根据目录标识删除数据权限目录
   * @param catalogIds String[]
   * @return boolean
   */
  public boolean removeCatalogs(String[] catalogIds);
	/**
	 * 得到数据权限目录
	 * @param catalogId String
	 * @return PrivilegeCatalog
	 */
	public PrivilegeCatalogContent getCatalog(String catalogId);
  /**
   * 得到全部数据权限目录列表
   * @return List
   */
  public List getAllCatalogList();
	/**
	 * 根据指定属性得到数据权限目录列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findCatalogByProperty(String propertyName, Object value);
	/**
	 * 根据指定属性判断数据权限目录是否存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsCatalogByProperty(String propertyName, Object value);
	/**
	 * 根据指定属性判断以及排除权限标识判断数据权限目录是否存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsCatalogByProperty(String propertyName, Object value, String[] excludeIds);

	/**
	 * 增加系统数据权限信息
	 * @param privilege PrivilegeContent
	 * @return boolean
	 */
	public boolean addPrivilege(PrivilegeContent privilege);

	/**
	 * 修改或者替换系统数据权限信息
	 * @param privilege PrivilegeContent
	 * @return boolean
	 */
	public boolean savePrivilege(PrivilegeContent privilege);

	/**
	 * 根据权限目录标识以及权限实体标识删除特定的数据权限
	 * @param catalogId String
	 * @param entity String
	 * @return boolean
	 */
	public boolean removePrivilege(String catalogId, String entity);

	/**
	 * 根据权限目录标识以及权限实体标识删除特定的数据权限数组
	 * @param privileges PrivilegeContent[]
	 * @return boolean
	 */
	public boolean removePrivileges(PrivilegeContent[] privileges);
  /**
   * 清除指定目录标识下的权限信息
   * @param catalogId
   * @return boolean
   */
  public boolean removeCatalogAllPrivileges(String catalogId);
	/**
	 * 根据权限目录标识以及权限实体标识得到数据权限信息
	 * @param catalogId String
	 * @param entity String
	 * @return PrivilegeContent
	 */
	public PrivilegeContent getPrivilege(String catalogId, String entity);

	/**
	 * 得到指定目录下数据权限列表信息
	 * 返回结果可能包括对应权限目录详细信息
	 * @param catalogId String
	 * @return List
	 */
	public List getCatalogPrivilegeList(String catalogId);
  /**
   * 得到全部数据权限信息
   * @return List
   */
  public List getAllPrivilegeList();
	/**
	 * 根据目录标识、实体标识以及访问控制得到数据权限信息列表
	 * @param catalogId String
	 * @param entity String
	 * @param acs String
	 * @return List
	 */
	public List findPrivileges(String catalogId, String entity, String acs);

	/**
	 * 根据指定属性得到数据权限信息列表
	 * @param propertyName String
	 * @param value Object
	 * @return List
	 */
	public List findPrivilegeByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性判断数据权限信息是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @return boolean
	 */
	public boolean existsPrivilegeByProperty(String propertyName, Object value);

	/**
	 * 根据指定属性和排除标识判断数据权限信息是否已经存在
	 * @param propertyName String
	 * @param value Object
	 * @param excludeIds String[]
	 * @return boolean
	 */
	public boolean existsPrivilegeByProperty(String propertyName, Object value, String[] excludeIds);
}
