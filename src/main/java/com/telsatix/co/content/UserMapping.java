package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 用户映射: the name a user has in another system, a row of user_system_mapping
 * 
 */
public class UserMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The camel-case names fill from SYSID, USERID and MAPPINGUSER columns because CoBeanProcessor
	 * ignores case. Renaming a property breaks that match.
	 */
	private String sysId;
	private String userId;
	private String mappingUser;

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String newSysId) {
		sysId = newSysId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String newUserId) {
		userId = newUserId;
	}

	public String getMappingUser() {
		return mappingUser;
	}

	public void setMappingUser(String newMappingUser) {
		mappingUser = newMappingUser;
	}
}
