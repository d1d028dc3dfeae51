/*
 * Implements UserServiceProxy by forwarding each call, arguments unchanged, to
 * UserManager.getManager(), fetched again on every call rather than stored. It covers reserved and
 * super user checks, lookups by id or login, property queries, writes and status changes, and the
 * password paths: authorize, verify, change, activate and reset. Nothing is checked or transformed
 * here, so passwords reach the manager exactly as given and each result, including the int from
 * authorize, comes back as the manager returns it.
 */
package com.telsatix.co.manage.proxy;

import com.telsatix.co.content.UserContent;
import com.telsatix.co.manage.UserManager;
import com.telsatix.co.service.proxy.UserServiceProxy;

import java.util.List;

public class UserManagerProxy implements UserServiceProxy{


	@Override
	public boolean isReservedUser(String userid) {
		return UserManager.getManager().isReservedUser(userid);
	}

	@Override
	public boolean isReservedUser(UserContent user) {
		// The object overload hands over the UserContent itself, leaving any lookup by id to the
		// manager in the overload above.
		return UserManager.getManager().isReservedUser(user);
	}

	@Override
	public UserContent getSuperUser() {
		return UserManager.getManager().getSuperUser();
	}

	@Override
	public boolean isSuperUser(String userid) {
		return UserManager.getManager().isSuperUser(userid);
	}

	@Override
	public UserContent getUser(String userid) {
		return UserManager.getManager().getUser(userid);
	}

	@Override
	public UserContent getUserContent(String loginName) {
		// getUserContent and getUserByLogin both take a login string but call different manager
		// methods, so any difference between them lies in the manager.
		return UserManager.getManager().getUserContent(loginName);
	}

	@Override
	public List getAllUserList() {
		return UserManager.getManager().getAllUserList();
	}

	@Override
	public UserContent getUserByLogin(String login) {
		return UserManager.getManager().getUserByLogin(login);
	}

	@Override
	public List findUserByProperty(String name, Object value) {
		return UserManager.getManager().findUserByProperty(name, value);
	}

	@Override
	public boolean existsUserByProperty(String name, Object value) {
		return UserManager.getManager().existsUserByProperty(name, value);
	}

	@Override
	public boolean existsUserByProperty(String name, Object value, String[] exptkey) {
		// exptkey is passed unchanged to the manager's three-argument overload.
		return UserManager.getManager().existsUserByProperty(name, value, exptkey);
	}

	@Override
	public boolean addUser(UserContent user) {
		return UserManager.getManager().addUser(user);
	}

	@Override
	public boolean saveUser(UserContent user) {
		return UserManager.getManager().saveUser(user);
	}

	@Override
	public boolean removeUser(String userid) {
		return UserManager.getManager().removeUser(userid);
	}

	@Override
	public boolean alterUserStatus(String userid, String status) {
		return UserManager.getManager().alterUserStatus(userid, status);
	}

	@Override
	public int authorize(String login, String password) {
		// Returns an int rather than a boolean; its values are defined by UserManager.authorize
		// and are not mapped here.
		return UserManager.getManager().authorize(login, password);
	}

	/**
	 * Both verifyPassword overloads go to the manager, taking the user either by login or as an
	 * object.
	 */
	@Override
	public boolean verifyPassword(String login, String password) {
		return UserManager.getManager().verifyPassword(login, password);
	}

	@Override
	public boolean verifyPassword(UserContent user, String password) {
		return UserManager.getManager().verifyPassword(user, password);
	}

	@Override
	public boolean changePassword(String userid, String password) {
		// This and the next two methods all take a user id and a password and differ only in which
		// manager method they call.
		return UserManager.getManager().changePassword(userid, password);
	}

	@Override
	public boolean activateUser(String userid, String password) {
		return UserManager.getManager().activateUser(userid, password);
	}

	@Override
	public boolean resetUserPassword(String userid, String password) {
		return UserManager.getManager().resetUserPassword(userid, password);
	}

	@Override
	public boolean recodUserLogon(String userid) {
		// Passes only the user id to the manager method of the same name, with no session id or
		// address as in UserLogManagerProxy.
		return UserManager.getManager().recodUserLogon(userid);
	}

	

}
