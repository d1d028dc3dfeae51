package com.zalneno.smartsso.provider;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.service.UserService;

import javax.servlet.ServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Authenticates users against the SMC user service.
 * A customized handler may replace this one, but it must extend {@link WatchfulPasswordHandler}.
 */
public class UserHandler extends WatchfulPasswordHandler {
	private static final Log log=LogFactory.getLog(UserHandler.class);
    @Override
	public boolean authenticate(final ServletRequest request,final String username,final String password) {
	  	UserService userSrv = SmcServiceFactory.getUserService();
	  	
    	try {
        	// A null username or password is thrown into the catch below, so it is logged and
        	// returns false like any other failure.
        	if (username==null || password==null) {
                throw new Exception("//======用户名和密码不能为空=======//");
            } else {
    			// a negative result from the user service means the credentials were rejected
    			if (userSrv.authorize(username,password)<0)
    				return false;
    			else
    				return true;
    		}
        	
    	} catch (Exception e) {
    		// The info line records only the exception text; the stack trace goes to debug.
    		log.info("execute authenticate method of the UserHandler.class Exception:"+e);
    		log.debug("execute authenticate() Method of the UserHandler.class Exception.",e);
    	}
    	
        // Reached only after an exception, so any failure denies the login.
        return false;
    }
}
