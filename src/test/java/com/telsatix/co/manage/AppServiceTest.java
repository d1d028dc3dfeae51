/*
 * Exercises the subsystem registry end to end against the database. It registers a system with a
 * root user and reads it back by id, by property and through the lists. It then changes the
 * system's root user and name, and finally removes it. clean runs before and after each test and
 * deletes every row keyed by the j7 prefix, so a failed run leaves nothing behind for the next
 * one. The user helper creates the accounts whose ids become root users, and consoleAdmin and
 * hasSysid read the outcome back.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.AppService;

/**
 * The subsystem registry through SmcServiceFactory (local).
 */
public class AppServiceTest {

	/**
	 * Unlike the model, role and permission services below, this service is not bound to a system
	 * id.
	 */
	private final AppService apps = SmcServiceFactory.getAppService();

	@Before
	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		// The user_role rows are found through a subquery on user_info, so this delete must run
		// before user_info is emptied at the end, or those rows could no longer be matched.
		dm.update2("delete from user_role where userid in (select userid from user_info where login like 'j7%')");
		String[] tables = {"appsystem", "model_basic", "model_permission", "role_info", "user_system_org_admin"};
		// Each table is swept by sysid prefix, which covers j7a and any other system whose id
		// starts with j7.
		for (int i = 0; i < tables.length; i++)
			dm.update2("delete from " + tables[i] + " where sysid like 'j7%'");
		dm.update2("delete from user_system_mapping where userid like 'j7%'");
		dm.update2("delete from user_info where login like 'j7%'");
	}

	private String user(String login) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		assertTrue(SmcServiceFactory.getUserService().addUser(u));
		// The id is read from the bean after addUser, so the service is expected to fill USERID on
		// the bean it was given.
		return u.getUSERID();
	}

	/** whether the user holds the console's system-admin role */
	private static boolean consoleAdmin(String userid) {
		List roles = SmcServiceFactory.getAdminSystemService("console").getUserRoleList(userid);
		// True only when the console lists exactly one role for the user and that role is "1", the
		// system-admin id; a user holding any other console role as well reads as false.
		return roles.size() == 1 && "1".equals(((RoleContent) roles.get(0)).getROLEID());
	}

	private static boolean hasSysid(List l, String sysid) {
		for (int i = 0; i < l.size(); i++) {
			Object o = l.get(i);
			// The app lists may hold Maps keyed "sysid" or AppContent beans, so both shapes are
			// checked; any other element type fails the cast.
			if (sysid.equals(o instanceof Map ? ((Map) o).get("sysid") : ((AppContent) o).getSYSID()))
				return true;
		}
		return false;
	}

	@Test
	public void registerSaveRemove() {
		String r1 = user("j7root1"), r2 = user("j7root2");
		AppContent app = new AppContent();
		app.setSYSID("j7a");
		app.setSYSNAME("J7 A");
		app.setHOMEPAGE("http://127.0.0.1/j7a/");
		app.setROOTUSER(r1);
		// The asserts that follow expect registration to create a root model and a permission
		// named after SYSNAME, and a system-admin role "1" owned by the root user, and to make
		// that user a console admin.
		assertTrue(apps.addApp(app));

		// the root model, its permission and the system-admin role of the new system
		assertEquals("J7 A", SmcServiceFactory.getModelService("j7a").getRootModel().getMODELNAME());
		assertEquals("J7 A", SmcServiceFactory.getPermissionService("j7a").getPermission("j7a", "j7a").getPERMISSIONNAME());
		RoleContent role = SmcServiceFactory.getRoleService("j7a").getSysAdminRole();
		assertEquals("1", role.getROLEID());
		assertEquals(r1, role.getROLEOWNER());
		assertTrue(consoleAdmin(r1));
		assertTrue(apps.isUserAdmin(r1));
		assertFalse(apps.isUserAdmin(r2));

		assertTrue(apps.existsApp("j7a"));
		assertFalse(apps.existsApp("j7none"));
		assertEquals("http://127.0.0.1/j7a/", apps.getApp("j7a").getHOMEPAGE());
		assertTrue(hasSysid(apps.getAllAppList(), "j7a"));
		// getAllAppList leaves the console out, while getConsoleApps lists it alongside the
		// registered systems.
		assertFalse(hasSysid(apps.getAllAppList(), "console"));
		assertTrue(hasSysid(apps.getConsoleApps(), "console") && hasSysid(apps.getConsoleApps(), "j7a"));
		assertTrue(apps.isConsoleApp(apps.getConsoleApp()));
		assertFalse(apps.isConsoleApp("j7a"));
		assertEquals("console", apps.getDefaultAppId());
		assertEquals("console", apps.getDefaultApp().getSYSID());
		assertEquals(1, apps.findAppByProperty("homepage", "http://127.0.0.1/j7a/").size());
		// The property is named "homepage" above and "SysName" here, so the test expects property
		// names to match in any case.
		assertTrue(apps.existsAppByProperty("SysName", "J7 A"));
		// The array lists ids to skip, so the only match, j7a itself, is excluded and no clash is
		// reported.
		assertFalse(apps.existsAppByProperty("sysname", "J7 A", new String[] {"j7a"}));

		// a new root user takes the console role over
		app.setROOTUSER(r2);
		app.setSYSNAME("J7 A2");
		// The save moves the console system-admin role from r1 to r2, as the next two asserts
		// check.
		assertTrue(apps.saveApp(app));
		assertEquals("J7 A2", apps.getApp("j7a").getSYSNAME());
		assertFalse(consoleAdmin(r1));
		assertTrue(consoleAdmin(r2));

		assertTrue(apps.removeApp(new String[] {"j7a"}));
		assertFalse(apps.existsApp("j7a"));
		// Removing the system also takes away its root user's console role.
		assertFalse(consoleAdmin(r2));
	}
}
