/*
 * Fallback SmartSSOService that the factory returns when no remote proxy can be created. Every
 * check and update reports failure, and each name lookup yields null, so callers must handle a
 * null mapping name.
 */
package com.telsatix.co.sso.service.impl;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.sso.service.SmartSSOService;

import java.util.Map;

public class DummySmartSSOService implements SmartSSOService {

	@Override
	public boolean authenticate(Map userinfo) {
		return false;
	}

	@Override
	public String getUserMappingName(UserContent user, String sysid) {
		return null;
	}

	@Override
	public String getUserMappingName(String sysuser, String sysid) {
		return null;
	}

	@Override
	public boolean setupUserMapping(UserContent user, String sysid,
			String mappinguser) {
		return false;
	}

	@Override
	public boolean setupUserMappings(UserContent user, String[] sysids,
			String[] mappingusers) {
		return false;
	}

}
