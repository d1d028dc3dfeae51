/*
 * Manages privilege catalogs in data_catalog and privileges in data_privilege, with one manager
 * per system id. getManager returns an instance cached per sysid in a static map and maps blank
 * ids to the configured system id. Reads, deletes and property searches filter by the manager's
 * own sysid field, while adds and saves take the system id from the passed content object. Batch
 * deletes run in one DbManager transaction, and single operations return update2's result
 * directly. Property searches place a column name into the SQL only after columnName accepts it.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.service.PrivilegeService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 权限管理器,包括权限与权限目录的管理。
 * 每个系统ID对应一个PrivilegeManager实例,系统ID缺省为本系统ID
 */
public class PrivilegeManager implements PrivilegeService {


    private static Log log = LogFactory.getLog( PrivilegeManager.class );

    /**
     * Read once from SystemParameter when the class loads. getManager and both constructors use it
     * in place of a blank id.
     */
    private static String defaultSysId=SystemParameter.getInstance().getSystemId();
    /**
     * Maps each sysid string to its PrivilegeManager. No entry is ever removed, so each instance
     * lasts as long as the class.
     */
    private static Map instanceMap=new HashMap();

    /**
     * 获取本系统的PrivilegeManager实例
     */
    public static PrivilegeManager getManager(){
        return getManager(defaultSysId);
    }
    /**
     * 获取指定系统ID的PrivilegeManager实例
     */
    public static PrivilegeManager getManager(String sysid){
        // A null or blank id resolves to the default id and so shares the default instance. The
        // first request for an id creates and stores an instance, and later requests return that
        // same one.
        if( StringUtil.isBlank(sysid) ) sysid=defaultSysId;
        PrivilegeManager instance=(PrivilegeManager)instanceMap.get(sysid);
        if (instance==null) {
            instance=new PrivilegeManager(sysid);
            instanceMap.put(sysid,instance);
        }
        return instance;
    }


    /**
     * 当前管理器的系统ID
     */
    private String sysid;

    public PrivilegeManager(){
        this(defaultSysId);
    }
    /**
     * Calling this constructor directly does not go through instanceMap, so new
     * PrivilegeManager("X") is a different object from getManager("X").
     */
    public PrivilegeManager(String sysid){
        super();
        if( StringUtil.isBlank(sysid) ) sysid=defaultSysId;
        this.sysid=sysid;
    }

    /**
     * 设置管理器所属系统id，在设置后，所有方法操作对象都将限制在该系统下
     * @param sysid 系统代码
     */
    public void setSystemId( String sysid ) {
        // Unlike the constructor, this has no blank-id fallback. Changing sysid on a cached
        // instance changes it for every caller that shares that instance.
        this.sysid=sysid;
    }


