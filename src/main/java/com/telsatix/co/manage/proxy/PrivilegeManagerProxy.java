/*
 * Implements PrivilegeServiceProxy for two kinds of record, catalogs and privileges, by resolving
 * a PrivilegeManager with PrivilegeManager.getManager(sysid) and forwarding the remaining
 * arguments. The sysid only selects the manager and is never passed on. Each method does its own
 * lookup into a local variable, so no state carries between calls, and calls for different system
 * ids go to whichever managers those ids select. Return values and exceptions come straight from
 * the manager.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.manage.PrivilegeManager;
import com.telsatix.co.service.proxy.PrivilegeServiceProxy;

import java.util.List;

public class PrivilegeManagerProxy implements PrivilegeServiceProxy{

	@Override
	public boolean addCatalog(String sysid, PrivilegeCatalogContent cat) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// Catalog writes and privilege writes are separate manager calls; adding a catalog here
		// does not add any privileges.
		return prvmgr.addCatalog(cat);
	}

	@Override
	public boolean addPrivilege(String sysid, PrivilegeContent priv) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.addPrivilege(priv);
	}

	@Override
	public boolean existsCatalogByProperty(String sysid, String name, Object value) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.existsCatalogByProperty(name, value);
	}

	@Override
	public boolean existsCatalogByProperty(String sysid, String name, Object value, String[] exptkey) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// exptkey goes unchanged to the manager's overload; the privilege check below follows the
		// same pattern.
		return prvmgr.existsCatalogByProperty(name, value, exptkey);
	}

	@Override
	public boolean existsPrivilegeByProperty(String sysid, String name, Object value) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.existsPrivilegeByProperty(name, value);
	}

	@Override
	public boolean existsPrivilegeByProperty(String sysid, String name, Object value, String[] exptkey) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.existsPrivilegeByProperty(name, value, exptkey);
	}

	@Override
	public List findCatalogByProperty(String sysid, String name, Object value) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.findCatalogByProperty(name, value);
	}

	@Override
	public List findPrivilegeByProperty(String sysid, String name, Object value) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.findPrivilegeByProperty(name, value);
	}

	@Override
	public List findPrivileges(String sysid, String catid, String entity, String acs) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// Filters on three values, catid, entity and acs, passed in that order; any that is null
		// reaches the manager as null.
		return prvmgr.findPrivileges(catid, entity, acs);
	}

	@Override
	public List getAllCatalogList(String sysid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.getAllCatalogList();
	}

	@Override
	public List getAllPrivilegeList(String sysid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.getAllPrivilegeList();
	}

	@Override
	public PrivilegeCatalogContent getCatalog(String sysid, String catid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.getCatalog(catid);
	}

	@Override
	public List getCatalogPrivilegeList(String sysid, String catid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// Lists the privileges for one catalog id, unlike getAllPrivilegeList, which takes no
		// catalog.
		return prvmgr.getCatalogPrivilegeList(catid);
	}

	@Override
	public PrivilegeContent getPrivilege(String sysid, String catid, String privid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// A privilege is addressed by the pair catid and privid, not by privid alone.
		return prvmgr.getPrivilege(catid, privid);
	}

	@Override
	public boolean removeCatalog(String sysid, String catid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// removeCatalog and removeCatalogAllPrivileges below call different manager methods, so
		// what each removes is decided by the manager.
		return prvmgr.removeCatalog(catid);
	}

	@Override
	public boolean removeCatalogAllPrivileges(String sysid, String catid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.removeCatalogAllPrivileges(catid);
	}

	@Override
	public boolean removeCatalogs(String sysid, String[] cats) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// Catalogs are removed in bulk by id strings, whereas removePrivileges takes whole
		// PrivilegeContent objects.
		return prvmgr.removeCatalogs(cats);
	}

	@Override
	public boolean removePrivilege(String sysid, String catid, String privid) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.removePrivilege(catid, privid);
	}

	@Override
	public boolean removePrivileges(String sysid, PrivilegeContent[] privs) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// The full array goes over in one call; one boolean is returned for the whole batch.
		return prvmgr.removePrivileges(privs);
	}

	@Override
	public boolean saveCatalog(String sysid, PrivilegeCatalogContent cat) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		// Save and add are distinct manager calls for the same content type, so the manager
		// decides how each treats an existing catalog.
		return prvmgr.saveCatalog(cat);
	}

	@Override
	public boolean savePrivilege(String sysid, PrivilegeContent priv) {
		PrivilegeManager prvmgr = PrivilegeManager.getManager(sysid);
		return prvmgr.savePrivilege(priv);
	}

	

}
