/*
 * Checks password authentication and per-system user-name mappings through the local SSO service,
 * the CoSmartSSOHandler and the UserHandler, all against one test user "j18u" with password
 * "secret". Before each test, leftover "j18" rows are deleted and the user is added again; after
 * each test they are deleted. Mappings written by one writer (the SSO service or the user mapping
 * manager) are read back through the others, so all of them must use the same mapping rows.
 */
package com.telsatix.co.sso;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserMapping;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.sso.impl.CoSmartSSOHandler;
import com.telsatix.co.sso.service.SmartSSOService;
import com.telsatix.co.sso.service.SmartSSOServiceFactory;
import com.zalneno.smartsso.IThirdAppActor.IUserAuthHandler;
import com.zalneno.smartsso.IThirdAppActor.IUserMappService;
import com.zalneno.smartsso.provider.UserHandler;

/**
 * The SSO service of SmartSSOServiceFactory (local), CoSmartSSOHandler and UserHandler.
 */
public class SmartSSOServiceTest {

	private final SmartSSOService sso = SmartSSOServiceFactory.getSmartSSOService();
	/**
	 * Created in addUser and also used as the mapping owner in every test.
	 */
	private UserContent user;

	@Before
	public void addUser() {
		// Clearing first lets addUser succeed even after an earlier run stopped before its @After
		// step.
		clean();
		user = new UserContent();
		user.setLOGIN("j18u");
		user.setUSERNAME("j18 user");
		user.setPW("secret");
		user.setORGID("1");
		user.setSTATUS("0");
		assertTrue(SmcServiceFactory.getUserService().addUser(user));
	}

	@After
	public void clean() {
		DbManager.getDbManager().update2("delete from user_info where login like 'j18%'");
		// Mappings are keyed by login and by system id here, so the "j18" prefix catches the test
		// login and every test system.
		DbManager.getDbManager().update2("delete from user_system_mapping where userid like 'j18%' or sysid like 'j18%'");
	}

	/**
	 * Builds the map with "username" and "password" keys that authenticate expects, always for
	 * "j18u".
	 */
	private static Map login(String password) {
		Map m = new HashMap();
		m.put("username", "j18u");
		m.put("password", password);
		return m;
	}

	@Test
	public void authenticateAndMapping() {
		assertTrue(sso.authenticate(login("secret")));
		assertFalse(sso.authenticate(login("wrong")));
		// no mapping: the login, or the system user asked for
		assertEquals("j18u", sso.getUserMappingName(user, "j18a"));
		assertEquals("j18u", sso.getUserMappingName("j18u", "j18a"));
		assertTrue(sso.setupUserMapping(user, "j18a", "j18first"));
		assertEquals("j18first", sso.getUserMappingName(user, "j18a"));
		// A second setup for the same system replaces the first mapping instead of adding another
		// one.
		assertTrue(sso.setupUserMapping(user, "j18a", "j18mapped"));
		assertEquals("j18mapped", sso.getUserMappingName(user, "j18a"));
		assertEquals("j18mapped", sso.getUserMappingName("j18u", "j18a"));
		// An empty mapping name removes the mapping, so the name falls back to the login.
		assertTrue(sso.setupUserMapping(user, "j18a", ""));
		assertEquals("j18u", sso.getUserMappingName(user, "j18a"));
	}

	@Test
	public void mappingsOfEachWriterAreReadByEveryReader() {
		UserMapping m = new UserMapping();
		m.setSysId("j18c");
		m.setUserId("j18u");
		m.setMappingUser("j18um");
		// Written through the manager, read through the SSO service and the handler, and the
		// reverse for "j18d".
		assertTrue(SmcServiceFactory.getUserMappingManager().addUserMapp(m));
		assertEquals("j18um", sso.getUserMappingName(user, "j18c"));
		assertEquals("j18um", new CoSmartSSOHandler().getMappUserName("j18u", "j18c"));
		assertTrue(sso.setupUserMapping(user, "j18d", "j18sm"));
		m.setSysId("j18d");
		assertEquals("j18sm", SmcServiceFactory.getUserMappingManager().findUserMapp(m));
	}

	@Test
	public void setupUserMappingsReplacesAllOrNothing() {
		assertTrue(sso.setupUserMappings(user, new String[] {"j18a", "j18b"}, new String[] {"j18x", "j18y"}));
		// This call names only "j18b", so the earlier "j18a" mapping is dropped: the whole set is
		// replaced.
		assertTrue(sso.setupUserMappings(user, new String[] {"j18b"}, new String[] {"j18z"}));
		assertEquals("j18u", sso.getUserMappingName(user, "j18a"));
		assertEquals("j18z", sso.getUserMappingName(user, "j18b"));
		// a short mappingusers array fails and leaves the mappings as they were
		assertFalse(sso.setupUserMappings(user, new String[] {"j18a", "j18b"}, new String[] {"j18w"}));
		assertEquals("j18u", sso.getUserMappingName(user, "j18a"));
		assertEquals("j18z", sso.getUserMappingName(user, "j18b"));
	}

	@Test
	public void handlers() {
		// One handler object serves as both the authentication and the mapping interface.
		CoSmartSSOHandler handler = new CoSmartSSOHandler();
		IUserAuthHandler auth = handler;
		IUserMappService mapp = handler;
		assertTrue(auth.authenticate(login("secret")));
		assertFalse(auth.authenticate(login("wrong")));
		assertTrue(sso.setupUserMapping(user, "j18a", "j18h"));
		assertEquals("j18h", mapp.getMappUserName("j18u", "j18a"));
		// A user with no mapping, even an unknown one, gets back the name that was asked for.
		assertEquals("j18nobody", mapp.getMappUserName("j18nobody", "j18a"));

		UserHandler uh = new UserHandler();
		assertTrue(uh.authenticate(null, "j18u", "secret"));
		assertFalse(uh.authenticate(null, "j18u", "wrong"));
		// A null login fails instead of throwing.
		assertFalse(uh.authenticate(null, null, "secret"));
	}
}