    /**
     * 新建权限目录
     */
    public boolean addCatalog( PrivilegeCatalogContent cat ) {
        // The row's sysid comes from cat.getSYSID(), not from this manager's sysid. A catalog can
        // therefore be stored under a system other than the one this manager's reads filter on.
        String sql="insert into data_catalog (sysid,catalogid,catalogname,parseclass,description) values (?,?,?,?,?)";
        Object[] prms={cat.getSYSID(),cat.getCATALOGID(),cat.getCATALOGNAME(),cat.getPARSECLASS(),cat.getDESCRIPTION()};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 保存权限目录修改
     */
    public boolean saveCatalog( PrivilegeCatalogContent cat ) {
        // Rows are matched by the catalog's own SYSID and CATALOGID. Only the name, parse class
        // and description change.
        String sql="update data_catalog set catalogname=?,parseclass=?,description=?  where sysid=? and catalogid=?";
        Object[] prms={cat.getCATALOGNAME(),cat.getPARSECLASS(),cat.getDESCRIPTION(),cat.getSYSID(),cat.getCATALOGID()};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 删除指定的权限目录
     */
    public boolean removeCatalog( String catid ) {
        String sql="delete from data_catalog where sysid=? and catalogid=?";
        // Deletes only the catalog row. Privileges filed under that catalog in data_privilege stay
        // until removeCatalogAllPrivileges is called.
        Object[] prms={sysid,catid};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 在一个事务中删除多个权限目录
     */
    public boolean removeCatalogs( String[] cats ) {
        // A null array returns true without touching the database. Blank ids are skipped, and each
        // delete is limited to this manager's sysid.
        if(cats==null) return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            // All deletes share one transaction. Any exception rolls back every delete, is logged,
            // and makes the method return false. endTransaction always runs in finally.
            tx=dm.beginTransaction();
            String sql="delete from data_catalog where sysid=? and catalogid=?";
            for( int i=0;i<cats.length;i++) {
                if( StringUtil.isBlank(cats[i])) continue;
                Object[] prms={sysid,cats[i]};
                DbManager.getDbManager().update(sql,prms);
            }
            tx.commit();
            return true;
        }
        catch( Exception e ) {
            tx.rollback();
            log.error("Error occurred in remove permission cause "+e.getMessage(),e);
            return false;
        }
        finally{
            dm.endTransaction();
        }
    }

    /**
     * 根据指定权限目录ID获取对应的权限目录
     */
    public PrivilegeCatalogContent getCatalog( String catid ) {
        // A blank id or no matching row gives an empty PrivilegeCatalogContent, not null.
        if( StringUtil.isBlank(catid) ) return new PrivilegeCatalogContent();
        String sql="select * from data_catalog where sysid=? and catalogid=?";
        Object[] prms={sysid,catid};
        List rs=DbManager.getDbManager().query2(sql,prms,PrivilegeCatalogContent.class);
        if( rs.isEmpty() ) return new PrivilegeCatalogContent();
        return (PrivilegeCatalogContent)rs.get(0);
    }

    /**
     * 列出所有权限目录
     */
    public List getAllCatalogList() {
        String sql="select * from data_catalog where sysid=? order by catalogid";
        Object[] prms={sysid};
        return DbManager.getDbManager().query2(sql,prms,PrivilegeCatalogContent.class);
    }

    /**
     * 提取所有指定property名称的值权限目录
     */
    public List findCatalogByProperty( String name,Object value ) {
        // sysid is bound first and value second, matching the order of the two placeholders.
        String sql=new StringBuilder("select * from data_catalog where sysid=? and ").append(columnName(name)).append("=?").toString();
        Object[] prms={sysid,value};
        return DbManager.getDbManager().query2(sql,prms,PrivilegeCatalogContent.class);
    }

    /**
     * 判断是否存在指定属性值的权限目录
     */
    public boolean existsCatalogByProperty( String name,Object value ) {
        return existsCatalogByProperty(name,value,null);
    }

    /**
     * 判断是否存在指定property名称和值的权限目录
     */
    public boolean existsCatalogByProperty( String name,Object value,String[] exptkey ) {
        String sql;
        Object[] prms;
        // exptkey[0] leaves out one catalog id within this system. For example, ("catalogname",
        // "Docs", {"C1"}) is true only if another catalog in sysid is named Docs.
        if( exptkey!=null && exptkey.length>=1 ) {
            sql=new StringBuilder("select 1 from data_catalog where sysid=? and catalogid<>? and ").append(columnName(name)).append("=?").toString();
            prms=new Object[]{sysid,exptkey[0],value};
        }
        else {
            sql=new StringBuilder("select 1 from data_catalog where sysid=? and ").append(columnName(name)).append("=?").toString();
            prms=new Object[]{sysid,value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    /**
     * 增加一个新权限
     */
    public boolean addPrivilege( PrivilegeContent priv ) {
        // The row is stored under priv.getSYSID(). Its key is the combination of sysid, catalogid
        // and privilegeid.
        String sql="insert into data_privilege (sysid,catalogid,privilegeid,privilegename,entity,acs,expression) values (?,?,?,?,?,?,?)";
        Object[] prms={priv.getSYSID(),priv.getCATALOGID(),priv.getPRIVILEGEID(),priv.getPRIVILEGENAME(),priv.getENTITY(),priv.getACS(),priv.getEXPRESSION()};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 保存一个权限修改
     */
    public boolean savePrivilege( PrivilegeContent priv ) {
        // Rows are matched by the privilege's own three-part key. Only the name, entity, acs and
        // expression are rewritten.
        String sql="update data_privilege set privilegename=?,entity=?,acs=?,expression=? where sysid=? and catalogid=? and privilegeid=?";
        Object[] prms={priv.getPRIVILEGENAME(),priv.getENTITY(),priv.getACS(),priv.getEXPRESSION(),priv.getSYSID(),priv.getCATALOGID(),priv.getPRIVILEGEID()};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 删除一个权限
     */
    public boolean removePrivilege( String catid,String privid ) {
        String sql="delete from data_privilege where sysid=? and catalogid=? and privilegeid=?";
        Object[] prms={sysid,catid,privid};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 批量删除权限
     */
    public boolean removePrivileges( PrivilegeContent[] privs ) {
        if( privs==null ) return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            tx=dm.beginTransaction();
            String sql="delete from data_privilege where sysid=? and catalogid=? and privilegeid=?";
            for( int i=0;i<privs.length;i++ ) {
                // Entries with a blank PRIVILEGEID are skipped. The catalog id comes from each
                // element and the sysid from the manager. A null element throws inside the try,
                // which rolls back the whole batch.
                if( StringUtil.isBlank(privs[i].getPRIVILEGEID())) continue;
                Object[] prms={sysid,privs[i].getCATALOGID(),privs[i].getPRIVILEGEID()};
                DbManager.getDbManager().update(sql,prms);
            }
            tx.commit();
            return true;
        }
        catch( Exception e ) {
            tx.rollback();
            log.error("Error occurred in remove permission cause "+e.getMessage(),e);
            return false;
        }
        finally {
            dm.endTransaction();
        }
    }

    /**
     * 删除指定目录的全部权限
     */
    public boolean removeCatalogAllPrivileges( String catid ){
        String sql="delete from data_privilege where sysid=? and catalogid=?";
        Object[] prms={sysid,catid};
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 获取一个权限定义
     */
    public PrivilegeContent getPrivilege( String catid,String privid ) {
        if( StringUtil.isBlank(catid) || StringUtil.isBlank(privid) ) return new PrivilegeContent();
        String sql="select * from data_privilege where sysid=? and catalogid=? and privilegeid=?";
        Object[] prms={sysid,catid,privid};
        List rs=DbManager.getDbManager().query2(sql,prms,PrivilegeContent.class);
        if( rs.isEmpty() ) return new PrivilegeContent();
        return (PrivilegeContent)rs.get(0);
    }

    /**
     * 获取指定权限目录下的全部权限
     */
    public List getCatalogPrivilegeList( String catid ) {
        // A blank catid falls back to every privilege in the system, ordered by catalog and then
        // by privilege id.
        if( StringUtil.isBlank(catid) ) return getAllPrivilegeList();
        String sql="select * from data_privilege where sysid=? and catalogid=? order by privilegeid";
        Object[] prms={sysid,catid};
        return DbManager.getDbManager().query2(sql,prms,PrivilegeContent.class);
    }

    /**
     * 获取全部权限定义
     * @return List of PrivilegeContent
     */
    public List getAllPrivilegeList() {
        String sql="select * from data_privilege where sysid=? order by catalogid,privilegeid";
        Object[] prms={sysid};
        return DbManager.getDbManager().query2(sql,prms,PrivilegeContent.class);
    }

    /**
     * 查找所有指定条件的权限
     */
    public List findPrivileges( String catid,String entity,String acs ) {
        // The filters nest. entity is applied only when catid is given, and acs only when both
        // catid and entity are given. For example, ("C1", "", "read") filters on sysid and
        // catalogid only, and acs is ignored. prms is rebuilt at each level so its length always
        // matches the placeholders.
        String sql="select * from data_privilege where sysid=? ";
        Object[] prms={sysid};
        if( !StringUtil.isBlank(catid) ) {
            sql+=" and catalogid=? ";
            prms=new Object[]{sysid,catid};
            if( !StringUtil.isBlank(entity) ) {
                sql+=" and entity=? ";
                prms=new Object[]{sysid,catid,entity};
                if( !StringUtil.isBlank(acs) ) {
                    sql+=" and acs=? ";
                    prms=new Object[]{sysid,catid,entity,acs};
                }
            }
        }
        return DbManager.getDbManager().query2(sql,prms,PrivilegeContent.class);
    }

    /**
     * 获取指定property名称的权限定义
     */
    public List findPrivilegeByProperty( String name,Object value ) {
        String sql=new StringBuilder("select * from data_privilege where sysid=? and ").
                append( columnName(name) ).append( "=?" ).toString();
        Object[] prms={sysid,value};
        return DbManager.getDbManager().query2( sql,prms,PrivilegeContent.class );
    }

    /**
     * 判断是否存在指定property值的权限（组合）
     */
    public boolean existsPrivilegeByProperty( String name,Object value ) {
        return  existsPrivilegeByProperty(name,value,null);
    }

    /**
     * 判断是否存在指定property值的权限（组合）
     * @param exptkey 指明排除某组合：catalogid+privilegeid
     */
    public boolean existsPrivilegeByProperty( String name,Object value,String[] exptkey ) {
        String sql;
        Object[] prms;
        // This branch needs at least two elements: exptkey[0] is a catalog id and exptkey[1] a
        // privilege id. The condition leaves out just the row identified by this sysid and those
        // ids, and it is not limited to this sysid, so matching rows in other systems count too.
        // For example, {"C1","P1"} in system S skips only S/C1/P1. A shorter array falls through
        // to the sysid-scoped query.
        if( exptkey!=null && exptkey.length>=2 ) {
            sql=new StringBuilder("select 1 from data_privilege where (sysid<>? or catalogid<>? or privilegeid<>?) and ").
                    append( columnName(name) ).append( "=?" ).toString();
            prms=new Object[]{sysid,exptkey[0],exptkey[1],value};
        }
        else {
             sql=new StringBuilder("select 1 from data_privilege where sysid=? and ").
                    append( columnName(name) ).append( "=?" ).toString();
             prms=new Object[]{sysid,value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    /**
     * 校验属性名（字段名）只由字母、数字和下划线组成
     */
    private static String columnName( String name ) {
        // Same rule as the other managers: an identifier-shaped name is returned unchanged, and
        // anything else throws IllegalArgumentException.
        if( name==null || !name.matches("[A-Za-z_][A-Za-z0-9_]*") ) {
            throw new IllegalArgumentException("Invalid property name: "+name);
        }
        return name;
    }
}
