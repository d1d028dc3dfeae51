package com.telsatix.co.manage;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserMapping;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.UserService;
import com.telsatix.co.util.DESUtil;
import com.telsatix.co.util.DateUtil;
import com.telsatix.co.util.StringUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads and writes user_info. The reserved super user is the row with userid "0".
 */
public class UserManager implements UserService {
	
    private static UserManager instance = new UserManager();
    private static UserContent superUser;
    
    private static Log log = LogFactory.getLog(UserManager.class);
    
	public static UserManager getManager(){
		return instance;
	}
    
	
    public synchronized boolean isReservedUser(String userid){
        if(userid!=null && userid.equals(getSuperUser().getUSERID())){
            return true;
        }
        return false;
    }
    
    public synchronized boolean isReservedUser(UserContent user){
        if(user!=null && user.equals(getSuperUser())){
            return true;
        }        
        return false;
    }
    
    /**
     * Looked up once and kept in a static field, so later changes to user "0" are not seen.
     */
    public synchronized UserContent getSuperUser(){
        if(superUser==null){
            superUser = getUser("0");
        }
        return superUser;
    }
    
    /**
     * Checks the id text only, with no database lookup.
     */
    public boolean isSuperUser(String userid){
        if(userid!=null && userid.equals("0")){
            return true;
        }
        return false;
    }
    
    /**
     * 根据用户ID获取登陆名
     * @param userid 用户ID
     * @return 登陆名
     */
    public String getUserLoginName(String userid) {
        // A blank id and a missing row both give "".
        if (StringUtil.isBlank(userid)) {
            return "";
        }
        String sql = "select login from user_info where userid=?";
        Object[] prms = new Object[1];
        prms[0] = userid;
        List rs = DbManager.getDbManager().query2(sql, prms);
        return rs.isEmpty() ? "" : ((Map)rs.get(0)).get("login").toString();
    }
    
    /**
     * Never returns null. Callers such as recordUserLogon read fields straight from the result.
     */
    public UserContent getUser(String userid){
    	if(StringUtil.isBlank(userid)){
    		return new UserContent();
    	}
    	String sql = "select * from user_info where userid=?";
    	Object[] prms = new Object[]{userid};    	
    	List rs = DbManager.getDbManager().query2(sql,prms,UserContent.class);    	
    	if(rs.isEmpty()){
			return new UserContent();
		}    	
    	return (UserContent)rs.get(0);
	}

    /**
     * 根据用户名的的登录名获取用户信息
     * @param loginName 登录名
     * @return 用户信息
     */
    public UserContent getUserContent(String loginName) {
        if (StringUtil.isBlank(loginName)) {
            return new UserContent();
        }
        String sql = "select * from user_info where login=?";
        Object[] prms = new Object[1];
        prms[0] = loginName;
        List rs = DbManager.getDbManager().query2(sql, prms, UserContent.class);
        if (rs.isEmpty()) {
            return new UserContent();
        } else {
            return (UserContent) rs.get(0);
        }
    }
    
    public List getAllUserList(){
    	String sql = "select * from user_info order by userid";
    	return DbManager.getDbManager().query2(sql,UserContent.class);
    }
    
    /**
     * Unlike getUserContent, a blank login still runs the query.
     */
    public UserContent getUserByLogin(String login){
    	String sql = "select * from user_info where login=?";
    	Object[] prms = new Object[]{login};
    	List rs = DbManager.getDbManager().query2(sql,prms,UserContent.class);    	
    	if(rs.isEmpty()){
			return new UserContent();
		}    	
    	return (UserContent)rs.get(0);
    }
    
    /**
     * 根据属性字段和属性值来获取用户列表(精确匹配)
     * @return 用户列表
     */
    public List findUserByProperty(String name,Object value){
    	// name is put into the SQL text as a column name, so it must be a user_info column. Only
    	// value is bound.
    	String sql = "select * from user_info where "+name+"=?";
    	Object[] prms = new Object[]{value};
    	return DbManager.getDbManager().query2(sql,prms,UserContent.class);
    }
    
    /**
     * 判断是否存在相同的属性值
     * @param name 属性名
     * @param value 属性值
     * @return true or false
     */
    public boolean existsUserByProperty(String name, Object value){
    	return existsUserByProperty(name,value,null);
    }
    
    /**
     * 判断是否存在相同的属性值,并且要排除某个对象
     * @param name 属性名
     * @param value 属性值
     * @param exptkey 排除条件字段值，这里指用户ID
     * @return true or false
     */
    public boolean existsUserByProperty(String name, Object value, String[] exptkey) {
    	// Only exptkey[0] is used. Leaving out that userid lets an edited user keep its own
    	// current value without counting as a clash.
    	String sql;
    	Object[] prms;
    	if(exptkey!=null && exptkey.length>=1){
    		sql = "select 1 from user_info where userid<>? and "+name+"=?";
    		prms = new Object[]{exptkey[0],value};
    	}else{
    		sql = "select 1 from user_info where "+name+"=?";
    		prms = new Object[]{value};
    	}
		return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }

