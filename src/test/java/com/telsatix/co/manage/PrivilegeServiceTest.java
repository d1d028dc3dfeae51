/*
 * Checks a system's data privileges and the parsers that turn granted privileges into filters.
 * setUp runs clean, then builds system j11 with three users, two orgs and two catalogs, one for
 * each parser class. It adds four privileges that differ in catalog, entity, acs and expression,
 * and spreads them over a role, a user and an admin. catalogsPrivilegesAndGrants reads, finds,
 * revokes, edits and removes privileges and catalogs. parsers feeds everything the user holds into
 * each parser and reads back the filter built from it.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.PrivilegeCatalogContent;
import com.telsatix.co.content.PrivilegeContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.plugin.DefaultPrivilegeParser;
import com.telsatix.co.plugin.OrgPrivilegeParser;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.service.PrivilegeService;

/**
 * Data privileges of a system, their grants and the parsers through SmcServiceFactory (local).
 */
public class PrivilegeServiceTest {

	private final PrivilegeService privs = SmcServiceFactory.getPrivilegeService("j11");
	private final AdminSystemService as = SmcServiceFactory.getAdminSystemService("j11");
	/**
	 * role, o1 and o2 hold ids that the services generate when the rows are added.
	 */
	private String root, user, admin, role, o1, o2;
	private PrivilegeContent p1, p2, p3, d1;

