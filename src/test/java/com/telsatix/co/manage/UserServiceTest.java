/*
 * Exercises the local user service and user-mapping manager against the database. It covers a
 * user's life cycle of add, read, save, password and status changes and removal, the codes
 * authorize answers with, the reserved super user, mappings into systems, and mappings added by
 * several threads at once. Each test makes its own rows with logins or user ids beginning j4, and
 * those rows are deleted around every test.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserMapping;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.UserService;
import com.telsatix.co.util.ContentComparator;

/**
 * Users and user mappings through SmcServiceFactory (local).
 */
public class UserServiceTest {

	private final UserService users = SmcServiceFactory.getUserService();

	/**
	 * Running the delete before each test as well clears rows an aborted run left, which would
	 * otherwise make addUser refuse a taken login. The j4 prefix also covers the j4c mapping users
	 * of the threaded test.
	 */
	@Before
	@After
	public void clean() {
		DbManager.getDbManager().update2("delete from user_info where login like 'j4%'");
		DbManager.getDbManager().update2("delete from user_system_mapping where userid like 'j4%'");
	}

	/**
	 * Fills every field a later assertion reads and fails the test if addUser refuses. addUser
	 * writes the new id back into the passed object, where callers read it through getUSERID.
	 */
	private UserContent add(String login, String status) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		u.setUSERNAME("name " + login);
		u.setPW("secret");
		u.setEMAIL(login + "@example.org");
		u.setBIRTHDAY("1980-05-01");
		u.setORGID("1");
		u.setSTATUS(status);
		assertTrue(users.addUser(u));
		return u;
	}

	@Test
	public void usersLifeCycle() {
		UserContent u = add("j4a", "0");
		String id = u.getUSERID();
		assertEquals(id, users.getUserByLogin("j4a").getUSERID());
		UserContent read = users.getUser(id);
		assertEquals("name j4a", read.getUSERNAME());
		assertEquals("1980-05-01", read.getBIRTHDAY());
		assertEquals(1, users.findUserByProperty("email", "j4a@example.org").size());
		assertTrue(users.existsUserByProperty("login", "j4a"));
		// The extra array lists ids to leave out, so the user's own row no longer counts as a
		// match.
		assertFalse(users.existsUserByProperty("login", "j4a", new String[] {id}));
		// On success authorize answers the numeric user id; the negative failure codes are checked
		// in authorizeErrorCodes.
		assertEquals(Integer.parseInt(id), users.authorize("j4a", "secret"));

		read.setUSERNAME("renamed");
		assertTrue(users.saveUser(read));
		assertEquals("renamed", users.getUser(id).getUSERNAME());
		assertEquals("1980-05-01", users.getUser(id).getBIRTHDAY());

		assertTrue(users.changePassword(id, "other"));
		assertTrue(users.verifyPassword("j4a", "other"));
		assertTrue(users.verifyPassword(users.getUser(id), "other"));
		assertFalse(users.verifyPassword("j4a", "secret"));
		// Resetting marks the user with status 3. Activating with a new password sets status 0
		// again, after which authorize accepts that password and records a last login time.
		assertTrue(users.resetUserPassword(id, "reset"));
		assertEquals("3", users.getUser(id).getSTATUS());
		assertTrue(users.activateUser(id, "active"));
		assertEquals("0", users.getUser(id).getSTATUS());
		assertEquals(Integer.parseInt(id), users.authorize("j4a", "active"));
		assertNotNull(users.getUser(id).getLASTLOGINTIME());

		assertTrue(users.alterUserStatus(id, "2"));
		assertEquals("2", users.getUser(id).getSTATUS());
		assertTrue(users.removeUser(id));
		// A removed id still yields a UserContent, only with a null id, and the login-name lookup
		// answers an empty string.
		assertNull(users.getUser(id).getUSERID());
		assertEquals("", UserManager.getManager().getUserLoginName(id));
	}

	@Test
	public void usersSortedById() {
		UserContent nine = new UserContent(), ten = new UserContent(), none = new UserContent();
		nine.setUSERID("9");
		ten.setUSERID("10");
		List list = new ArrayList(Arrays.asList(ten, none, nine));
		Collections.sort(list, new ContentComparator(UserContent.class, new String[] {"userid"}));
		// Ids compare as numbers, so 9 comes before 10, where text order would put 10 first. The
		// user without an id sorts ahead of both.
		assertEquals(Arrays.asList(none, nine, ten), list);    // numbers as numbers, no id first
	}

	@Test
	public void authorizeErrorCodes() {
		add("j4ok", "0");
		add("j4locked", "1");
		add("j4stopped", "2");
		// -1 is an unknown login, -2 a wrong password, -3 a user with status 1 and -4 a user with
		// status 2.
		assertEquals(-1, users.authorize("j4nobody", "secret"));
		assertEquals(-2, users.authorize("j4ok", "wrong"));
		assertEquals(-3, users.authorize("j4locked", "secret"));
		assertEquals(-4, users.authorize("j4stopped", "secret"));
	}

	@Test
	public void superUser() {
		UserContent root = users.getSuperUser();
		assertEquals("admin", root.getLOGIN());
		assertTrue(users.isSuperUser("0"));
		assertTrue(users.isReservedUser(users.getUser("0")));
		assertFalse(users.isReservedUser("1"));
		// The super user's id is 0, so a successful authorize for it answers 0 rather than a
		// positive id.
		assertEquals(0, users.authorize("admin", "admin"));
	}

	@Test
	public void userMappings() {
		add("j4map", "0");
		// a user whose login is taken is not added, nor mapped
		UserContent taken = new UserContent();
		taken.setLOGIN("j4map");
		assertFalse(users.addUser(taken));
		UserMappingManager maps = SmcServiceFactory.getUserMappingManager();
		// addUser maps the user into every system of the console
		List rows = maps.findUserMapp("console", "j4map");
		assertEquals(1, rows.size());
		assertEquals("j4map", ((Map) rows.get(0)).get("mappinguser"));

		UserMapping m = new UserMapping();
		m.setSysId("console");
		m.setUserId("j4map");
		m.setMappingUser("j4other");
		assertTrue(maps.editUserMapp(m));
		// The single-mapping form answers the mapped login as a String, and an empty string once
		// the system has no row for the user.
		assertEquals("j4other", maps.findUserMapp(m));
		m.setSysId("nosys");
		assertEquals("", maps.findUserMapp(m));
		assertTrue(maps.addUserMapp(m));
		assertEquals(1, maps.findUserMapp("nosys", "j4map").size());
		// Deleting by user id alone removes the user's rows across systems, the console one
		// included.
		assertTrue(maps.deleteUserMapp("j4map"));
		assertTrue(maps.findUserMapp("console", "j4map").isEmpty());
	}

	@Test
	public void mappingsAddedAtOnceAllLand() throws Exception {
		// Eight threads add eight distinct mappings into one system at the same time. Every thread
		// is joined before counting, so the check sees all finished inserts, and a count below
		// eight would mean an add was lost.
		Thread[] ts = new Thread[8];
		for (int i = 0; i < ts.length; i++) {
			final UserMapping m = new UserMapping();
			m.setSysId("j4sys");
			m.setUserId("j4c" + i);
			m.setMappingUser("j4c" + i);
			ts[i] = new Thread() {
				public void run() {
					SmcServiceFactory.getUserMappingManager().addUserMapp(m);
				}
			};
		}
		for (int i = 0; i < ts.length; i++)
			ts[i].start();
		for (int i = 0; i < ts.length; i++)
			ts[i].join();
		assertEquals(ts.length, SmcServiceFactory.getUserMappingManager().findUserMapp("j4sys").size());
	}
}
