/*
 * Tracks the names of session attributes bound to an instance of this class in one static Vector,
 * adding a name in valueBound and removing it in valueUnbound. The servlet container drives both
 * callbacks, and getCount, existUser and getOnLineUser read the shared list. Because the Vector is
 * static, every instance, including the lazily made singleton, sees the same names.
 */
package com.zalneno.smartsso.util;

import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public class onLineUserUtil  extends HttpServlet implements HttpSessionBindingListener,ServletContextListener{

	Logger  logger = Logger.getLogger(onLineUserUtil.class.getName());
	public void contextInitialized(ServletContextEvent sce) {
	}
	
	public void contextDestroyed(ServletContextEvent sce) {
	}
	private static onLineUserUtil instance=null;
	 public synchronized static onLineUserUtil getInstance(){
	   if (instance==null){
	    instance=new onLineUserUtil();     
	   }
	   return instance;
	  }
	  
	  /**
	   * Entries are session attribute names, and the same name can appear more than once if it is
	   * bound in several sessions.
	   */
	  private static Vector users =new java.util.Vector(); 
	  /**
	   * Per-instance counter starting at 1, used only in the log line written on each bind.
	   */
	  private int bindCount=1;
	  public int getCount(){ 
		  // The size, as another session may bind between trimToSize and the return.
		  users.trimToSize(); 
		  return users.size(); 
	  }
	  public boolean existUser(String userName){
		  synchronized(users){
			users.trimToSize();
			boolean existUser=false;
			if(userName==null||users.size()==0)
				return existUser;
			// The trimToSize call above makes capacity equal size, so this loop covers exactly the
			// stored elements.
			for(int i=0;i<users.capacity();i++){
				if(userName.equals((String)users.get(i))){
					existUser=true;
					logger.info(users.get(i).toString());
					logger.info("重复");
					break;					
				}
			}			
			return existUser;
		  }
		}
		
		public boolean deleteUser(String userName){
			logger.info("移除开始!!");
		  synchronized(users){
			users.trimToSize();
			// existUser locks users again; Java monitors are reentrant, so this nested lock does
			// not block.
			if(existUser(userName)){
				int currUserIndex=-1;
				for(int i=0;i<users.capacity();i++){
					if(userName.equals((String)users.get(i))){
						logger.info("找到");
						currUserIndex=i;
						break;						
					}
				}
				// Only the first match is removed, so a name bound twice stays listed once until
				// its second unbind.
				if(currUserIndex!=-1){
					logger.info("移除:"+currUserIndex);
					users.remove(currUserIndex);
					users.trimToSize();
					return true;
				}else{
					return false;
				}
			}
			return false;
		  }
		}
	  public Vector getOnLineUser()
	{
	 	// Returns the live shared Vector, not a copy, so callers see later changes and can alter
	 	// the tracked names.
	 	return users;
	}
	  /**
	 * Notification that session attribute <code>name</code> has been added to a
	 * session.
	 * 
	 * @param e
	 *            the notification.
	 */
	public void valueBound(HttpSessionBindingEvent e) {
	  synchronized(users){
		users.trimToSize();
		users.add(e.getName());
		logger.info(e.getName()+"\t      登入到系统\t"+new Date());
		logger.info("第"+bindCount+"进入");
		bindCount++;
		for(int i=0;i<users.size();i++){
			logger.info(i+":"+users.get(i));
		}
		System.out.println("在线用户数为："+this.getCount());
	  }
	}
	
	/**
	 * Notification that session attribute <code>name</code> has been removed
	 * from a session.
	 * 
	 * @param e
	 *            the notification.
	 */
	public void valueUnbound(HttpSessionBindingEvent e) {
		users.trimToSize();
		String userName = e.getName();
		deleteUser(userName);	
		logger.info(userName+"\t退出系统\t"+new Date());
		logger.info("在线用户数为："+this.getCount());
	}

}
