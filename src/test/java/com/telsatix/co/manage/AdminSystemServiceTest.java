/*
 * Tests AdminSystemService for a scratch system j12 and for the console system, and then
 * AdminLogManager. clean runs before and after each test. It deletes role and membership rows
 * first, then the users and orgs whose login or name starts with j12, along with per-system rows
 * matched by sysid prefix. The helpers org and user add through AdminUserService, assert success
 * and return the generated id. Results are compared through the statically imported ids and set.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.AdminLogContent;
import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.web.OnlineUserBinder;

/**
 * The admin console through SmcServiceFactory (local), and the admin action log.
 */
public class AdminSystemServiceTest {

	/**
	 * as acts on system j12 and console on the console system; the tests check that j12 admin
	 * changes also show up in console roles.
	 */
	private final AdminSystemService as = SmcServiceFactory.getAdminSystemService("j12");
	private final AdminSystemService console = SmcServiceFactory.getAdminSystemService("console");

	@Before
	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		// This subquery text is reused in several IN clauses, and those rows are deleted before
		// the user_info rows it selects.
		String users = "(select userid from user_info where login like 'j12%')";
		dm.update2("delete from user_role where userid in " + users);
		dm.update2("delete from user_org_position where userid in " + users);
		dm.update2("delete from org_position where orgid in (select orgid from org_info where orgname like 'j12%')");
		String[] tables = {"appsystem", "model_basic", "model_permission", "role_info", "user_system_admin",
				"user_system_org_admin", "admin_log"};
		// The match is by prefix, so the j12b log rows written by adminLog are removed as well.
		for (int i = 0; i < tables.length; i++)
			dm.update2("delete from " + tables[i] + " where sysid like 'j12%'");
		dm.update2("delete from user_log where sessionid like 'j12%'");
		dm.update2("delete from user_system_mapping where userid like 'j12%'");
		dm.update2("delete from user_info where login like 'j12%'");
		dm.update2("delete from org_info where orgname like 'j12%'");
	}

	private static String org(String name, String parent) {
		OrgContent o = new OrgContent();
		o.setORGNAME(name);
		o.setSUPERIORORG(parent);
		assertTrue(SmcServiceFactory.getAdminUserService().addOrg(o));
		// The id is read after addOrg, so addOrg fills the new ORGID into the object it is given;
		// user relies on the same for USERID.
		return o.getORGID();
	}

	private static String user(String login, String orgid) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		u.setUSERNAME("name " + login);
		u.setORGID(orgid);
		assertTrue(SmcServiceFactory.getAdminUserService().addUser(u));
		return u.getUSERID();
	}



	@Test
	public void adminUsersRolesAndScopes() {
		// o2 lies under o, o3 is a sibling of o under org 1, and root belongs to o3.
		String o = org("j12 O", "1"), o2 = org("j12 O2", o), o3 = org("j12 O3", "1");
		String root = user("j12root", o3), a = user("j12a", o), b = user("j12b", o2);
		AppContent app = new AppContent();
		app.setSYSID("j12");
		app.setROOTUSER(root);
		assertTrue(SmcServiceFactory.getAppService().addApp(app));

		// User "0" counts as root as well as the app's ROOTUSER, and the root's admin org list is
		// org 1.
		assertTrue(as.isUserRoot("0") && as.isUserRoot(root));
		assertFalse(as.isUserRoot(a));
		assertEquals(root, as.getRootUser().getUSERID());
		assertEquals(set("1"), ids(as.getUserAdminOrgList(root)));

		// an admin of j12 gets its system-admin role, the console's, and the orgs it administers
		assertTrue(as.addAdminUser(a, new String[] {o, o2}));
		assertTrue(as.addAdminUser(b, new String[] {o2}));
		// root is an admin without ever being added by addAdminUser.
		assertTrue(as.isUserAdmin(a) && as.isUserAdmin(root));
		assertFalse(as.isUserAdmin(user("j12c", o3)));
		assertEquals(set(a, b), ids(as.getAdminUserList()));
		assertEquals(set("1"), ids(as.getUserRoleList(a)));
		assertEquals(set("1"), ids(console.getUserRoleList(a)));
		assertEquals(set(o), ids(as.getUserAdminOrgList(a)));
		assertEquals(set(o), ids(as.getUserAdminSubOrgList(null, a, false)));
		// With null the top of a's scope, o, is given; with o as parent, its child o2.
		assertEquals(set(o2), ids(as.getUserAdminSubOrgList(o, a, false)));
		assertEquals(set(o2), ids(as.getUserAdminAllSubOrgList(null, a, false)));
		assertEquals(set(o2), ids(as.getUserAdminAllSubOrgList(o, "0", false)));
		// a and b share o2, so each sees the other as a fellow system admin.
		assertEquals(set(b), ids(as.getUserAdminSysAdminList(a)));
		assertEquals(set(a), ids(as.getUserAdminSysAdminList(b)));
		assertTrue(as.setupUserAdminOrgs(b, new String[] {o3}));
		assertTrue(as.setAdminUser(a, new String[] {o3}));
		assertEquals(set(o3), ids(as.getUserAdminOrgList(a)));
		// After b is moved to o3 and a is reset to o3, they still share an org, so b stays in a's
		// list.
		assertEquals(set(b), ids(as.getUserAdminSysAdminList(a)));

		// users found by name within an org, with a role and a position
		assertEquals(set(a, b), ids(as.findUsers(o, "j12", null, null, false)));
		assertEquals(set(a, b), ids(as.findUsers(null, "j12", "1", null, false)));
		// Position "0" is the default one that addUser places b in within o2.
		assertEquals(set(b), ids(as.getOrgRolePositionUserList(o2, "1", "0")));
		assertEquals(set(a), ids(as.getOrgRolePositionUserList(o, null, "0")));

		// removing an admin that administers no other system takes the console role away
		assertTrue(as.removeAdminUsers(new String[] {a}));
		assertFalse(as.isUserAdmin(a));
		assertTrue(console.getUserRoleList(a).isEmpty());
		assertEquals(set(b), ids(as.getAdminUserList()));

		// the reserved roles granted and revoked
		assertTrue(console.grantUserOrgAdminRole(a) && console.grantUserSysAdminRole(a));
		assertEquals(set("0", "1"), ids(console.getUserRoleList(a)));
		assertTrue(console.revokeUserOrgAdminRole(a) && console.revokeUserSysAdminRole(a));
		assertTrue(console.getUserRoleList(a).isEmpty());
		// Revoking in j12 leaves b with no j12 role at all.
		assertTrue(as.revokeUserSysAdminRole(b));
		assertTrue(as.getUserRoleList(b).isEmpty());
	}

	@Test
	public void adminLog() throws Exception {
		String u = user("j12log", "1");
		OnlineUserBinder binder = new OnlineUserBinder(u, "127.0.0.9");
		// The proxy answers every HttpSession call with "j12-session", which serves as the session
		// id.
		HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpSession.class}, (p, m, a) -> "j12-session");
		HttpSessionBindingEvent event = new HttpSessionBindingEvent(session, "user");
		// Binding as a container would, and unbinding in finally, keeps this session from reaching
		// other tests.
		binder.valueBound(event);
		try {
			AdminLogManager log = AdminLogManager.getManager("j12");
			// With no current session id set, recording fails and writes no row, which is why j12
			// ends with 2 rows, not 3.
			assertFalse(log.recordAdminAction("新增", "机构", "x"));
			OnlineUserBinder.setCurrentSessionId("j12-session");
			assertTrue(log.recordAdminAction("新增", "机构", "o1"));
			assertTrue(log.insertSMCLog("删除", "用户", "u1", "ok"));
			assertTrue(AdminLogManager.getManager("j12b").recordAdminAction("新增", "机构", "o2"));

			// The j12 rows are "o1" and the insertSMCLog "u1"; "o2" belongs to j12b.
			List all = log.getAllAdminLogList();
			assertEquals(2, all.size());
			AdminLogContent row = (AdminLogContent) all.get(0);
			assertEquals("j12log", row.getLOGIN());
			assertEquals("127.0.0.9", row.getCLIENTIP());
			assertEquals(2, log.getAdminLogList(u).size());
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// The user-name prefix, today's date for both bounds and the delete action on users
			// together leave only the insertSMCLog row.
			List found = log.findAdminLogs("name j12", today, today, "删除", "用户");
			assertEquals(1, found.size());
			assertEquals("ok", ((AdminLogContent) found.get(0)).getRESULT());
			// A from-date in the future finds nothing.
			assertTrue(log.findAdminLogs(null, "2999-01-01", null, null, null).isEmpty());
			assertTrue(log.clearAllAdminLogs());
			assertTrue(log.getAllAdminLogList().isEmpty());
			// Clearing is per system: j12b's one row remains.
			assertEquals(1, AdminLogManager.getManager("j12b").getAllAdminLogList().size());
		} finally {
			// Reset first so the static current session id does not reach later tests.
			OnlineUserBinder.setCurrentSessionId(null);
			binder.valueUnbound(event);
		}
	}
}
