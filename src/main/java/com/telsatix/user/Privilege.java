/*
 * Static data access for data privileges, stored in the dataprivilege table and granted to roles
 * through role_privilege. Read methods map each row into a PrivilegeContent, or into a RoleContent
 * when listing the roles that hold a privilege. Catalog and entity filters are quoted strings,
 * while ids are pasted in unquoted as numbers. Removing a privilege clears its role_privilege and
 * user_dataprivilege rows before the dataprivilege row, and new ids come from getNewId.
 */
package com.telsatix.user;

import com.telsatix.dbpool.DBOperator;
import com.telsatix.dbpool.HashtableExtend;

import java.util.List;
import java.util.Vector;

public class Privilege {
	//***********************************************
	//	dataprivilege and role_privilege table operations
	//***********************************************
	public static List getPrivilegeCatalogList() {
		List l,catlst;
		// Returns the catalog names as plain strings, each listed once.
		String sql = "select distinct(catalog) cat from dataprivilege";
		l = new DBOperator().dataSelect(sql);
		catlst = new Vector();
		for( int i=0;i<l.size();i++ )
			catlst.add( ((HashtableExtend)l.get(i)).getString("CAT") );
		return catlst;
	}
	public static List getPrivilegeInfoList() {
		// A null catalog means no filter, so every privilege is returned.
		return getPrivilegeInfoList( null );
	}
	public static List getPrivilegeInfoList(String cat) {
		List prvlst;
		List l;
		String sql = "select * from dataprivilege";
		// Only a null catalog skips the filter. An empty string filters on catalog=''.
		if( cat != null )
			sql += " where catalog='" + cat + "'";
		l = new DBOperator().dataSelect(sql);
		prvlst = new Vector();
		for( int i=0;i<l.size();i++ )
			prvlst.add( new PrivilegeContent( (HashtableExtend)l.get(i) ) );
		return prvlst;
	}
	public static List getPrivilegeInfoList(String cat,String entity) {
		List prvlst,l;
		// Both filters are required. If either is null, an empty list is returned without
		// querying.
		if( (cat == null)||(entity == null) )
			return (prvlst = new Vector());		// NULL parameter
		String sql = "select * from dataprivilege where catalog='" + cat + "' and entity='" + entity + "'";
		l = new DBOperator().dataSelect(sql);
		prvlst = new Vector();
		for( int i=0;i<l.size();i++ )
			prvlst.add( new PrivilegeContent( (HashtableExtend)l.get(i) ) );
		return prvlst;
	}
	/**
	 * The caller supplies the whole WHERE expression, for example "catalog='x' and entity='y'". It
	 * is appended as is, and only a null condition is caught early.
	 */
	public static List getPrivilegeInfoListByCondition( String condition ) {
		List prvlst,l;
		if( (condition == null) )
			return (prvlst = new Vector());		// NULL parameter
		String sql = "select * from dataprivilege where " + condition;
		l = new DBOperator().dataSelect(sql);
		prvlst = new Vector();
		for( int i=0;i<l.size();i++ )
			prvlst.add( new PrivilegeContent( (HashtableExtend)l.get(i) ) );
		return prvlst;
	}
	public static List getRoleGrantedPrivilegeInfoList( String roleid,String cat,String entity ) {
		List prvlst,l;
		// roleid is required. cat and entity each narrow the result only when they are not null.
		String sql = "select p.* from dataprivilege p,role_privilege rp where p.prvid=rp.prvid and rp.roleid=" + roleid;
		if( cat != null )
			sql += " and p.catalog='" + cat + "'";
		if( entity != null )
			sql += " and p.entity='" + entity + "'";
		prvlst = new Vector();
		l = new DBOperator().dataSelect(sql);
		for( int i=0;i<l.size();i++ )
			prvlst.add( new PrivilegeContent( (HashtableExtend)l.get(i) ) );
		return prvlst;
	}
	public static List getPrivilegeGrantedRoleInfoList( String prvid ) {
		List rolelst,l;
		String sql = "select r.* from role_info r,role_privilege rp where r.roleid=rp.roleid and rp.prvid=" + prvid;
		rolelst = new Vector();
		l = new DBOperator().dataSelect(sql);
		for( int i=0;i<l.size();i++ )
			rolelst.add( new RoleContent( (HashtableExtend)l.get(i) ) );
		return rolelst;
	}
	public static List getUserOwnerPrivilegeGrantedRoleInfoList( String prvid,String userid ) {
		List rolelst,l;
		// Under hierarchical management, only roles whose roleowner is userid are returned.
		// Otherwise this is the same query as getPrivilegeGrantedRoleInfoList.
		String sql = null;
		// hierarchical management
		if( Org.isHierarchicalManage() )
			sql = "select r.* from dataprivilege p,role_privilege rp,role_info r where p.prvid=rp.prvid and rp.roleid=r.roleid and p.prvid=" + prvid + " and r.roleowner=" + userid;
		else
			sql = "select r.* from role_info r,role_privilege rp where r.roleid=rp.roleid and rp.prvid=" + prvid;
		rolelst = new Vector();
		l = new DBOperator().dataSelect(sql);
		for( int i=0;i<l.size();i++ )
			rolelst.add( new RoleContent( (HashtableExtend)l.get(i) ) );
		return rolelst;
	}
	public static PrivilegeContent getPrivilegeInfo( String id ) {
		PrivilegeContent pc = null;
		Vector v;
		String sql = "select * from dataprivilege where prvid=" + id;
		v = new DBOperator().dataSelect(sql);
		// No match gives an empty PrivilegeContent, never null.
		if( v.isEmpty() )
			pc = new PrivilegeContent();
		else
			pc = new PrivilegeContent( (HashtableExtend)v.get(0) );
		return pc;
	}
	public static String addPrivilegeInfo( PrivilegeContent pc ) {
		if( pc == null )
			return null;
		// Replaces any id already on pc before the insert. The returned string is that new id.
		pc.setId( String.valueOf( getNewId() ) );
		String sql = "insert into dataprivilege (prvid,prvno,name,catalog,entity,expression,description) values (?,?,?,?,?,?,?)";
		new DBOperator().dataExec(sql,new Object[]{pc.getId(),pc.getNo(),pc.getName(),pc.getCatalog(),pc.getEntity(),pc.getExpression(),pc.getDescription()});
		return pc.getId();
	}
	public static void removePrivilegeInfo( String id ) {
		// Links are deleted first, so no role or user keeps a privilege id whose dataprivilege row
		// is gone.
		String sql = "delete from role_privilege where prvid=" + id;
		new DBOperator().dataExec(sql);
		sql = "delete from user_dataprivilege where prvid=" + id;
		new DBOperator().dataExec(sql);
		sql = "delete from dataprivilege where prvid=" + id;
		new DBOperator().dataExec(sql);
	}
	public static void setPrivilegeInfo( PrivilegeContent pc ) {
		if( pc == null )
			return;
		// Catalog is not among the updated columns, so an existing privilege keeps its catalog.
		// String concatenation turns a null field into the text null inside the quotes.
		String sql = "update dataprivilege set " +
				     "name='" + pc.getName() + "'," +
				     "prvno='" + pc.getNo() + "'," +
				     "entity='" + pc.getEntity() + "'," +
				     "expression='" + pc.getExpression() + "'," +
				     "description='" + pc.getDescription() + "'" +
				     " where prvid=" + pc.getId();
		new DBOperator().dataExec(sql);
	}
	public static void grantRolePrivilege( String roleid,String prvid ) {
		String sql = "insert into role_privilege (roleid,prvid) values (" + roleid + "," + prvid+")";
		new DBOperator().dataExec(sql);
	}
	public static void revokeRolePrivilege( String roleid,String prvid ) {
		String sql = "delete from role_privilege where roleid=" + roleid + " and prvid=" + prvid;
		new DBOperator().dataExec(sql);
	}
	public static void revokeRoleAllPrivileges( String roleid ) {
		String sql = "delete from role_privilege where roleid=" + roleid;
		new DBOperator().dataExec(sql);
	}
	public static void revokeRoleCatalogAllPrivileges( String roleid,String cat ) {
		// Revokes only the role's privileges whose catalog equals cat. Grants in other catalogs
		// stay.
		String sql = "delete from role_privilege where roleid=" + roleid + " and prvid in (select prvid from dataprivilege where catalog='" + cat + "')";
		new DBOperator().dataExec(sql);
	}

	//***********************************************
	//	utilities
	//***********************************************
	private static synchronized int getNewId() {
		// Same rule as Position.getNewId: the maximum prvid plus one. An empty table or a parse
		// failure falls back to 1.
		String sql = "select max(prvid)+1 id from dataprivilege";
		Vector v = new DBOperator().dataSelect(sql);
		int newid = 1;
		try {
			newid = Integer.parseInt(((HashtableExtend)v.get(0)).getString("ID"));
		}
		catch(Exception e) {
		}
		return newid;
	}
	
	public static void main(String[] args) {
	}
}
