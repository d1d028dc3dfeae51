/*
 * Manages the registry of subsystems stored in the appsystem table, exposed through a single
 * shared instance from getManager. Reads return AppContent rows or plain rows, and the write
 * methods (addApp, saveApp, removeApp) each open a DbManager transaction. Around the table change,
 * they keep related records in step: the root user's system-administrator role in the console
 * system, and the new subsystem's first model, permission and administrator role. Any failed step
 * throws TransactionException, which leads to a rollback and a false result. Property lookups
 * build SQL only from a fixed list of column names.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.db.TransactionException;
import com.telsatix.co.service.AppService;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppManager implements AppService
{
    /**
     * Id of the console system itself; isConsoleApp compares against it, its AdminSystemManager
     * grants and revokes system-administrator roles, and getAllAppList filters out the same
     * literal 'console'.
     */
    public final static String CONSOLESYSTEMID = "console";
    /**
     * Lower-case appsystem columns that columnName accepts; only these strings are ever placed
     * into the SQL text of the property queries.
     */
    private static final String[] APP_COLUMNS = {"sysid","sysname","homepage","rootuser","sys_sort","sys_sync_user","sys_sync_org","sys_note"};
    private static Log log = LogFactory.getLog(AppManager.class);
    /**
     * Created eagerly when the class loads; the constructor is private, so getManager always
     * returns this one object.
     */
    private static AppManager instance=new AppManager();

    public static AppManager getManager(){
        return instance;
    }

    private AppManager() {
    }


    //获得所有系统列表（含控制台系统）
    public List getConsoleApps(){
        // Unlike getAllAppList, this keeps the console row and does not map rows to AppContent; on
        // any exception it logs at debug level and returns null, so callers must check for null.
        try {
            String sql = "select * from appsystem order by sysid asc";
            return DbManager.getDbManager().query2(sql);
        }catch (Exception ex) {
            log.debug("execute getConsoleApps() method of the AppManager.class Exception:",ex);
            return null;
        }
    }

    public static void main(String[] args) {
        try {
            // Manual check that prints how many rows getConsoleApps returns.
            AppManager app = AppManager.getManager();
            List list = app.getConsoleApps();
            log.info(list.size());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否是控制台系统的id
    public boolean isConsoleApp(AppContent app) {
        return isConsoleApp(app.getSYSID());
    }

    //判断是否是控制台系统的id
    public boolean isConsoleApp(String sysid) {
        // The constant is the receiver, so a null sysid yields false rather than a
        // NullPointerException.
        return AppManager.CONSOLESYSTEMID.equals(sysid);
    }

    //得到控制台系统信息
    public AppContent getConsoleApp() {
        return getApp(AppManager.CONSOLESYSTEMID);
    }

    //得到默认的系统
    public AppContent getDefaultApp() {
        // If SystemParameter gives a blank id, getApp returns an empty AppContent without
        // querying.
        return getApp(SystemParameter.getInstance().getSystemId());
    }

    //得到默认的系统id
    public String getDefaultAppId() {
        return SystemParameter.getInstance().getSystemId();
    }

    //获取系统列表
    public List getAllAppList() {
        String sql = "select * from appsystem where sysid<>'console' order by sysid";
        return DbManager.getDbManager().query2(sql,AppContent.class);
    }

    //获取一个系统
    public AppContent getApp(String sysid) {
        // A blank id skips the query; neither this nor a missing row yields null, so callers must
        // inspect fields to tell a real record from an empty one.
        if(StringUtil.isBlank(sysid))return new AppContent();
        String sql = "select * from appsystem where sysid=?";
        Object[] prms = {sysid};
        List rs=DbManager.getDbManager().query2(sql,prms,AppContent.class);
        // If several rows share the id, the first one returned wins.
        if(!rs.isEmpty())return (AppContent)rs.get(0);
        else return new AppContent();
    }

    //判断子系統是否存在
    public boolean existsApp(String sysid){
        String sql = "select 1 from appsystem where sysid=?";
        Object[] prms = {sysid};
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    //增加子系統
    public boolean addApp(AppContent app) {
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            // Order inside the transaction: insert the row, grant the root user the console admin
            // role, add a model, a permission and the "1" administrator role, log the action, then
            // commit.
            tx=dm.beginTransaction();
            addAppInner(app);
            // The root user is optional; only when one is set does it get the console
            // system-administrator role.
            if(!StringUtil.isBlank(app.getROOTUSER())) {
                if(!AdminSystemManager.getManager(AppManager.CONSOLESYSTEMID).grantUserSysAdminRole(app.getROOTUSER()))
                    throw new TransactionException();
            }

            //同步一个模块
            ModelContent model=new ModelContent();
            // The seeded model reuses the subsystem id as its model id and the subsystem name as
            // its model name.
            model.setSYSID(app.getSYSID());
            model.setMODELID(app.getSYSID());
            model.setMODELNAME(app.getSYSNAME());
            if(!ModelManager.getManager(app.getSYSID()).addModel(model))
                throw new TransactionException();

            //同步权限
            PermissionContent perm=new PermissionContent();
            // The permission copies the model's ids and name, so permission id equals model id
            // equals sysid.
            perm.setSYSID(model.getSYSID());
            perm.setMODELID(model.getMODELID());
            perm.setMODELNAME(model.getMODELNAME());
            perm.setPERMISSIONID(model.getMODELID());
            perm.setPERMISSIONNAME(model.getMODELNAME());
            if(!PermissionManager.getManager(app.getSYSID()).addPermission(perm))
                throw new TransactionException();
            //增加系统管理员角色
            RoleContent role=new RoleContent();
            role.setSYSID(app.getSYSID());
            // Role number "1" is the administrator role; its owner is filled only when a root user
            // was given.
            role.setROLENO("1");
            role.setROLENAME("系统管理员");
            role.setROLEEXPLAIN("");
            if(!StringUtil.isBlank(app.getROOTUSER())){
                role.setROLEOWNER(app.getROOTUSER());
            }
            if(!RoleManager.getManager(app.getSYSID()).addRole(role))
                throw new TransactionException();

            AdminLogManager.getManager().recordAdminAction("新增","子系统",app.getSYSID());
            tx.commit();
        }catch(Exception ex){
            // Every failure, whether a false result turned into TransactionException or any other
            // exception, ends here; the error is swallowed and reported only as false.
            tx.rollback();
            return false;
        }
        finally{
            // Runs after commit or rollback alike, so the transaction is always closed.
            dm.endTransaction();
        }
        return true;
    }

    //修改子系統
    public boolean saveApp(AppContent app) {
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            tx=dm.beginTransaction();
            AdminSystemManager asMgr=AdminSystemManager.getManager(AppManager.CONSOLESYSTEMID);
            // Must be read before saveAppInner overwrites the row; afterwards getApp would return
            // the new root user and the change would go unnoticed.
            String oldrootuser=getApp(app.getSYSID()).getROOTUSER();
            saveAppInner(app);
            // A null new root user throws NullPointerException here, which the catch turns into a
            // rollback and false.
            if(!app.getROOTUSER().equals(oldrootuser)) {
                // The old root user loses the console role only when isUserAdmin finds they
                // administer no other listed subsystem.
                if(!isUserAdmin(oldrootuser))
                    if(!asMgr.revokeUserSysAdminRole(oldrootuser))
                        throw new TransactionException();
                if(!asMgr.grantUserSysAdminRole(app.getROOTUSER()))
                    throw new TransactionException();
                // The new root user's admin organisations are reset in the subsystem's own admin
                // system, with null as the second argument.
                if(!AdminSystemManager.getManager(app.getSYSID()).setupUserAdminOrgs(app.getROOTUSER(),null))
                    throw new TransactionException();
            }
            AdminLogManager.getManager().recordAdminAction("修改","子系统",app.getSYSID());
            tx.commit();
        }catch(Exception ex){
            tx.rollback();
            return false;
        } finally{
            dm.endTransaction();
        }
        return true;
    }

    //批量删除子系统
    public boolean removeApp(String[] sysids) {
        // Null or empty input returns true at once, without opening a transaction.
        if(sysids==null||sysids.length==0)return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            tx=dm.beginTransaction();
            AdminSystemManager asMgr=AdminSystemManager.getManager(AppManager.CONSOLESYSTEMID);
            for(int i=0;i<sysids.length;i++) {
                if(StringUtil.isBlank(sysids[i]))
                    continue;
                // Root user and admin list are captured before the delete, because after
                // removeAppInner getApp would return an empty AppContent.
                String rootuser=getApp(sysids[i]).getROOTUSER();
                List adminlst=AdminSystemManager.getManager(sysids[i]).getAdminUserList();

                removeAppInner(sysids[i]);

                // Each former administrator keeps the console role if isUserAdmin, run after the
                // delete, still finds them administering some listed subsystem.
                if(!isUserAdmin(rootuser))
                    if(!asMgr.revokeUserSysAdminRole(rootuser))
                        throw new TransactionException();
                for(int j=0;j<adminlst.size();j++) {
                    String adminid=((UserContent)adminlst.get(j)).getUSERID();
                    if(!isUserAdmin(adminid))
                        if(!asMgr.revokeUserSysAdminRole(adminid))
                            throw new TransactionException();
                }
                AdminLogManager.getManager().recordAdminAction("删除","子系统",sysids[i]);
            }
            // One commit covers the whole batch; a failure on any id rolls back every deletion
            // made before it.
            tx.commit();
        }catch(Exception ex){
            tx.rollback();
            return false;
        } finally{
            dm.endTransaction();
        }
        return true;
    }


    //判断用户是否是系统管理员
    public boolean isUserAdmin(String userid) {
        // Scans only non-console subsystems (getAllAppList excludes console) and stops at the
        // first one whose admin system reports the user as admin.
        List applst=getAllAppList();
        for(int i=0;i<applst.size();i++){
            AppContent app=(AppContent)applst.get(i);
            if(AdminSystemManager.getManager(app.getSYSID()).isUserAdmin(userid))
                return true;
        }
        return false;
    }

    private void addAppInner(AppContent sys) throws TransactionException{
        String sql = "insert into appsystem " +
                     "(sysid,sysname,homepage,rootuser,sys_sort,sys_sync_user,sys_sync_org,sys_note) " +
                     "values (?,?,?,?,?,?,?,?)";
        Object[] prms = {sys.getSYSID(),sys.getSYSNAME(),sys.getHOMEPAGE(),sys.getROOTUSER(),sys.getSYS_SORT(),sys.getSYS_SYNC_USER(),sys.getSYS_SYNC_ORG(),sys.getSYS_NOTE()};
        try {
            // SQLException is wrapped in TransactionException so that the calling write method's
            // catch rolls the transaction back.
            DbManager.getDbManager().update(sql, prms);
            return;
        }
        catch (SQLException ex) {
            log.error("Error occurred when add app cause ", ex);
            throw new TransactionException(ex);
        }
    }

    private void saveAppInner(AppContent sys) throws TransactionException{
        String sql = "update appsystem set sysname=?,homepage=?,rootuser=?,sys_sort=?,sys_sync_user=?,sys_sync_org=?,sys_note=? where sysid=?";
        Object[] prms = {sys.getSYSNAME(),sys.getHOMEPAGE(),sys.getROOTUSER(),sys.getSYS_SORT(),sys.getSYS_SYNC_USER(),sys.getSYS_SYNC_ORG(),sys.getSYS_NOTE(),sys.getSYSID()};
        try {
            DbManager.getDbManager().update(sql, prms);
            return;
        }
        catch (SQLException ex) {
            log.error("Error occurred when save app cause ", ex);
            throw new TransactionException(ex);
        }
    }

    private void removeAppInner(String sysid) throws TransactionException{
        String sql = "delete from appsystem where sysid=?";
        Object[] prms = {sysid};
        try {
            DbManager.getDbManager().update(sql, prms);
            return;
        }
        catch (SQLException ex) {
            log.error("Error occurred when remove app cause ", ex);
            throw new TransactionException(ex);
        }
    }

    private static String columnName(String name){
        for(int i=0;i<APP_COLUMNS.length;i++){
            // Match ignores case and returns the canonical name, e.g. "SYSNAME" gives "sysname";
            // caller text never reaches the SQL.
            if(APP_COLUMNS[i].equalsIgnoreCase(name))return APP_COLUMNS[i];
        }
        throw new IllegalArgumentException("Unknown property: "+name);
    }

    public List findAppByProperty(String name, Object value){
        // An unknown property throws IllegalArgumentException out of this method, since nothing
        // here catches it.
        String sql=new StringBuilder("select * from appsystem where ").append(columnName(name)).append("=?").toString();
        Object[] prms = {value};
        return DbManager.getDbManager().query2(sql,prms,AppContent.class);
    }

    public boolean existsAppByProperty(String name, Object value){
        return existsAppByProperty(name, value, null);
    }

    public boolean existsAppByProperty(String name, Object value, String[] exptkey){
        String sql;
        Object[] prms;
        // With exptkey, the row whose sysid equals exptkey[0] is excluded, e.g. checking a name is
        // unique while editing app X; elements after the first are ignored.
        if(exptkey==null || exptkey.length<1){
            sql=new StringBuilder("select 1 from appsystem where ").append(columnName(name)).append("=?").toString();
            prms = new Object[]{value};
        }else{
            sql=new StringBuilder("select 1 from appsystem where sysid<>? and ").append(columnName(name)).append("=?").toString();
            prms = new Object[]{exptkey[0], value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }
}
