/*
 * Adapts the SSO actor's authentication and user-mapping callbacks to a SmartSSOService obtained
 * from the factory anew on every call.
 */
package com.telsatix.co.sso.impl;

import com.zalneno.smartsso.IThirdAppActor.IUserAuthHandler;
import com.zalneno.smartsso.IThirdAppActor.IUserMappService;
import com.telsatix.co.sso.service.SmartSSOService;
import com.telsatix.co.sso.service.SmartSSOServiceFactory;

import java.util.Map;

public class CoSmartSSOHandler implements IUserAuthHandler,
		IUserMappService {

	public CoSmartSSOHandler() {
	}

	@Override
	public boolean authenticate(Map userinfo) {
		// The factory may return a remote proxy, an in-process service, or a fallback that rejects
		// every login.
		SmartSSOService sss=SmartSSOServiceFactory.getSmartSSOService();
		return sss.authenticate(userinfo);
	}

	@Override
	public String getMappUserName(String userName, String appName) {
		SmartSSOService sss=SmartSSOServiceFactory.getSmartSSOService();
		return sss.getUserMappingName(userName, appName);
	}

}
