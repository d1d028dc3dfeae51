/*
 * Keeps roles in role_info scoped by a system id, with one cached manager per sysid returned by
 * getManager. Roles "0" and "1" are looked up lazily and cached per instance as the reserved
 * organization-admin and system-admin roles, and isReservedRole compares ids against them. New
 * roles get an id one above the system's current maximum. Adds, saves and deletes also record an
 * admin action through the AdminLogManager for the same sysid. Property queries accept only column
 * names that columnName lets through.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.RoleContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.service.RoleService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 角色信息管理器
 * 职责：
 * 1。提供两个保留角色：“组织管理者(orgAdminRole,roleid=0)”、
 * “系统管理者(sysAdminRole,roleid=1)”
 * 2。提供角色信息的查询与维护
 *
 */
public class RoleManager implements RoleService {

    private static Log log = LogFactory.getLog( RoleManager.class );

    private static String defaultSysId=SystemParameter.getInstance().getSystemId();
    /**
     * Maps each sysid to its RoleManager. Entries are added by getManager and never removed.
     */
    private static Map instanceMap=new HashMap();

    /**
     * 获取本系统的RoleManager实例
     */
    public static RoleManager getManager(){
        return getManager(defaultSysId);
    }
    /**
     * 获取指定系统ID的RoleManager实例
     */
    public static RoleManager getManager(String sysid){
        // A blank id resolves to the default id. A new id creates and caches an instance, and
        // later calls reuse it.
        if( StringUtil.isBlank(sysid) ) sysid=defaultSysId;
        RoleManager instance=(RoleManager)instanceMap.get(sysid);
        if (instance==null) {
            instance=new RoleManager(sysid);
            instanceMap.put(sysid,instance);
        }
        return instance;
    }


    /**
     * 当前管理器的系统ID
     */
    private String sysid;

    public RoleManager(){
        this(defaultSysId);
    }
    /**
     * A direct construction does not go through instanceMap, so it is not the object getManager
     * returns for the same id.
     */
    public RoleManager(String sysid){
        super();
        if( StringUtil.isBlank(sysid) ) sysid=defaultSysId;
        this.sysid=sysid;
    }

    /**
     * 设置管理器所属系统id，在设置后，所有方法操作对象都将限制在该系统下
     * @param sysid 系统代码
     */
    public void setSystemId( String sysid ) {
        // There is no blank fallback here. superRole and adminRole are not cleared either, so a
        // cached reserved role stays as loaded under the earlier sysid.
        this.sysid=sysid;
    }

    /**
     * "组织管理者"角色(roleid=0)的对象定义。
     */
    private RoleContent superRole;

    /**
     * "系统管理者"角色(roleid=1)定义。
     */
    private RoleContent adminRole;



    /**
     * 是否缺省保留角色/岗位，即superRole和adminRole
     */
    public synchronized boolean isReservedRole( String roleid ){
        // A null id returns false. Otherwise both reserved roles are loaded and cached if needed,
        // and the id is compared with theirs. For example, "1" is true when role 1 exists in this
        // sysid.
        if( roleid!=null ){
            if(roleid.equals(getOrgAdminRole().getROLEID())||
               roleid.equals(getSysAdminRole().getROLEID())
              ) return true;
        }
        return false;
    }



    /**
     * 获取缺省的"组织管理者“角色/执行岗位
     * @return 对象实例
     */
    public synchronized RoleContent getOrgAdminRole(){
        // Filled once under the instance lock. A missing row caches an empty RoleContent, which is
        // not read again.
        if( superRole==null ) {
            superRole=getRole("0");
        }
        return superRole;
    }

    /**
     * 获取缺省的"系统管理者“角色/执行岗位
     * @return 对象实例
     */
    public synchronized RoleContent getSysAdminRole(){
        if( adminRole==null ) adminRole=getRole("1");
        return adminRole;
    }


    /**
     * 查询"角色信息"
     * @return Role Info
     */
    public RoleContent getRole( String roleid ) {
        // 检查有效性
        if( StringUtil.isBlank(roleid) ) return new RoleContent();
        // A blank id or no matching row gives an empty RoleContent, never null. Only the first row
        // is used.
        String sql="select * from role_info where sysid=? and roleid=?";
        Object[] prms={sysid,roleid};
        List rs=DbManager.getDbManager().query2( sql,prms,RoleContent.class);
        if( rs.isEmpty() ) return new RoleContent();
        return (RoleContent)rs.get(0);
    }

    /**
     * 返回系统的全部角色信息
     * @return List of RoleContent
     */
    public List getAllRoleList() {
        String sql="select * from role_info where sysid=? order by roleid";
        Object[] prms={sysid};
        return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
    }

