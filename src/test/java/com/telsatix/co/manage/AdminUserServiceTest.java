/*
 * Tests positions, orgs, users and their memberships through AdminUserService and PositionService.
 * Every login and name starts with j6 so that clean, before and after each test, can delete them.
 * It removes role and membership rows before the users, orgs and positions they name. The helpers
 * org, user and position add through the services, assert success and return the object with its
 * generated id filled in. orgsUsersAndMembership walks one state step by step, so each assertion
 * relies on the calls before it.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.PositionContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.AdminUserService;
import com.telsatix.co.service.PositionService;

/**
 * Positions and membership through SmcServiceFactory (local).
 */
public class AdminUserServiceTest {

	private final AdminUserService adm = SmcServiceFactory.getAdminUserService();
	private final PositionService poss = SmcServiceFactory.getPositionService();

	@Before
	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		String users = "(select userid from user_info where login like 'j6%')";
		String orgs = "(select orgid from org_info where orgname like 'j6%')";
		dm.update2("delete from user_role where userid in " + users);
		// Rows are matched by user or by org, so links from a j6 org to any user and from a j6
		// user to any org both go.
		dm.update2("delete from user_org_position where userid in " + users + " or orgid in " + orgs);
		dm.update2("delete from org_position where orgid in " + orgs);
		dm.update2("delete from user_system_mapping where userid like 'j6%'");
		dm.update2("delete from user_info where login like 'j6%'");
		dm.update2("delete from org_info where orgname like 'j6%'");
		// Positions go last, after the membership rows that name them.
		dm.update2("delete from position_info where posname like 'j6%'");
	}

	private OrgContent org(String name, String parent) {
		OrgContent o = new OrgContent();
		o.setORGNAME(name);
		o.setSUPERIORORG(parent);
		assertTrue(adm.addOrg(o));
		return o;
	}

	private UserContent user(String login, String orgid) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		u.setUSERNAME("name " + login);
		u.setPW("pw");
		u.setORGID(orgid);
		assertTrue(adm.addUser(u));
		return u;
	}

	private PositionContent position(String name) {
		PositionContent p = new PositionContent();
		p.setPOSNAME(name);
		p.setPOSNO(name);
		assertTrue(poss.addPosition(p));
		return p;
	}



	@Test
	public void positions() {
		// Position "0" is the default that addOrg and addUser use.
		assertEquals("0", poss.getDefaultPosition().getPOSID());
		PositionContent p = position("j6 clerk");
		assertEquals("j6 clerk", poss.getPosition(p.getPOSID()).getPOSNAME());
		assertTrue(ids(poss.getAllPositionList()).contains(p.getPOSID()));
		assertEquals(1, poss.findPositionByProperty("posno", "j6 clerk").size());
		assertTrue(poss.existsPositionByProperty("posname", "j6 clerk"));
		// With p's own id excluded the name is no longer found, since p is its only holder.
		assertFalse(poss.existsPositionByProperty("posname", "j6 clerk", new String[] {p.getPOSID()}));
		p.setPOSNAME("j6 head clerk");
		assertTrue(poss.savePosition(p));
		assertEquals("j6 head clerk", poss.getPosition(p.getPOSID()).getPOSNAME());
		// An empty id beside a real one does not make the removal fail.
		assertTrue(poss.removePosition(new String[] {p.getPOSID(), ""}));
		// A removed id gives a bean with a null POSID, not null.
		assertNull(poss.getPosition(p.getPOSID()).getPOSID());
	}

	@Test
	public void orgsUsersAndMembership() {
		OrgContent o1 = org("j6 O1", "1");
		OrgContent o2 = org("j6 O2", o1.getORGID());
		// addOrg sets up the default position in the new org
		assertEquals(set("0"), ids(adm.getOrgPositionList(o1.getORGID())));
		UserContent u1 = user("j6u1", o1.getORGID());
		UserContent u2 = user("j6u2", o1.getORGID());
		UserContent u3 = user("j6u3", o2.getORGID());
		String i1 = u1.getUSERID(), i2 = u2.getUSERID(), i3 = u3.getUSERID();
		// addUser places the user in position 0 of the user's org
		assertTrue(adm.hasAssignOrgPositionUser(o1.getORGID(), "0", i1));
		assertEquals(o1.getORGID(), adm.getUserOrg(i1).getORGID());

		PositionContent pa = position("j6 pa"), pb = position("j6 pb");
		String a = pa.getPOSID(), b = pb.getPOSID();
		// The third argument lists positions to remove, as the later call with {b} shows.
		assertTrue(adm.setupOrgPositions(o1.getORGID(), new String[] {a, b}, null));
		assertTrue(adm.setupOrgPositions(o2.getORGID(), new String[] {b}, null));
		assertTrue(adm.hasSetupOrgPosition(o1.getORGID(), b));
		// This is "0" from addOrg plus a and b.
		assertEquals(set("0", a, b), ids(adm.getOrgPositionList(o1.getORGID())));
		assertEquals(set(o1.getORGID(), o2.getORGID()), ids(adm.getPositionOrgList(b)));

		// u1 holds several positions in two orgs
		assertTrue(adm.setupOrgPositionUsers(o1.getORGID(), a, new String[] {i1, i2}, null));
		assertTrue(adm.setupOrgPositionUsers(o2.getORGID(), b, new String[] {i1}, null));
		// In o1, u1 holds "0" from addUser and a; b is held only in o2.
		assertEquals(set("0", a), ids(adm.getUserOrgPositionList(i1, o1.getORGID())));
		assertEquals(set(o1.getORGID(), o2.getORGID()), ids(adm.getUserOrgList(i1)));
		assertEquals(set(i1, i2), ids(adm.getPositionUserList(a)));
		assertEquals(set(i1), ids(adm.getOrgPositionUserList(o2.getORGID(), b)));
		assertEquals(set(i1, i2), ids(adm.getOrgUserList(o1.getORGID())));
		// o2 has i3 from addUser and i1 through position b.
		assertEquals(set(i1, i3), ids(adm.getOrgUserList(o2.getORGID())));
		assertEquals(set(i1, i2), ids(adm.getOrgUserList2(o1.getORGID())));
		// The All variant reaches sub-org o2 and adds i3; the plain one gives o1's users only.
		assertEquals(set(i1, i2, i3), ids(adm.getOrgAllUserList2(o1.getORGID())));
		assertTrue(adm.hasOrgUser(o2.getORGID()) && adm.hasOrgUser2(o2.getORGID()));
		// Searching o1 covers sub-org o2's i3; with position a, only i1 and i2 remain.
		assertEquals(set(i1, i2, i3), ids(adm.findUsers(o1.getORGID(), "j6u", null, false)));
		assertEquals(set(i1, i2), ids(adm.findUsers(o1.getORGID(), "j6u", a, false)));
		// Only i3 is returned, even though i1 holds b in o2.
		assertEquals(set(i3), ids(adm.findUsers2(o2.getORGID(), "j6u", false)));

		assertTrue(adm.setupOrgPositionUsers(o1.getORGID(), a, null, new String[] {i2}));
		assertEquals(set(i1), ids(adm.getPositionUserList(a)));
		// This drops i1's only o2 position, b, so o1 is i1's only org.
		assertTrue(adm.abolishUserOrgAllPositions(i1, o2.getORGID()));
		assertEquals(set(o1.getORGID()), ids(adm.getUserOrgList(i1)));
		assertTrue(adm.abolishOrgPositionAllUsers(o1.getORGID(), a));
		assertFalse(adm.hasAssignOrgPositionUser(o1.getORGID(), a, i1));
		assertTrue(adm.setupOrgPositions(o1.getORGID(), null, new String[] {b}));
		// Removing b from o1 leaves "0" and a.
		assertEquals(set("0", a), ids(adm.getOrgPositionList(o1.getORGID())));

		// saveUser into another org moves the user's positions there
		u2 = SmcServiceFactory.getUserService().getUser(i2);
		u2.setORGID(o2.getORGID());
		// A null PW makes saveUser keep the stored password, as verifyPassword with "pw" shows
		// below.
		u2.setPW(null);
		assertTrue(adm.saveUser(u2));
		assertEquals(set(o2.getORGID()), ids(adm.getUserOrgList(i2)));
		assertTrue(SmcServiceFactory.getUserService().verifyPassword("j6u2", "pw"));

		// principal of o1: the console org-admin role, inherited by o2
		assertFalse(adm.isUserPrincipal(i1));
		o1.setPRINCIPAL(i1);
		assertTrue(adm.saveOrg(o1));
		assertTrue(adm.isHierarchicalManage());
		assertTrue(adm.isUserPrincipal(i1));
		assertTrue(adm.isUserOrgPrincipal(i1, o2.getORGID()));
		assertFalse(adm.isUserOrgPrincipal(i3, o2.getORGID()));
		assertEquals(i1, adm.getOrgPrincipal(o1.getORGID()).getUSERID());
		// o2 has no principal of its own, giving an empty bean, while the inherit variant walks up
		// to o1's i1.
		assertNull(adm.getOrgPrincipal(o2.getORGID()).getUSERID());
		assertEquals(i1, adm.getOrgPrincipalInherit(o2.getORGID()).getUSERID());
		List roles = SmcServiceFactory.getAdminSystemService("console").getUserRoleList(i1);
		assertEquals(set("0"), ids(roles));
		assertTrue(adm.getUserAdminPrincipalList("0").contains(u1));

		// the orgs a principal administers
		assertEquals(set(o1.getORGID()), ids(adm.getUserAdminOrgList(i1, false)));
		assertEquals(set(o1.getORGID()), ids(adm.getUserAdminSubOrgList(null, i1, false)));
		assertEquals(set(o2.getORGID()), ids(adm.getUserAdminSubOrgList(o1.getORGID(), i1, false)));
		assertEquals(set(o2.getORGID()), ids(adm.getUserAdminAllSubOrgList(null, i1, false)));
		// User "0" administers from org 1.
		assertEquals(set("1"), ids(adm.getUserAdminOrgList("0", false)));

		String[] both = {o1.getORGID(), o2.getORGID()};
		for (int i = 0; i < 2; i++)
			assertTrue(adm.abolishOrgAllPositionUsers(both[i]) && adm.abolishOrgAllPositions(both[i]));
		assertFalse(adm.hasOrgUser(o2.getORGID()));
		assertTrue(adm.getOrgPositionList(o1.getORGID()).isEmpty());
		// removing the orgs takes the principal's role once the user heads none
		assertTrue(adm.removeOrg(both));
		assertTrue(SmcServiceFactory.getAdminSystemService("console").getUserRoleList(i1).isEmpty());
		assertTrue(adm.removeUser(new String[] {i1, i2, i3}));
		// A removed user gives a bean with a null USERID.
		assertNull(SmcServiceFactory.getUserService().getUser(i1).getUSERID());
	}

	@Test
	public void transactionRollsBack() {
		// a user without an org: the user row goes in, the position 0 row fails, so both go
		UserContent u = new UserContent();
		u.setLOGIN("j6none");
		u.setPW("pw");
		assertFalse(adm.addUser(u));
		assertNull(SmcServiceFactory.getUserService().getUserByLogin("j6none").getUSERID());
		// The console mapping for j6none is gone too, so it is undone along with the user row.
		assertTrue(SmcServiceFactory.getUserMappingManager().findUserMapp("console", "j6none").isEmpty());
		// an org whose principal cannot take the org-admin role is not added
		OrgContent o = new OrgContent();
		o.setORGNAME("j6 bad");
		o.setSUPERIORORG("1");
		o.setPRINCIPAL("j6x");
		// j6x is no user id, so the principal's role grant fails and no org row is kept.
		assertFalse(adm.addOrg(o));
		assertTrue(SmcServiceFactory.getOrgService().findOrgByProperty("orgname", "j6 bad").isEmpty());
	}
}