    /**
     * If the insert fails, no mapping or admin log is written. Results from addUserMapp are not
     * checked. Any exception gives false, and mappings already added stay.
     */
    public synchronized boolean addUser(UserContent user) {
    	try{
	    	String sql = "insert into user_info (userid,username,userno,login,pw,sex,birthday,nativeplace,nation,zjmm,headship,distinction,telephone,fax,email,photo,res,orgid,status,extend1,extend2,extend3,extend4,extend5,extend6) " +
	    			"values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    	// The id is set on the caller's object before the insert, even if the insert later
	    	// fails.
	    	user.setUSERID(createNewId());//标识新添加的用户
	    	Object[] prms = new Object[]{user.getUSERID(),user.getUSERNAME(),user.getUSERNO(),
	    			user.getLOGIN(),DESUtil.encryptMethod(user.getPW()),user.getSEX(),
	    			DateUtil.string2SqlDate(user.getBIRTHDAY()),user.getNATIVEPLACE(),
	    			user.getNATION(),user.getZJMM(),user.getHEADSHIP(),user.getDISTINCTION(),
	    			user.getTELEPHONE(),user.getFAX(),user.getEMAIL(),user.getPHOTO(),
	    			user.getRES(),user.getORGID(),user.getSTATUS(),user.getEXTEND1(),
	    			user.getEXTEND2(),user.getEXTEND3(),user.getEXTEND4(),user.getEXTEND5(),
	    			user.getEXTEND6()};
	    	if(!DbManager.getDbManager().update2(sql,prms))//用户未加入则不加映射和日志
	    		return false;
	    	/**
	    	 * 添加新用户时,为所有控制台管理的子系统加入该用户的映射关系
	    	 */
	    	AppManager app = AppManager.getManager();
	        UserMappingManager userMappMgr = UserMappingManager.getManager();
	        
	        // Each row is a map; the subsystem id is read from key "sysid".
	        List appList = app.getConsoleApps();
	        int appCount = appList.size();
	        
	        for(int i=0;i<appCount;i++){	        	
	        	Map appRow = new HashMap();
	        	UserMapping userMapp = new UserMapping();
	        	
	        	appRow = (Map) appList.get(i);
	        	userMapp.setSysId((String)appRow.get("sysid"));//为管理的子系统ID
	        	userMapp.setUserId(user.getLOGIN());//为管理的子系统的登陆名
	        	userMapp.setMappingUser(user.getLOGIN());//为登陆名
	        	
	        	userMappMgr.addUserMapp(userMapp);
	        }
			AdminLogManager.getManager().recordAdminAction("新增", "用户", user.getUSERID());

    		return true;
    	}catch (Exception e) {
    		log.debug("execute addUser() method of the UserManager.class Exception.",e);
    		return false;
		}
    }

    /**
     * pw is not part of this update. Passwords change only through changePassword, activateUser or
     * resetUserPassword.
     */
    public synchronized boolean saveUser(UserContent user) {
    	String sql = "update user_info set username=?,userno=?,login=?,sex=?,birthday=?,nativeplace=?,nation=?,zjmm=?," +
    			"headship=?,distinction=?,telephone=?,fax=?,email=?,photo=?,res=?,orgid=?,status=?,extend1=?,extend2=?," +
    			"extend3=?,extend4=?,extend5=?,extend6=? where userid=?";
    	Object[] prms = new Object[]{user.getUSERNAME(),user.getUSERNO(),user.getLOGIN(),
    			user.getSEX(),DateUtil.string2SqlDate(user.getBIRTHDAY()),user.getNATIVEPLACE(),
    			user.getNATION(),user.getZJMM(),user.getHEADSHIP(),user.getDISTINCTION(),
    			user.getTELEPHONE(),user.getFAX(),user.getEMAIL(),user.getPHOTO(),
    			user.getRES(),user.getORGID(),user.getSTATUS(),user.getEXTEND1(),user.getEXTEND2(),
    			user.getEXTEND3(),user.getEXTEND4(),user.getEXTEND5(),user.getEXTEND6(),user.getUSERID()};
         /**
    	   * 修改用户时,如果有尚未映射的子系统,自动添加映射关系
    	   */
    	   AppManager app = AppManager.getManager();
	       UserMappingManager userMappMgr = UserMappingManager.getManager();	      
	        
	       List appList = app.getConsoleApps();
	       int appCount = appList.size();
	        
		        for(int i=0;i<appCount;i++){	        	
		        	Map appRow = new HashMap();
		        	UserMapping userMapp = new UserMapping();
		        	
		        	appRow = (Map) appList.get(i);
		        	String sysId = (String)appRow.get("sysid");//为管理的子系统ID

		        	String userId = user.getLOGIN();//为登陆名
		        	
		        	List list = userMappMgr.findUserMapp(sysId, userId);
		        	// Mappings are found by login. After a login change, a mapping for the new
		        	// login is added and the old one is left.
		        	if(list.size()<=0){//如果在对应的数据库中没有找到,则自动的添加映射关系
		        		userMapp.setSysId(sysId);
		        		userMapp.setUserId(userId);
			        	userMapp.setMappingUser(user.getLOGIN());//为登陆名
			        	userMappMgr.addUserMapp(userMapp);
		        	}
		        }
		 AdminLogManager.getManager().recordAdminAction("修改", "用户", user.getUSERID());
		 return DbManager.getDbManager().update2(sql,prms);
    }
    