    /**
     * 以指定属性名查询角色信息
     * @param name 属性名（即role_info字段名）
     * @param value 数值
     * @return List of RoleContent
     */
    public List findRoleByProperty( String name,Object value ) {
        String sql=new StringBuilder("select * from role_info where sysid=? and ").
                append( columnName(name) ).append( "=?" ).toString();
        Object[] prms={sysid,value};
        return DbManager.getDbManager().query2(sql,prms,RoleContent.class);
    }

    public boolean existsRoleByProperty(String name,Object value){
        return existsRoleByProperty(name,value,null);
    }
    public boolean existsRoleByProperty(String name,Object value,String[] exptkey){
        String sql;
        Object[] prms;
        // exptkey[0] leaves out one roleid within this sysid. For example, ("rolename", "Admin",
        // {"5"}) is true only if a role other than 5 in this system has that name.
        if( exptkey!=null && exptkey.length>=1 ) {
            sql=new StringBuilder("select 1 from role_info where sysid=? and roleid<>? and ").
                    append( columnName(name) ).append( "=?" ).toString();
            prms=new Object[]{sysid,exptkey[0],value};
        }
        else {
            sql=new StringBuilder("select 1 from role_info where sysid=? and ").
                    append( columnName(name) ).append( "=?" ).toString();
            prms=new Object[]{sysid,value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    /**
     * 增加一个角色
     */
    public boolean addRole(RoleContent role ) {
        String sql="insert into role_info (sysid,roleid,roleno,rolename,roleexplain,roleowner) values (?,?,?,?,?,?)";
        // The new id is computed within the manager's sysid, while the row is stored under
        // role.getSYSID(). The id is set on the passed object before the insert.
        role.setROLEID(createNewId());
        Object[] prms={role.getSYSID(),role.getROLEID(),role.getROLENO(),role.getROLENAME(),role.getROLEEXPLAIN(),role.getROLEOWNER()};
        // Logged before the insert runs, so the entry exists whatever update2 returns.
        AdminLogManager.getManager(sysid).recordAdminAction("新增", "角色", role.getROLEID());
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 修改保存
     */
    public boolean saveRole( RoleContent role ) {
        String sql="update role_info set roleno=?,rolename=?,roleexplain=?,roleowner=? where sysid=? and roleid=?";
        Object[] prms={role.getROLENO(),role.getROLENAME(),role.getROLEEXPLAIN(),role.getROLEOWNER(),role.getSYSID(),role.getROLEID()};
        AdminLogManager.getManager(sysid).recordAdminAction("修改", "角色", role.getROLEID());
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 删除指定角色（数组）
     */
    public boolean removeRoles( String[] roleids ){
        if( roleids==null ) return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            tx=dm.beginTransaction();
            String sql="delete from role_info where sysid=? and roleid=?";
            for( int i=0;i<roleids.length;i++ ) {
                if( StringUtil.isBlank(roleids[i])) continue;
                Object[] prms={sysid,roleids[i]};
                DbManager.getDbManager().update(sql,prms);
                // Here the action is recorded after each delete, inside the transaction. An
                // exception from recording it also rolls back the deletes.
                AdminLogManager.getManager(sysid).recordAdminAction("删除", "角色", roleids[i]);
            }
            tx.commit();
            return true;
        }
        catch( Exception e ) {
            tx.rollback();
            log.error("Error occurred in remove role cause "+e.getMessage(),e);
            return false;
        }
        finally {
            dm.endTransaction();
        }
    }

    /**
     * 获取新的roleid号码
     * @return roleid
     */
    private String createNewId(){
        // Computes the maximum roleid plus one within this system, so a maximum of 4 gives "5".
        // With no roles the maximum is null, toString throws, and the catch leaves "1". The map is
        // read with the upper-case key "ROLEID".
        String sql="select (max(roleid)+1) roleid from role_info where sysid=?";
        Object[] prms={sysid};
        List rs=DbManager.getDbManager().query2(sql,prms);
        String roleid="1";//从1开始
        try {
            roleid=((Map)rs.get(0)).get("ROLEID").toString();
        }
        catch(Exception e){
            ;
        }
        return roleid;
    }

    /**
     * 校验属性名（字段名）只由字母、数字和下划线组成
     */
    private static String columnName( String name ) {
        // Accepts only names that start with a letter or underscore and continue with letters,
        // digits or underscores. Anything else throws IllegalArgumentException before the SQL is
        // built.
        if( name==null || !name.matches("[A-Za-z_][A-Za-z0-9_]*") ) {
            throw new IllegalArgumentException("Invalid property name: "+name);
        }
        return name;
    }

}
