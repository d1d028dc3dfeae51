/*
 * Declares the SSO operations: checking credentials, looking up a user's name in another system,
 * and setting one or replacing all of a user's per-system mappings.
 */
package com.telsatix.co.sso.service;

import com.telsatix.co.content.UserContent;

import java.util.Map;

public interface SmartSSOService  {
	public boolean authenticate(Map userinfo);
	public String getUserMappingName(UserContent user,String sysid);
	public String getUserMappingName(String sysuser,String sysid);
    public boolean setupUserMappings(UserContent user,String[] sysids,String[]mappingusers);
    public boolean setupUserMapping(UserContent user,String sysid,String mappinguser);
}
