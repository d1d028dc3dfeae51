/*
 * Keeps position records in the position_info table, reading and writing them through DbManager's
 * query2, update2 and update calls, with one shared instance returned by getManager. Lookups
 * return an empty PositionContent instead of null when the id is blank or has no row, and the
 * position with posid "0" is cached after its first lookup. Inserts take their id from
 * createNewId, which is one more than the current maximum. Each add, save and non-blank delete
 * also records an admin action through AdminLogManager. Property queries place a column name into
 * the SQL only after columnName accepts it, and values are always bound as parameters.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.PositionContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.db.Transaction;
import com.telsatix.co.service.PositionService;
import com.telsatix.co.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 岗位信息管理器
 * 职责：
 *    1。提供默认岗位(posid=0)
 *    2。提供岗位信息的查询与维护
 *
 */
public class PositionManager implements PositionService {

    /**
     * "默认岗位"的内码
     */
    public static final String DEFAULTPOSID="0";

    private static Log log = LogFactory.getLog( PositionManager.class );

    /**
     * "默认岗位"的对象定义，首次使用时加载。
     */
    private static PositionContent defPos;

    /**
     * Created eagerly when the class loads, so getManager always returns this same object.
     */
    private static PositionManager instance=new PositionManager();

    public static PositionManager getManager(){
        return instance;
    }

    /**
     * 获取默认岗位
     * @return 岗位对象实例
     */
    public synchronized PositionContent getDefaultPosition(){
        // The cache is filled under the instance lock, so concurrent first callers query only
        // once. A missing row still yields a non-null empty object, which is cached as well and
        // not read again.
        if( defPos==null ) {
            defPos=getPosition(DEFAULTPOSID);
        }
        return defPos;
    }

    /**
     * 根据岗位内码获取岗位信息
     * @param posid 岗位内码
     * @return 如果岗位存在，则返回岗位对象实例；否则，返回（"新"对象实例）。
     */
    public PositionContent getPosition( String posid ) {
        // A blank id or a query with no rows gives a fresh empty PositionContent, so callers never
        // get null. When rows come back, only the first is used.
        if( StringUtil.isBlank(posid) ) return new PositionContent();
        String sql="select * from position_info where posid=?";
        Object[] prms={posid};
        List rs=DbManager.getDbManager().query2(sql,prms,PositionContent.class);
        if( rs.isEmpty() ) return new PositionContent();
        return (PositionContent)rs.get(0);
    }

    /**
     * 返回机构的全部岗位信息
     * @return List of PositionContent
     */
    public List getAllPositionList() {
        String sql="select * from position_info order by posid";
        return DbManager.getDbManager().query2(sql,PositionContent.class);
    }

    /**
     * 以指定属性名查询岗位信息
     * @param name 属性名（即position_info字段名）
     * @param value 数值
     * @return List of PositionContent
     */
    public List findPositionByProperty( String name,Object value ) {
        String sql=new StringBuilder("select * from position_info where ").
                append( columnName(name) ).append( "=?" ).toString();
        Object[] prms={value};
        return DbManager.getDbManager().query2(sql,prms,PositionContent.class);
    }

    public boolean existsPositionByProperty(String name,Object value){
        return existsPositionByProperty(name,value,null);
    }
    public boolean existsPositionByProperty(String name,Object value,String[] exptkey){
        String sql;
        Object[] prms;
        // exptkey[0] names one posid to leave out, so a value held only by that position counts as
        // absent. For example, ("posname", "Clerk", {"3"}) is true only if a position other than 3
        // is named Clerk. A null or empty array checks every row.
        if( exptkey!=null && exptkey.length>=1 ) {
            sql=new StringBuilder("select 1 from position_info where posid<>? and ").
                    append( columnName(name) ).append( "=?" ).toString();
            prms=new Object[]{exptkey[0],value};
        }
        else {
            sql=new StringBuilder("select 1 from position_info where ").
                    append( columnName(name) ).append( "=?" ).toString();
            prms=new Object[]{value};
        }
        return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    /**
     * 增加一个岗位
     */
    public boolean addPosition( PositionContent pos ) {
        String sql="insert into position_info (posid,posname,posno,posowner,description) values (?,?,?,?,?)";
        // The id is set on the passed object before the insert, so the caller sees the assigned
        // posid afterward whatever update2 returns.
        pos.setPOSID(createNewId());
        Object[] prms={pos.getPOSID(),pos.getPOSNAME(),pos.getPOSNO(),pos.getPOSOWNER(),pos.getDESCRIPTION()};
        // The admin action is recorded before the insert runs, so the log entry is written whether
        // or not update2 succeeds.
        AdminLogManager.getManager().recordAdminAction("新增", "岗位", pos.getPOSID());
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 删除指定岗位（数组）
     */
    public boolean removePosition( String[] posids ){
        // A null array returns true without touching the database. Blank entries inside the array
        // are skipped.
        if( posids==null ) return true;
        DbManager dm=DbManager.getDbManager();
        Transaction tx=null;
        try {
            // All deletes share one transaction. Any exception rolls all of them back, is logged,
            // and makes the method return false. endTransaction runs in finally in every case.
            tx=dm.beginTransaction();
            String sql="delete from position_info where posid=?";
            for( int i=0;i<posids.length;i++ ) {
                if( StringUtil.isBlank(posids[i])) continue;
                Object[] prms={posids[i]};
                AdminLogManager.getManager().recordAdminAction("删除", "岗位", posids[i]);
                DbManager.getDbManager().update(sql,prms);
            }
            tx.commit();
            return true;
        }
        catch( Exception e ) {
            tx.rollback();
            log.error("Error occurred when delete position cause ",e);
            return false;
        }
        finally {
            dm.endTransaction();
        }
    }

    /**
     * 修改保存
     */
    public boolean savePosition( PositionContent pos ) {
        String sql="update position_info set posname=?,posno=?,posowner=?,description=? where posid=?";
        Object[] prms={pos.getPOSNAME(),pos.getPOSNO(),pos.getPOSOWNER(),pos.getDESCRIPTION(),pos.getPOSID()};
        AdminLogManager.getManager().recordAdminAction("修改", "岗位", pos.getPOSID());
        return DbManager.getDbManager().update2(sql,prms);
    }

    /**
     * 获取新的POSID号码
     * @return Position Id
     */
    private synchronized String createNewId(){
        // Computes the maximum posid plus one, so a maximum of 7 gives "8". On an empty table the
        // maximum is null, so toString throws and the caught exception leaves "1". The same
        // happens if no row comes back. The result map is read with the upper-case key "POSID".
        String sql="select max(posid)+1 posid from position_info";
        List rs=DbManager.getDbManager().query2(sql);
        String posid="1";//从1开始
        try {
            posid=((Map)rs.get(0)).get("POSID").toString();
        }
        catch( Exception e){
            ;
        }
        return posid;
    }

    /**
     * 校验属性名（字段名）只由字母、数字和下划线组成
     */
    private static String columnName( String name ) {
        // Accepts a letter or underscore followed by letters, digits or underscores. "posname"
        // passes, while "posname=1 or 1" throws IllegalArgumentException before any SQL is built.
        if( name==null || !name.matches("[A-Za-z_][A-Za-z0-9_]*") ) {
            throw new IllegalArgumentException("Invalid property name: "+name);
        }
        return name;
    }

    public static void main( String[] args ) {
        ;
    }


}
