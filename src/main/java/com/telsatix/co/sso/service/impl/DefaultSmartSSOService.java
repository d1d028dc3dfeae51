/*
 * Local SmartSSOService that forwards every call unchanged to the SmartSSOManager singleton, which
 * does the database and user-service work.
 */
package com.telsatix.co.sso.service.impl;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.sso.manage.SmartSSOManager;
import com.telsatix.co.sso.service.SmartSSOService;

import java.util.Map;

public class DefaultSmartSSOService implements SmartSSOService {
	private static SmartSSOManager ssoMgr;
	public DefaultSmartSSOService() {
		
			// The manager reference is static and filled on the first construction. Since
			// getManager always returns the same instance, every DefaultSmartSSOService shares it.
			if (ssoMgr == null)
				ssoMgr = SmartSSOManager.getManager();
	}

	//根据传入的用户名、密码进行认证
	@Override
	public boolean authenticate(Map userinfo) {
		return ssoMgr.authenticate(userinfo);
	}

	@Override
	public String getUserMappingName(UserContent user, String sysid) {
		return ssoMgr.getUserMappingName(user, sysid);
	}

	@Override
	public String getUserMappingName(String sysuser, String sysid) {
		return ssoMgr.getUserMappingName(sysuser, sysid);
	}

	@Override
	public boolean setupUserMapping(UserContent user, String sysid,
			String mappinguser) {
		return ssoMgr.setupUserMapping(user, sysid, mappinguser);
	}

	@Override
	public boolean setupUserMappings(UserContent user, String[] sysids,
			String[] mappingusers) {
		return ssoMgr.setupUserMappings(user, sysids, mappingusers);
	}

}