    /**
     * Only the user_info row is deleted. Mappings and app relations are not touched here.
     */
    public boolean removeUser(String userid) {
    	String sql = "delete from user_info where userid=?";
    	Object[] prms = new Object[]{userid}; 
		AdminLogManager.getManager().recordAdminAction("删除", "用户", userid);
		return DbManager.getDbManager().update2(sql,prms);
    }
    
    public boolean alterUserStatus(String userid,String status){
    	String sql = "update user_info set status=? where userid=?";
    	Object[] prms = new Object[]{status,userid};
    	return DbManager.getDbManager().update2(sql,prms);
    }
    
    /**
     * Returns -1 for an unknown login, -2 for a wrong password, -3 for status "1" and -4 for
     * status "2". Otherwise it records the login time and returns the numeric user id, which is 0
     * for the super user. A non-numeric id throws NumberFormatException.
     */
    public int authorize(String login,String password) {
    	long bef = System.currentTimeMillis();
    	List userlst = findUserByProperty("login",login);
    	if(userlst.isEmpty()){//登录名错误
    		return -1;
    	}else{
    		UserContent user = (UserContent)userlst.get(0);
    		if(!verifyPassword(login,password)){//密码错误
    			return -2;
    		}else{
    			if("1".equals(user.getSTATUS())){
    				return -3;
    			}else if("2".equals(user.getSTATUS())){
    				return -4;
    			}else{
    				recodUserLogon(user.getUSERID());
    				long aft = System.currentTimeMillis();
    				System.out.println("==authorize time===>"+(aft-bef));
    				return Integer.parseInt(user.getUSERID());
    			}
    		}
    	}
    }
    
    /**
     * 根据用户登录名和密码验证用户
     * @param login 用户登录名
     * @param password 用户密码
     * @return true or false
     */
    public boolean verifyPassword(String login,String password){
    	// Compares the encrypted form with the stored pw. This only works while encryptMethod
    	// gives the same output for the same input.
    	password = DESUtil.encryptMethod(password);
    	String sql = "select 1 from user_info where login=? and pw=?";    	
    	Object[] prms = new Object[]{login,password};
    	return !DbManager.getDbManager().query2(sql,prms).isEmpty();
    }
    
    /**
     * 根据用户信息和密码验证用户
     * @param user 用户信息
     * @param password 用户的密码
     * @return true or false
     */
    public boolean verifyPassword(UserContent user,String password){
    	// A null user or stored pw ends in the catch and gives false.
    	password = DESUtil.encryptMethod(password);
    	try{
    		return user.getPW().equals(password);
    	}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }
    
    public boolean changePassword(String userid,String password){
    	password = DESUtil.encryptMethod(password);
    	String sql = "update user_info set pw=? where userid=?";
    	Object[] prms = new Object[]{password,userid};
    	return DbManager.getDbManager().update2(sql,prms);
    }
    
    /**
     * 激活用户状态，使其从新设密码
     * @param userid 用户ID
     * @param password 新密码
     * @return true or false
     */
    public boolean activateUser(String userid, String password){
        password = DESUtil.encryptMethod(password);
        // Status "0" is one that authorize lets log on.
        String sql = "update user_info set pw=?,status='0' where userid=?";
        Object[] prms = new Object[]{password, userid};
        return DbManager.getDbManager().update2(sql,prms);
    }
    
    /**
     * 管理员重置用户密码
     */
    public boolean resetUserPassword(String userid, String password) {
        password = DESUtil.encryptMethod(password);
        // Status "3" is not rejected by authorize, so a reset user can still log on.
        String sql = "update user_info set pw=?,status='3' where userid=?";
        Object[] prms = new Object[]{password, userid};
        return DbManager.getDbManager().update2(sql, prms);
    }
    
    public synchronized boolean recodUserLogon(String userid){
    	String sql = "update user_info set lastlogintime=? where userid=?";
    	Object[] prms = new Object[]{new Timestamp(new Date().getTime()),userid};
    	return DbManager.getDbManager().update2(sql,prms);
    }
    
    /**
     * The next id is max(userid)+1, so a highest id of 41 gives "42". An empty table gives a null
     * max, and any error falls back to "1".
     */
    private synchronized String createNewId() {
    	String sql = "select (max(userid)+1) userid from user_info";
    	List rs = DbManager.getDbManager().query2(sql);
    	String userid = "1";//默认id
    	try {
			userid = ((Map)rs.get(0)).get("USERID").toString();
		} catch (Exception e) {
		}
    	return userid;
	}
    
    public static void main(String[] args){
    	UserManager um = new UserManager();
    	System.out.println(um.getUserLoginName("6"));
    }

    
}
