/*
 * Checks roles per system and their members and admins. rolesPerSystem shows that role ids are
 * numbered per system, that roles 0 and 1 are reserved, and that lookups and removal stay within
 * one system. membersAndAdmins links users to roles both ways, and ownership and admin rights
 * limit what each user sees. clean runs before and after each test and sweeps every sysid that
 * starts with j8, which covers j8, j8x and j8m. It also removes users and orgs by their j8 name
 * prefix.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.service.RoleService;

/**
 * Roles of a system, their members and their admins through SmcServiceFactory (local).
 */
public class RoleServiceTest {

	@Before
	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		// role_info and the three link tables all carry a sysid, so one prefix sweep clears every
		// test system.
		String[] tables = {"role_info", "user_role", "user_role_admin", "user_system_org_admin"};
		for (int i = 0; i < tables.length; i++)
			dm.update2("delete from " + tables[i] + " where sysid like 'j8%'");
		dm.update2("delete from user_system_mapping where userid like 'j8%'");
		dm.update2("delete from user_info where login like 'j8%'");
		// Orgs are matched by name, since their ids are generated.
		dm.update2("delete from org_info where orgname like 'j8%'");
	}

	/**
	 * ROLEID is read from the returned bean after addRole, so the service is expected to fill it
	 * in.
	 */
	private static RoleContent role(String sysid, String name, String owner) {
		RoleContent r = new RoleContent();
		r.setSYSID(sysid);
		r.setROLENAME(name);
		r.setROLEOWNER(owner);
		assertTrue(SmcServiceFactory.getRoleService(sysid).addRole(r));
		return r;
	}

	/**
	 * The org decides which of a role's members an org-scoped admin sees in membersAndAdmins.
	 */
	private static String user(String login, String orgid) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		u.setORGID(orgid);
		assertTrue(SmcServiceFactory.getUserService().addUser(u));
		return u.getUSERID();
	}



	@Test
	public void rolesPerSystem() {
		RoleService roles = SmcServiceFactory.getRoleService("j8");
		// ids are numbered per system; an empty system starts at the system-admin id
		assertEquals("1", role("j8", "j8 admin", null).getROLEID());
		RoleContent b = role("j8", "j8 b", null);
		assertEquals("2", b.getROLEID());
		// j8x numbers its roles on its own, so its first role is also "1".
		assertEquals("1", role("j8x", "j8x first", null).getROLEID());

		assertEquals("j8 b", roles.getRole("2").getROLENAME());
		assertEquals(set("1", "2"), ids(roles.getAllRoleList()));
		assertEquals(1, roles.findRoleByProperty("rolename", "j8 b").size());
		assertTrue(roles.existsRoleByProperty("rolename", "j8 b"));
		// The array lists role ids to skip, so role "2" does not clash with its own name.
		assertFalse(roles.existsRoleByProperty("rolename", "j8 b", new String[] {"2"}));
		// A name used only in j8x is not found through j8's service.
		assertFalse(roles.existsRoleByProperty("rolename", "j8x first"));
		b.setROLENAME("j8 b2");
		assertTrue(roles.saveRole(b));
		assertEquals("j8 b2", roles.getRole("2").getROLENAME());

		// the reserved roles: org admin 0 and system admin 1
		RoleService console = SmcServiceFactory.getRoleService("console");
		assertEquals("0", console.getOrgAdminRole().getROLEID());
		assertEquals("1", console.getSysAdminRole().getROLEID());
		assertTrue(console.isReservedRole("0") && console.isReservedRole("1"));
		assertFalse(console.isReservedRole("2"));
		assertEquals("j8 admin", roles.getSysAdminRole().getROLENAME());
		// j8 has no org-admin role, and an empty bean with a null id comes back.
		assertNull(roles.getOrgAdminRole().getROLEID());

		// The null entry in the array is accepted without failing the removal.
		assertTrue(roles.removeRoles(new String[] {"2", null}));
		assertNull(roles.getRole("2").getROLEID());
		// Removing role "2" from j8 leaves j8x's roles untouched.
		assertEquals(set("1"), ids(SmcServiceFactory.getRoleService("j8x").getAllRoleList()));
	}

	@Test
	public void membersAndAdmins() {
		AdminSystemService as = SmcServiceFactory.getAdminSystemService("j8m");
		OrgContent o = new OrgContent();
		o.setORGNAME("j8 org");
		o.setSUPERIORORG("1");
		assertTrue(SmcServiceFactory.getOrgService().addOrg(o));
		String u1 = user("j8u1", o.getORGID()), u2 = user("j8u2", "1"), ad = user("j8ad", o.getORGID());
		// r1 has no owner, and r2 is owned by u2.
		String r1 = role("j8m", "j8m r1", null).getROLEID(), r2 = role("j8m", "j8m r2", u2).getROLEID();

		assertTrue(as.setupRoleUsers(r1, new String[] {u1, u2}, null));
		// Adding from the user's side shows up in the same lists as adding from the role's side.
		assertTrue(as.setupUserRoles(u1, new String[] {r2}, null));
		assertEquals(set(u1, u2), ids(as.getRoleUserList(r1)));
		assertEquals(set(r1, r2), ids(as.getUserRoleList(u1)));
		assertTrue(as.setupUserRoles(u1, null, new String[] {r2}));
		assertEquals(set(r1), ids(as.getUserRoleList(u1)));
		// own roles: those the user owns and those nobody owns; the super user owns all
		assertEquals(set(r1), ids(as.getUserOwnRoleList(u1)));
		// u2 owns r2, and r1 is unowned, so u2 gets both; u1 gets only the unowned r1.
		assertEquals(set(r1, r2), ids(as.getUserOwnRoleList(u2)));
		assertEquals(set(r1, r2), ids(as.getUserOwnRoleList("0")));

		assertTrue(as.setupRoleAdminUsers(r1, new String[] {ad}, null));
		assertTrue(as.setupUserAdminRoles(ad, new String[] {r2}, null));
		assertEquals(set(ad), ids(as.getRoleAdminUserList(r1)));
		assertEquals(set(r1, r2), ids(as.getUserAdminRoleList(ad)));
		// an admin sees the role's members and admins within the orgs it administers
		assertTrue(as.setupUserAdminOrgs(ad, new String[] {o.getORGID()}));
		// ad administers only org o; u1 is in o, while u2 is in org "1", so only u1 is listed.
		assertEquals(set(u1), ids(as.getUserAdminRoleUserList(ad, r1)));
		// User "0" sees every member of the role, whatever the org.
		assertEquals(set(u1, u2), ids(as.getUserAdminRoleUserList("0", r1)));
		assertEquals(set(ad), ids(as.getUserAdminRoleAdminList(ad, r1)));

		assertTrue(as.setupRoleUsers(r1, null, new String[] {u1, u2}));
		assertTrue(as.setupRoleAdminUsers(r1, null, new String[] {ad}));
		assertTrue(as.setupUserAdminRoles(ad, null, new String[] {r2}));
		// Both members were revoked from r1's side, so the role has no users left.
		assertTrue(as.getRoleUserList(r1).isEmpty());
		assertTrue(as.getUserAdminRoleList(ad).isEmpty());
	}
}
