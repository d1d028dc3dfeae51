/*
 * Records login and logout events in user_log and reads them back. Listing and clearing are scoped
 * to the system id held by each manager. getManager keeps one cached manager per system id in a
 * static map and falls back to the default id from SystemParameter when the id is blank.
 * recordUserLogon inserts a row keyed by session id with the current time, and recordUserLogout
 * later stamps the logout time on the row with the same session id, so both calls must pass the
 * same value.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.UserLogService;
import com.telsatix.co.util.DateUtil;
import com.telsatix.co.util.StringUtil;
import com.telsatix.co.util.SystemParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserLogManager implements UserLogService {
	
    private static Log log = LogFactory.getLog(UserLogManager.class);
    /**
     * This is read once when the class is initialised.
     */
    private static String defaultSysId = SystemParameter.getInstance().getSystemId();
    private static Map instanceMap = new HashMap();
    
    public static UserLogManager getManager(){
        return getManager(defaultSysId);
    }
    
    public static UserLogManager getManager(String sysid){
        if(StringUtil.isBlank(sysid)){
            sysid = defaultSysId;
        }
        UserLogManager instance = (UserLogManager)instanceMap.get(sysid);
        if(instance==null){
            instance = new UserLogManager(sysid);
            instanceMap.put(sysid,instance);
        }
        return instance;
    }
    
    private String sysid;
	
    public UserLogManager() {
        this(defaultSysId);
    }
    
    /**
     * Managers built with a constructor are not stored in instanceMap, so they are separate
     * objects from the ones getManager returns.
     */
    public UserLogManager(String sysid) {
        if(StringUtil.isBlank(sysid)){
            sysid = defaultSysId;
        }
        this.sysid = sysid;
    }
    
    /**
     * Unlike the constructor, this applies no blank-id fallback. The instance also keeps its old
     * key in instanceMap, so a cached manager changed here is still returned for its former id.
     */
    public void setSystemId(String sysid){
    	this.sysid = sysid;
    }
    
    public boolean recordUserLogon(String sessionid,String userid,String ip){
    	return recordUserLogon(sessionid,UserManager.getManager().getUser(userid),ip);
    }
    
    public boolean recordUserLogon(String sessionid,UserContent user,String ip){
    	String sql = "insert into user_log (sessionid,userid,login,username,sysid,logintime,clientip) values (?,?,?,?,?,?,?)";
    	Object[] prms = new Object[]{sessionid,user.getUSERID(),user.getLOGIN(),user.getUSERNAME(),sysid,DateUtil.date2String(new Date(),"yyyy-MM-dd HH:mm:ss"),ip};
    	return DbManager.getDbManager().update2(sql,prms);
    }
    
    public boolean recordUserLogout(String sessionid){
    	// Rows are matched by session id alone, without sysid, so the row is updated whichever
    	// system recorded it.
    	String sql = "update user_log set logouttime=? where sessionid=?";
    	Object[] prms = new Object[]{DateUtil.date2String(new Date(),"yyyy-MM-dd HH:mm:ss"),sessionid};
    	return DbManager.getDbManager().update2(sql,prms);
    }
    
    public List getAllUserLogList(){
    	String sql = "select * from user_log where sysid=? order by logintime desc";
    	Object[] prms = new Object[]{sysid};
    	return DbManager.getDbManager().query2(sql,prms,UserLogContent.class);
    }
    
    public List getUserLogList(String userid){
    	String sql = "select * from user_log where sysid=? and userid=? order by logintime desc";
    	Object[] prms = new Object[]{sysid,userid};    
    	return DbManager.getDbManager().query2(sql,prms,UserLogContent.class);
    }
    
    public UserLogContent getUserLog(String sessionid){
    	String sql = "select * from user_log where sessionid=?";
    	Object[] prms = new Object[]{sessionid};    
    	List rs = DbManager.getDbManager().query2(sql,prms,UserLogContent.class);    	
    	// A missing session yields an empty UserLogContent rather than null. If several rows share
    	// the session id, the first row returned is used.
    	if(rs.isEmpty()){
			return new UserLogContent();
		}
    	return (UserLogContent)rs.get(0);
    }
    
    public List findUserLogs(String nameorlogin,String begintime,String endtime){
    	String sql = "select * from user_log where sysid=? ";
    	List params = new ArrayList();
    	params.add(sysid);
    	if(!StringUtil.isBlank(nameorlogin)){
    		sql += "and (login like ? or username like ?) ";
    		params.add("%"+nameorlogin+"%");
    		params.add("%"+nameorlogin+"%");
    	}
    	if(!StringUtil.isBlank(begintime)){
    		sql += "and logintime>=? ";
    		// Adding the start and end of the day makes a bare date an inclusive whole-day bound.
    		// For example, nameorlogin "ad" with both times blank gives the parameters sysid,
    		// "%ad%", "%ad%". The trailing space on each fragment keeps "order by" separated.
    		params.add(begintime+" "+"00:00:00");
    	}
    	if(!StringUtil.isBlank(endtime)){
    		sql += "and logintime<=? ";
    		params.add(endtime+" "+"23:59:59");
    	}
    	sql += "order by logintime desc";
    	return DbManager.getDbManager().query2(sql,params.toArray(),UserLogContent.class);
    }
    
    public boolean clearAllUserLogs(){
    	String sql = "delete from user_log where sysid=?";
    	Object[] prms = new Object[]{sysid};  
    	return DbManager.getDbManager().update2(sql, prms);     	
    }
    
}
