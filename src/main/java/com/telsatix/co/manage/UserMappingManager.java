/*
 * Maintains USER_SYSTEM_MAPPING, which links a user id within a system id to a mapped user,
 * through one lazily created instance. Each new row gets an id one above the current maximum
 * MAPPID. addUserMapp and createNewId are both synchronized on that instance, so id generation and
 * insert run for one caller at a time. Write methods return the boolean from DbManager.update2, or
 * false after logging. Read methods return null after logging when an exception is caught.
 */
package com.telsatix.co.manage;

import com.telsatix.co.content.UserMapping;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.IUserMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户映射管理实现类
 */
public class UserMappingManager implements IUserMapping {

	private static UserMappingManager userMappMgr = null;
	private static Log log = LogFactory.getLog(UserMappingManager.class);

	private UserMappingManager() {
	}

	public static synchronized UserMappingManager getManager() {
		if (userMappMgr == null) {
			// The assignment inside return stores and returns the new instance in one step, and
			// the static synchronized method keeps two first callers from each creating one.
			return userMappMgr = new UserMappingManager();
		} else {
			return userMappMgr;
		}
	}
	
    /**
     * 生成新的ID
     * @return ID
     */
    private synchronized String createNewId() {
    	String sql = "select (max(mappid)+1) mappid from USER_SYSTEM_MAPPING";
    	List rs = DbManager.getDbManager().query2(sql);
    	String mappid = "1";//默认id
    	try {
    		// With a current maximum of 7 the query yields 8, and the id becomes "8". An empty
    		// result list, or a null value for the upper-case key MAPPID, throws inside the try
    		// and leaves the default "1".
    		mappid = ((Map)rs.get(0)).get("MAPPID").toString();
		} catch (Exception e) {
		}
    	return mappid;
    }

	/**
	 * 添加映射关系
	 * @param userMapp 
	 * @return true or false 
	 */
	public synchronized boolean addUserMapp(UserMapping userMapp) {

		try {
			final String sql = "insert into USER_SYSTEM_MAPPING (MAPPID,SYSID,USERID,MAPPINGUSER) values (?,?,?,?)";
			Object[] prms = new Object[] {
					createNewId(),userMapp.getSysId(),
					userMapp.getUserId(),userMapp.getMappingUser()};    
			return DbManager.getDbManager().update2(sql,prms);
		}
		catch (Exception e) {
			// The same exception is logged at both debug and error level before false is returned.
			log.debug("execute addUserMapp() method of the UserMappingManager.class Exception.",e);
			log.error("execute addUserMapp() method of the UserMappingManager.class Exception.",e);
			return false;
		}
	}

	/**
	 * 删除用户的所有映射关系
	 * @param userId
	 * @return true or false 
	 */
	public boolean deleteUserMapp(String userId) {
		try {
			
			String sql = "delete from USER_SYSTEM_MAPPING where USERID=?";
	    	Object[] prms = new Object[]{userId};
	    	return DbManager.getDbManager().update2(sql,prms);

		} catch (RuntimeException e) {
			String s = "execute deleteUserMapp() method of the UserMappingManager.class Exception.";
			log.debug(s,e);
			log.error(s,e);
			return false;
		}

	}
	
	/**
	 * 修改已有的映射关系
	 * @param userMapp
	 * @return true or false 
	 */
	public boolean editUserMapp(UserMapping userMapp) {
		try {
			// Only MAPPINGUSER changes, and rows are matched by user id and system id, so editing
			// a pair that has no row changes nothing and adds nothing.
			String sql = "update USER_SYSTEM_MAPPING set MAPPINGUSER=? where USERID=? and SYSID=?";
	    	Object[] prms = new Object[]{
	    			userMapp.getMappingUser(),userMapp.getUserId(),userMapp.getSysId()};
	    	return DbManager.getDbManager().update2(sql,prms);
		}
		catch (Exception e) {
			String s = "execute editUserMapp() method of the UserMappingManager.class Exception.";
			log.debug(s,e);
			log.error(s,e);
			return false;
		}
	
	}
	
	/**
	 * 查询用户在某个子系统与其对应的子系统的用户id
	 * @param userMapp 传入的对象
	 * @return String 被映射的子系统的用户ID
	 */
	public String findUserMapp(UserMapping userMapp) {
		try {
			
			String sql = "select MAPPINGUSER from USER_SYSTEM_MAPPING where SYSID=? and USERID=?";
	    	Object[] prms = new Object[]{userMapp.getSysId(),userMapp.getUserId()};
	    	List list =  DbManager.getDbManager().query2(sql,prms);	    	
	    	Map map  = new HashMap();
	    	if(list.size() !=0){
	    		map = (HashMap) list.get(0);
	    	}
	    	// There are three possible results: the mapped user as text when a row exists, an
	    	// empty string when none does, and null when an exception is caught. The row is read
	    	// through the lower-case key mappinguser.
	    	return (map.size()==0)?"":map.get("mappinguser").toString();
		} catch (Exception e) {
			String s = "execute findUserMapp(UserMapping userMapp) method of the UserMappingManager.class Exception.";
			log.debug(s,e);
			log.error(s,e);
			return null;
		}

	}

	/**
	 * 查询某个系统下的所有的用户的映射关系
	 * @param sysId
	 * @return List 
	 */
	public List findUserMapp(String sysId) {
		try {
			
			String sql = "select * from USER_SYSTEM_MAPPING where SYSID=? order by MAPPID asc";
	    	Object[] prms = new Object[]{sysId};
	    	return DbManager.getDbManager().query2(sql,prms);

		} catch (Exception e) {
			String s = "execute findUserMapp(String sysId) method of the UserMappingManager.class Exception.";
			log.debug(s,e);
			log.error(s,e);
			return null;
		}
	}
	
	/**
	 * 根据子系统ID和用户名查询映射关系
	 * @param sysId 系统ID
	 * @param username 用户名
	 * @return List 
	 */
	public List findUserMapp(String sysId,String username) {
		try {
			String sql = "select * from USER_SYSTEM_MAPPING where SYSID=? and USERID=? order by MAPPID asc";
	    	// The username argument is compared against the USERID column.
	    	Object[] prms = new Object[]{sysId,username};
	    	return DbManager.getDbManager().query2(sql,prms);
			
		} catch (Exception e) {
			String s = "execute findUserMapp(String sysId) method of the UserMappingManager.class Exception.";
			log.debug(s,e);
			log.error(s,e);
			return null;
		}	
	}
}
