package com.telsatix.co.service.proxy;

import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;

import java.util.List;

/**
 * 
 * note: 权限管理服务代理（用于管理非固定的权限，可定制性）
 *
 */
public interface PrivilegeServiceProxy {
	
	/**
	 * Adds a privilege catalog; catalogs group privileges within a system.
	 */
	public boolean addCatalog(String systemId, PrivilegeCatalogContent catalog);
	
	/**
	 * Saves changes to a catalog.
	 */
	public boolean saveCatalog(String systemId, PrivilegeCatalogContent catalog);
	
	/**
	 * Removes one catalog.
	 */
	public boolean removeCatalog(String systemId, String catalogId);
	
	/**
	 * Removes several catalogs at once.
	 */
	public boolean removeCatalogs(String systemId, String[] catalogIds);
	
	/**
	 * Looks up a catalog by id.
	 */
	public PrivilegeCatalogContent getCatalog(String systemId, String catalogId);
	
	/**
	 * Lists every catalog of the system.
	 */
	public List getAllCatalogList(String systemId);

	/**
	 * Finds catalogs whose named property equals the value.
	 */
	public List findCatalogByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * True when any catalog has the property value.
	 */
	public boolean existsCatalogByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed catalog ids skipped, for use on edit.
	 */
	public boolean existsCatalogByProperty(String systemId, String propertyName, Object propertyValue, String[] excludeCatalogIds);
	
	/**
	 * add a new privilege to database
	 */
	public boolean addPrivilege(String systemId, PrivilegeContent privilege);
	
	/**
	 * Saves changes to a privilege.
	 */
	public boolean savePrivilege(String systemId, PrivilegeContent privilege);
	
	/**
	 * remove a privilege from database
	 * @param systemId
	 * @param catalogId
	 * @param privilegeCode
	 * @return
	 */
	public boolean removePrivilege(String systemId, String catalogId, String privilegeCode);
	
	/**
	 * remove one or more privileges from database
	 * @param systemId
	 * @param privileges
	 * @return
	 */
	public boolean removePrivileges(String systemId, PrivilegeContent[] privileges);
	
	/**
	 * remove all privileges belong to one catalog.
	 * @param systemId
	 * @param catalogId
	 * @return
	 */
	public boolean removeCatalogAllPrivileges(String systemId, String catalogId);
	
	/**
	 * A privilege is looked up by catalog id and privilege code together.
	 */
	public PrivilegeContent getPrivilege(String systemId, String catalogId, String privilegeCode);
	
	/**
	 * get privileges list of a catalog
	 * @param systemId
	 * @param catalogId
	 * @return
	 */
	public List getCatalogPrivilegeList(String systemId, String catalogId);
	
	/**
	 * Lists every privilege of the system.
	 */
	public List getAllPrivilegeList(String systemId);
	
	/**
	 * Searches privileges by catalog id, entity and acs.
	 */
	public List findPrivileges(String systemId, String catalogId, String entity, String acs);
	
	/**
	 * Finds privileges whose named property equals the value, across catalogs.
	 */
	public List findPrivilegeByProperty(String systemId, String propertyName, Object propertyValue);	
	
	/**
	 * True when any privilege has the property value.
	 */
	public boolean existsPrivilegeByProperty(String systemId, String propertyName, Object propertyValue);
	
	/**
	 * Same check with the listed ids skipped, for use on edit.
	 */
	public boolean existsPrivilegeByProperty(String systemId, String propertyName, Object propertyValue, String[] excludePrivilegeIds);

}
