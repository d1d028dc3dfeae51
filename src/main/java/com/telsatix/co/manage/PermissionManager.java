/*
 * Manages rows of the model_permission table, keyed by sysid, modelid and permissionid, through
 * DbManager. getManager keeps one shared instance per system id in a static map, creating it on
 * first request, and a blank id falls back to the system id read from SystemParameter at class
 * load. Reads, deletes and existence checks are scoped by the instance's sysid, while
 * addPermission and savePermission take sysid from the PermissionContent passed in.
 * removePermissions runs its deletes in one transaction; other writes go through update2 one
 * statement at a time.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.service.PermissionService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionManager implements PermissionService{
	
	private static Log log = LogFactory.getLog(PermissionManager.class);
	
	/**
	 * Read once when the class loads; used whenever getManager or a constructor receives a blank
	 * id.
	 */
	private static String defaultSysId = SystemParameter.getInstance().getSystemId();
	private static Map instanceMap = new HashMap();
	
	private String sysid;
	
	/**
	 * Get it according to DefaultSYSID
	 * @return
	 */
	public static PermissionManager getManager() {
		return getManager(defaultSysId);
	}
	
	/**
	 * Get it according to SYSID
	 * @param sysid
	 * @return
	 */
	public static PermissionManager getManager(String sysid) {
		// Blank ids share one instance: getManager(null) and getManager("") both return the entry
		// stored under defaultSysId.
		if(StringUtil.isBlank(sysid))
			sysid = defaultSysId;
		PermissionManager instance = (PermissionManager) instanceMap.get(sysid);
		if(instance == null) {
			instance = new PermissionManager(sysid);
			instanceMap.put(sysid, instance);
		}
		return instance;
	}

	/**
	 * Get it according to systemparameter SYSID property
	 */
	public PermissionManager() {
		this(defaultSysId);
	}

	/**
	 * Init with SYSID
	 * @param sysid null value can be instead of system id
	 */
	public PermissionManager(String sysid) {
		if(StringUtil.isBlank(sysid))
			sysid = defaultSysId;
		this.sysid = sysid;
	}
	
	/**
	 * Changes the scope of every later query on this instance; instances from getManager are
	 * shared, so all holders see the change while the map keeps its old key.
	 */
	public void setSystemId(String sysid) {
		this.sysid = sysid;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.PermissionService#addPermission(com.telsatix.co.content.PermissionContent)
	 */
	public boolean addPermission(PermissionContent perm) {
		// The row's sysid comes from perm, not from this manager's sysid.
		String sql = "insert into model_permission (sysid,modelid,permissionid,modelname,permissionname,permissionclassic,forall) values (?,?,?,?,?,?,?)";
		Object[] prms = {perm.getSYSID(), perm.getMODELID(), perm.getPERMISSIONID(), perm.getMODELNAME(),
				perm.getPERMISSIONNAME(), perm.getPERMISSIONCLASSIC(), perm.getFORALL()};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.PermissionService#savePermission(com.telsatix.co.content.PermissionContent)
	 */
	public boolean savePermission(PermissionContent perm) {
		// Matches on perm's own sysid, modelid and permissionid; modelname is not updated.
		String sql = "update model_permission set permissionname=?,permissionclassic=?,forall=? where sysid=? and modelid=? and permissionid=?";
		Object[] prms = {perm.getPERMISSIONNAME(), perm.getPERMISSIONCLASSIC(), perm.getFORALL(), perm.getSYSID(), perm.getMODELID(), perm.getPERMISSIONID()};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.telsatix.co.service.PermissionService#removePermission(java.lang.String, java.lang.String)
	 */
	public boolean removePermission(String modelid, String permid) {
		String sql = "delete from model_permission where sysid=? and modelid=? and permissionid=?";
		Object[] prms = {sysid, modelid, permid};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	/**
	 * Remove the given permissions in one transaction
	 * @param perms
	 * @return
	 */
	public boolean removePermissions(PermissionContent[] perms) {
		// A null array returns true without touching the database; an empty array still opens and
		// commits a transaction, and entries with a blank permission id are skipped.
		if(perms == null)
			return true;
		DbManager dm = DbManager.getDbManager();
		Transaction tx = null;
		try {
			tx = dm.beginTransaction();
			String sql = "delete from model_permission where sysid=? and modelid=? and permissionid=?";
			for(int i=0; i<perms.length; i++) {
				if(StringUtil.isBlank(perms[i].getPERMISSIONID()))
					continue;
				Object[] prms = {sysid, perms[i].getMODELID(), perms[i].getPERMISSIONID()};
				DbManager.getDbManager().update(sql, prms);
			}
			tx.commit();
			return true;
		}
		catch(Exception e) {
			// Any failure rolls back all deletes made so far, logs, and falls through to return
			// false; endTransaction in finally runs on both paths.
			tx.rollback();
			log.error("Error occurred in remove permission cause "+e.getMessage(), e);
		}
		finally {
			dm.endTransaction();
		}
		return false;
	}
	
	/**
	 * Remove all permissions of a model 
	 * @param modelid
	 * @return
	 */
	public boolean removeModelAllPermissions(String modelid) {
		String sql = "delete from model_permission where sysid=? and modelid=?";
		Object[] prms = {sysid, modelid};
		return DbManager.getDbManager().update2(sql, prms);
	}
	
	public PermissionContent getPermission(String modelid, String permid) {
		// Blank keys or no match give an empty PermissionContent, never null.
		if(StringUtil.isBlank(modelid) || StringUtil.isBlank(permid))
			return new PermissionContent();
		String sql = "select * from model_permission where sysid=? and modelid=? and permissionid=?";
		Object[] prms = {sysid, modelid, permid};
		List rs = DbManager.getDbManager().query2(sql, prms, PermissionContent.class);
		if(rs.isEmpty()) {
			return new PermissionContent();
		}
		return (PermissionContent) rs.get(0);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.PermissionService#getModelPermissionList(java.lang.String)
	 */
	public List getModelPermissionList(String modelid) {
		// A blank modelid returns every permission of this sysid, ordered by modelid then
		// permissionid.
		if(StringUtil.isBlank(modelid))
			return getAllPermissionList();
		String sql = "select * from model_permission where sysid=? and modelid=? order by permissionid";
		Object[] prms = {sysid, modelid};
		return DbManager.getDbManager().query2(sql, prms, PermissionContent.class);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.telsatix.co.service.PermissionService#getAllPermissionList()
	 */
	public List getAllPermissionList() {
		String sql = "select * from model_permission where sysid=? order by modelid,permissionid";
		Object[] prms = {sysid};
		return DbManager.getDbManager().query2(sql, prms, PermissionContent.class);
	}
	
	public List findPermissionByProperty(String name, Object value) {
		// name is inserted into the SQL as a column name and must be a model_permission column;
		// sysid and value are bound.
		String sql = "select * from model_permission where sysid=? and " + name + "=?"; 
		Object[] prms = {sysid, value};
		return DbManager.getDbManager().query2(sql, prms, PermissionContent.class);
	}
	
	public boolean existsPermissionByProperty(String name, Object value) {
		return existsPermissionByProperty(name, value, null);
	}
	
	/**
	 * Checks whether value is already used by another permission. Without a full key of model id
	 * and permission id, the rows of this sysid are checked. With a key, every row except that
	 * exact permission counts.
	 */
	public boolean existsPermissionByProperty(String name, Object value, String[] exptkey) {
		String sql;
		Object[] prms;
		if(exptkey == null || exptkey.length<2) {
			sql = "select 1 from model_permission where sysid=? and " + name + "=?";
			prms = new Object[] {sysid, value};
		}
		else {
			// The key is tested with this manager's sysid, so a row counts when any of sysid,
			// modelid or permissionid differs, rows of other systems included. Example: with key
			// {"M1","P1"}, the row (sysid, M1, P1) is skipped while (sysid, M1, P2) counts.
			sql = "select 1 from model_permission where (sysid<>? or modelid<>? or permissionid<>?) and " + name + "=?";
			prms = new Object[] {sysid, exptkey[0], exptkey[1], value};
		}
		return !DbManager.getDbManager().query2(sql, prms).isEmpty();
	}

}