	@Before
	public void setUp() {
		clean();
		root = user("j11root");
		user = user("j11user");
		admin = user("j11admin");
		AppContent app = new AppContent();
		app.setSYSID("j11");
		app.setROOTUSER(root);
		assertTrue(SmcServiceFactory.getAppService().addApp(app));
		o1 = org("j11 O1");
		o2 = org("j11 O2");
		catalog("org", OrgPrivilegeParser.class.getName());
		catalog("doc", DefaultPrivilegeParser.class.getName());
		// The org catalog keeps comma-joined org ids in EXPRESSION; p2 mixes an existing org with
		// 9911, which is not one of the orgs created here.
		p1 = priv("org", "p1", "contract", "rw", o1 + "," + o2);
		p2 = priv("org", "p2", "contract", "r", o2 + ",9911");
		p3 = priv("org", "p3", "invoice", "r", "77");
		// The doc catalog keeps a free SQL-like condition as its expression.
		d1 = priv("doc", "d1", "contract", "rw", "type='a'");
		RoleContent r = new RoleContent();
		r.setSYSID("j11");
		r.setROLENAME("j11 role");
		assertTrue(SmcServiceFactory.getRoleService("j11").addRole(r));
		role = r.getROLEID();
		assertTrue(as.setupRolePrivileges(role, new PrivilegeContent[] {p2, d1}, null));
		assertTrue(as.setupRoleUsers(role, new String[] {user}, null));
		assertTrue(as.setupUserPrivileges(user, new PrivilegeContent[] {p1, p3}, null));
		assertTrue(as.setupUserAdminPrivileges(admin, new PrivilegeContent[] {p3}, null));
	}

	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		dm.update2("delete from user_role where userid in (select userid from user_info where login like 'j11%')");
		String[] tables = {"appsystem", "model_basic", "model_permission", "role_info", "data_catalog", "data_privilege",
				"role_privilege", "user_privilege", "user_privilege_admin"};
		for (int i = 0; i < tables.length; i++)
			dm.update2("delete from " + tables[i] + " where sysid like 'j11%'");
		dm.update2("delete from user_system_mapping where userid like 'j11%'");
		dm.update2("delete from user_info where login like 'j11%'");
		// Orgs are removed by name prefix, because their ids are generated and have no j11 prefix.
		dm.update2("delete from org_info where orgname like 'j11%'");
	}

	private static String user(String login) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		assertTrue(SmcServiceFactory.getUserService().addUser(u));
		return u.getUSERID();
	}

	private static String org(String name) {
		OrgContent o = new OrgContent();
		o.setORGNAME(name);
		// Both orgs are created under superior org "1".
		o.setSUPERIORORG("1");
		assertTrue(SmcServiceFactory.getOrgService().addOrg(o));
		return o.getORGID();
	}

	private void catalog(String id, String parser) {
		PrivilegeCatalogContent c = new PrivilegeCatalogContent();
		c.setSYSID("j11");
		c.setCATALOGID(id);
		c.setCATALOGNAME("catalog " + id);
		c.setPARSECLASS(parser);
		assertTrue(privs.addCatalog(c));
	}

	private PrivilegeContent priv(String cat, String id, String entity, String acs, String expr) {
		PrivilegeContent p = new PrivilegeContent();
		p.setSYSID("j11");
		p.setCATALOGID(cat);
		p.setPRIVILEGEID(id);
		p.setPRIVILEGENAME("name " + id);
		p.setENTITY(entity);
		p.setACS(acs);
		p.setEXPRESSION(expr);
		assertTrue(privs.addPrivilege(p));
		return p;
	}



	@Test
	public void catalogsPrivilegesAndGrants() {
		assertEquals(OrgPrivilegeParser.class.getName(), privs.getCatalog("org").getPARSECLASS());
		assertEquals(set("doc", "org"), ids(privs.getAllCatalogList()));
		assertEquals(1, privs.findCatalogByProperty("catalogname", "catalog doc").size());
		assertTrue(privs.existsCatalogByProperty("catalogname", "catalog doc"));
		assertFalse(privs.existsCatalogByProperty("catalogname", "catalog doc", new String[] {"doc"}));
		assertEquals("contract", privs.getPrivilege("org", "p1").getENTITY());
		assertEquals(set("p1", "p2", "p3"), ids(privs.getCatalogPrivilegeList("org")));
		assertEquals(4, privs.getAllPrivilegeList().size());
		// A null acs leaves out the acs filter, so both contract privileges of the org catalog
		// match.
		assertEquals(set("p1", "p2"), ids(privs.findPrivileges("org", "contract", null)));
		// Here acs is matched as a whole: p1's "rw" does not match "r", unlike the parsers, which
		// match letter by letter.
		assertEquals(set("p2"), ids(privs.findPrivileges("org", "contract", "r")));
		// With no catalog the test expects all four privileges back, whatever the entity and acs
		// filters say.
		assertEquals(4, privs.findPrivileges(null, "contract", "r").size());
		assertEquals(set("p3"), ids(privs.findPrivilegeByProperty("entity", "invoice")));
		assertTrue(privs.existsPrivilegeByProperty("privilegename", "name p3"));
		assertFalse(privs.existsPrivilegeByProperty("privilegename", "name p3", new String[] {"org", "p3"}));

		assertEquals(set("p2", "d1"), ids(as.getRolePrivilegeList(role)));
		assertEquals(set("d1"), ids(as.getRolePrivilegeList(role, "doc")));
		assertEquals(set("p1", "p3"), ids(as.getUserPrivilegeList(user)));
		assertTrue(as.getUserPrivilegeList(user, "doc").isEmpty());
		// The user's full set joins its direct grants p1 and p3 with p2 and d1 from its role.
		assertEquals(set("p1", "p2", "p3", "d1"), ids(as.getUserAllPrivilegeList(user)));
		assertEquals(set("p3"), ids(as.getUserAdminPrivilegeList(admin, "org")));
		// The root user is expected to administer every privilege of the system: four in all.
		assertEquals(4, as.getUserAdminPrivilegeList(root).size());
		assertEquals(set("p1", "p2", "p3"), ids(as.getCatalogPrivilegeList("org")));
		assertEquals(set(user), ids(as.getGrantedPrivilegeUserList(p3)));
		assertEquals(set(role), ids(as.getGrantedPrivilegeRoleList(d1)));
		// p2 is held through the role, so its member is listed, and so are the root user and user
		// "0".
		assertEquals(set("0", root, user), ids(as.getGrantedPrivilegeAllUserList(p2)));

		assertTrue(as.setupUserPrivileges(user, null, new PrivilegeContent[] {p3}));
		assertTrue(as.setupRolePrivileges(role, null, new PrivilegeContent[] {d1}));
		assertTrue(as.setupUserAdminPrivileges(admin, null, new PrivilegeContent[] {p3}));
		// After the revocations p1 stays as a direct grant and p2 stays through the role.
		assertEquals(set("p1", "p2"), ids(as.getUserAllPrivilegeList(user)));
		assertTrue(as.getUserAdminPrivilegeList(admin).isEmpty());

		p1.setEXPRESSION(o1);
		assertTrue(privs.savePrivilege(p1));
		assertEquals(o1, privs.getPrivilege("org", "p1").getEXPRESSION());
		assertTrue(privs.removePrivilege("org", "p1"));
		assertTrue(privs.removePrivileges(new PrivilegeContent[] {p2}));
		assertTrue(privs.removeCatalogAllPrivileges("doc"));
		assertEquals(set("p3"), ids(privs.getAllPrivilegeList()));
		PrivilegeCatalogContent c = privs.getCatalog("org");
		c.setCATALOGNAME("catalog doc");
		assertTrue(privs.saveCatalog(c));
		assertEquals("catalog doc", privs.getCatalog("org").getCATALOGNAME());
		// After the rename, org's name clashes with the name being checked, and excluding doc's id
		// still leaves org as the match.
		assertTrue(privs.existsCatalogByProperty("catalogname", "catalog doc", new String[] {"doc"}));
		// The && runs removeCatalogs only when removeCatalog succeeds.
		assertTrue(privs.removeCatalog("doc") && privs.removeCatalogs(new String[] {"org"}));
		assertTrue(privs.getAllCatalogList().isEmpty());
	}

	@Test
	public void parsers() {
		// held is p1, p2, p3 and d1, the user's direct grants and its role's grants together.
		List held = as.getUserAllPrivilegeList(user);
		// catalog, entity and every letter of acs must match; the org ids are joined once each
		OrgPrivilegeParser op = new OrgPrivilegeParser("org", "contract", "r");
		op.addPrivileges(held);
		// For acs "r", p1 ("rw") gives o1 and o2, and p2 ("r") gives o2 and 9911; o2 appears once,
		// and splitting into a set ignores the order.
		assertEquals(set(o1, o2, "9911"), set(op.getFilterExpression().split(",")));
		// This empties the gathered ids, so the next filter starts from nothing.
		op.clearPrivileges();
		op.setFilter("org", "contract", "w");
		op.addPrivileges(held);
		// Only p1 has a "w", so only its two orgs remain.
		assertEquals(set(o1, o2), set(op.getFilterExpression().split(",")));
		op.clearPrivileges();
		op.setFilter("org", null, null);
		op.addPrivileges(held);
		// With entity and acs null, every org privilege counts, p3's 77 included.
		assertEquals(set(o1, o2, "9911", "77"), set(op.getFilterExpression().split(",")));
		op.clearPrivileges();
		// A cleared org parser yields an empty string.
		assertEquals("", op.getFilterExpression());
		// the description names the orgs that exist
		assertEquals("j11 O1,j11 O2", op.getExpressionDescription(o1 + "," + o2 + ",9911"));

		DefaultPrivilegeParser dp = new DefaultPrivilegeParser("doc", null, null);
		dp.addPrivileges(held);
		// The default parser is expected to build no filter here, and to return its expression
		// unchanged as the description.
		assertNull(dp.getFilterExpression());
		assertEquals("type='a'", dp.getExpressionDescription("type='a'"));
		assertFalse(dp.checkPrivilege("x"));
	}
}
