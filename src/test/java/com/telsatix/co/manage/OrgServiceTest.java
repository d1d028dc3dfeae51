package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.OrgService;

/**
 * The org tree through SmcServiceFactory (local).
 */
public class OrgServiceTest {

	private final OrgService orgs = SmcServiceFactory.getOrgService();

	/**
	 * Orgs carry no test prefix in their ids, so they are found by name.
	 */
	@Before
	@After
	public void clean() {
		DbManager.getDbManager().update2("delete from org_info where orgname like 'j5%'");
	}

	private OrgContent add(String name, String parent, String principal, String virflg) {
		OrgContent o = new OrgContent();
		o.setORGNAME(name);
		o.setSUPERIORORG(parent);
		o.setPRINCIPAL(principal);
		o.setVIRFLG(virflg);
		o.setORGNO(name + "-no");
		assertTrue(orgs.addOrg(o));
		return o;
	}


	@Test
	public void orgTree() {
		OrgContent root = orgs.getRootOrg();
		assertTrue(orgs.isRootOrg(root));
		// Each level appends two digits to its parent's inner number. Under root "01", a first
		// child gets the root number plus two digits, and its own first child adds "01".
		assertEquals("01", root.getINNERNO());
		// A principal of "9501" and a virflg of "" make A a real org with a principal.
		OrgContent a = add("j5 A", "1", "9501", "");
		OrgContent b = add("j5 B", a.getORGID(), null, null);
		OrgContent c = add("j5 C", b.getORGID(), "", "0");
		OrgContent v = add("j5 V", "1", null, "1");
		assertEquals(a.getINNERNO() + "01", b.getINNERNO());
		assertEquals(b.getINNERNO() + "01", c.getINNERNO());
		// V is A's sibling, so its inner number has the same length.
		assertEquals(a.getINNERNO().length(), v.getINNERNO().length());

		// virflg '' and '0' are real orgs, '1' is virtual
		List top = idList(orgs.getSubOrgList("1", false));
		assertTrue(top.contains(a.getORGID()));
		assertFalse(top.contains(v.getORGID()));
		assertTrue(idList(orgs.getSubOrgList("1", true)).contains(v.getORGID()));
		assertTrue(orgs.hasSubOrg(b.getORGID(), false));
		assertFalse(orgs.hasSubOrg(c.getORGID(), true));
		assertTrue(orgs.isSubOrg(a.getORGID(), c.getORGID()));
		assertFalse(orgs.isSubOrg(c.getORGID(), a.getORGID()));
		// An unknown org id gives false in either position, with no exception.
		assertFalse(orgs.isSubOrg(a.getORGID(), "999999"));
		assertFalse(orgs.isSubOrg("999999", a.getORGID()));
		assertEquals(Arrays.asList(b.getORGID(), c.getORGID()), idList(orgs.getAllSubOrgList(a.getORGID(), false)));

		assertEquals(b.getORGID(), orgs.getParentOrg(c.getORGID()).getORGID());
		assertEquals(Arrays.asList(b.getORGID(), a.getORGID(), "1"), idList(orgs.getParentOrgList(c.getORGID())));
		// With 0, the list runs from the org itself upward, nearest first, and leaves the root
		// out.
		assertEquals(Arrays.asList(c.getORGID(), b.getORGID(), a.getORGID()), idList(orgs.getInheritOrgList(c.getORGID(), 0)));
		// The default separator is "/". Names run top-down with the root left out. Two levels with
		// the flag set give the nearest two, nearest first.
		assertEquals("j5 A/j5 B/j5 C", orgs.getInheritOrgName(c.getORGID(), null, 0, false));
		assertEquals("j5 C-j5 B", orgs.getInheritOrgName(c.getORGID(), "-", 2, true));

		assertEquals(c.getORGID(), orgs.getOrgByOrgNo("j5 C-no").getORGID());
		assertEquals(c.getORGID(), orgs.getOrgByInnerNo(c.getINNERNO()).getORGID());
		assertEquals(1, orgs.findOrgByProperty("orgname", "j5 B").size());
		assertTrue(orgs.existsOrgByProperty("orgname", "j5 B"));
		assertFalse(orgs.existsOrgByProperty("orgname", "j5 B", new String[] {b.getORGID()}));

		// principals: C has none ('' is NULL), so it inherits A's through B
		assertEquals("9501", orgs.getOrgPrincipal(a.getORGID()));
		assertNull(orgs.getOrgPrincipal(c.getORGID()));
		assertEquals("9501", orgs.getOrgPrincipalInherit(c.getORGID()));

		List lst = new ArrayList(Arrays.asList(c, b, v));
		// C is dropped because its ancestor B is in the same list. V has no ancestor there, so it
		// stays.
		orgs.retainTopLevelOrgList(lst);
		assertEquals(Arrays.asList(b.getORGID(), v.getORGID()), idList(lst));
		assertEquals(Arrays.asList(b.getORGID()), Arrays.asList(orgs.retainTopLevelOrgIds(new String[] {c.getORGID(), b.getORGID()})));

		// the sixth level has 12 digits
		OrgContent d = add("j5 D", c.getORGID(), null, null);
		add("j5 E", d.getORGID(), null, null);
		assertEquals(d.getINNERNO() + "02", add("j5 E2", d.getORGID(), null, null).getINNERNO());

		b.setORGNAME("j5 B2");
		b.setPRINCIPAL("9502");
		assertTrue(orgs.saveOrg(b));
		assertEquals("j5 B2", orgs.getOrg(b.getORGID()).getORGNAME());
		// The nearest principal up the chain wins, so B's new one replaces A's for C.
		assertEquals("9502", orgs.getOrgPrincipalInherit(c.getORGID()));
		assertTrue(orgs.alterOrgStatus(c.getORGID(), "1"));
		assertEquals("1", orgs.getOrg(c.getORGID()).getSTATUS());
		assertTrue(orgs.removeOrg(c.getORGID()));
		// A removed org reads back as an empty bean, not null.
		assertNull(orgs.getOrg(c.getORGID()).getORGID());
		assertTrue(idList(orgs.getAllOrgList()).contains(b.getORGID()));
	}
}
