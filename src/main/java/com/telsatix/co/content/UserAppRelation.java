/*
 * Pairs a login with a sysname as two plain string fields; unlike the other beans, its fields and
 * accessors are lower camel case, and it has no equals override.
 */
package com.telsatix.co.content;

import java.io.Serializable;

/**
 * 用户与子系统的关系, a row of user_sys_relation
 * 
 */
public class UserAppRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String login;
	private String sysname;

	public String getLogin() {
		return login;
	}

	public void setLogin(String newLogin) {
		login = newLogin;
	}

	public String getSysname() {
		return sysname;
	}

	public void setSysname(String newSysname) {
		sysname = newSysname;
	}
}
