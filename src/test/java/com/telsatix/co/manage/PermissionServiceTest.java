/*
 * Checks a system's permissions end to end: adding, reading, renaming and removing them, reading
 * back the grants to roles, users and admins, and deciding access. setUp first runs clean, because
 * clean is marked only @After here. It then builds system j10 with five users, the models j10 > m1
 * > m11 and two extra permissions. It grants m11's default permission to a role, adds one user to
 * that role, gives another user edit directly and gives a third an admin grant on m1. Both tests
 * start from that same fixture. A test that leaves extra rows behind relies on clean's sysid
 * prefix sweep.
 */
package com.telsatix.co.manage;

import static org.junit.Assert.*;
import static com.telsatix.co.manage.Keys.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.RoleContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.AdminSystemService;
import com.telsatix.co.service.PermissionService;

/**
 * Permissions of a system, their grants and checks through SmcServiceFactory (local).
 */
public class PermissionServiceTest {

	private final PermissionService perms = SmcServiceFactory.getPermissionService("j10");
	/**
	 * Bound to j10; grants and checks through it concern only that system.
	 */
	private final AdminSystemService as = SmcServiceFactory.getAdminSystemService("j10");
	private String root, byRole, direct, admin, none, role;
	/**
	 * These hold the beans as added, so they can be passed straight to the grant and revoke calls.
	 */
	private PermissionContent edit, view, m11;

	@Before
	public void setUp() {
		clean();
		root = user("j10root");
		byRole = user("j10role");
		direct = user("j10direct");
		admin = user("j10admin");
		none = user("j10none");
		AppContent app = new AppContent();
		app.setSYSID("j10");
		app.setSYSNAME("J10");
		app.setROOTUSER(root);
		assertTrue(SmcServiceFactory.getAppService().addApp(app));
		// models j10 > m1 > m11, each with its default permission
		model("m1", "j10");
		model("m11", "m1");
		// The default permission of a model has the model's own id as its permission id.
		m11 = perms.getPermission("m11", "m11");
		edit = perm("m11", "edit", null);
		// view is marked for-all with "1", which the asserts below treat as granted to every user;
		// edit has no mark and must be granted.
		view = perm("m1", "view", "1");
		RoleContent r = new RoleContent();
		r.setSYSID("j10");
		r.setROLENAME("j10 role");
		assertTrue(SmcServiceFactory.getRoleService("j10").addRole(r));
		role = r.getROLEID();
		// Each setup call takes the grants to add first and the grants to revoke second; null
		// leaves that side empty.
		assertTrue(as.setupRolePermissions(role, new PermissionContent[] {m11}, null));
		assertTrue(as.setupRoleUsers(role, new String[] {byRole}, null));
		assertTrue(as.setupUserPermissions(direct, new PermissionContent[] {edit}, null));
		// An admin grant lets a user hand the permission on; the check test shows that it is not a
		// grant to use it.
		assertTrue(as.setupUserAdminPermissions(admin, new PermissionContent[] {perms.getPermission("m1", "m1")}, null));
	}

	@After
	public void clean() {
		DbManager dm = DbManager.getDbManager();
		dm.update2("delete from user_role where userid in (select userid from user_info where login like 'j10%')");
		// The grant tables are swept by sysid as well, so a test that fails midway still leaves no
		// grants behind.
		String[] tables = {"appsystem", "model_basic", "model_permission", "role_info", "role_permission",
				"user_permission", "user_permission_admin"};
		for (int i = 0; i < tables.length; i++)
			dm.update2("delete from " + tables[i] + " where sysid like 'j10%'");
		dm.update2("delete from user_system_mapping where userid like 'j10%'");
		dm.update2("delete from user_info where login like 'j10%'");
	}

	private static String user(String login) {
		UserContent u = new UserContent();
		u.setLOGIN(login);
		assertTrue(SmcServiceFactory.getUserService().addUser(u));
		return u.getUSERID();
	}

	private void model(String id, String father) {
		ModelContent m = new ModelContent();
		m.setSYSID("j10");
		m.setMODELID(id);
		m.setMODELNAME("name " + id);
		m.setFATHERID(father);
		assertTrue(as.addModel(m));
	}

	private PermissionContent perm(String model, String id, String forall) {
		PermissionContent p = new PermissionContent();
		p.setSYSID("j10");
		p.setMODELID(model);
		p.setPERMISSIONID(id);
		p.setPERMISSIONNAME(model + " " + id);
		p.setFORALL(forall);
		assertTrue(perms.addPermission(p));
		return p;
	}



	@Test
	public void permissionsGrantsAndHolders() {
		assertEquals("m11 edit", perms.getPermission("m11", "edit").getPERMISSIONNAME());
		assertEquals(set("m11/edit", "m11/m11"), ids(perms.getModelPermissionList("m11")));
		assertEquals(set("j10/j10", "m1/m1", "m1/view", "m11/m11", "m11/edit"), ids(perms.getAllPermissionList()));
		assertEquals(1, perms.findPermissionByProperty("permissionname", "m11 edit").size());
		assertTrue(perms.existsPermissionByProperty("permissionname", "m11 edit"));
		assertFalse(perms.existsPermissionByProperty("permissionname", "m11 edit", new String[] {"m11", "edit"}));
		edit.setPERMISSIONNAME("m11 change");
		assertTrue(perms.savePermission(edit));
		assertEquals("m11 change", perms.getPermission("m11", "edit").getPERMISSIONNAME());

		// grants read back; a for-all permission comes with every list
		assertEquals(set("m11/m11", "m1/view"), ids(as.getRolePermissionList(role)));
		// direct gets edit from its own grant and view from the for-all mark.
		assertEquals(set("m11/edit", "m1/view"), ids(as.getUserPermissionList(direct)));
		// of one model, only its for-all permissions
		assertEquals(set("m11/m11"), ids(as.getRolePermissionList(role, "m11")));
		assertEquals(set("m11/edit"), ids(as.getUserPermissionList(direct, "m11")));
		// Admin lists hold only admin grants; for-all permissions are not added here.
		assertEquals(set("m1/m1"), ids(as.getUserAdminPermissionList(admin)));
		// byRole's permissions come through its role: m11/m11 from the role grant, plus view.
		assertEquals(set("m11/m11", "m1/view"), ids(as.getUserAllPermissionList(byRole)));
		assertEquals(set("j10", "m1", "m11"), ids(as.getUserGrantedModelList(byRole)));
		// A user with no grants still gets m1 through the for-all view, and j10 as m1's ancestor.
		assertEquals(set("j10", "m1"), ids(as.getUserGrantedModelList(none)));
		assertEquals(set("j10", "m1"), ids(as.getUserAdminModelList(admin)));
		// The root user is expected to see every model of its system.
		assertEquals(set("j10", "m1", "m11"), ids(as.getUserGrantedModelList(root)));
		// The old-style input is a list of rows, each row a list of model id then permission id.
		List old = new Vector(Arrays.asList("m11", "m11"));
		assertEquals(set("j10", "m1", "m11"), ids(as.getModelListByPermissionList(Arrays.asList(old))));
		// Each old-style row holds four strings; for m11's default permission the two ids match
		// and so do the two names.
		assertTrue(as.getUserAllPermissionListOld(byRole).contains(Arrays.asList("m11", "m11", "name m11", "name m11")));

		// who holds a permission
		assertEquals(set(direct), ids(as.getGrantedPermissionUserList(edit)));
		assertEquals(set(role), ids(as.getGrantedPermissionRoleList(m11)));
		// The user "0" is listed as a holder along with the root user and the role's member.
		assertEquals(set("0", root, byRole), ids(as.getGrantedPermissionAllUserList(m11)));
		// Every user holds a for-all permission, and the database may hold other users, so only
		// containment is checked.
		assertTrue(ids(as.getGrantedPermissionAllUserList(view)).containsAll(set("0", root, none, admin)));

		assertTrue(perms.removePermission("m11", "edit"));
		assertTrue(perms.removePermissions(new PermissionContent[] {view}));
		assertTrue(perms.removeModelAllPermissions("m11"));
		// Only the two root and model defaults remain: j10/j10 and m1/m1.
		assertEquals(set("j10/j10", "m1/m1"), ids(perms.getAllPermissionList()));
	}

	@Test
	public void checkUserPermission() {
		// The root user passes a check in its own system even for edit, which was never granted to
		// it.
		assertTrue(as.checkUserPermission(root, "m11", "edit"));
		assertTrue(as.checkUserPermission(byRole, m11));
		// The role's grant covers m11/m11 only, not m11's other permissions.
		assertFalse(as.checkUserPermission(byRole, "m11", "edit"));
		assertTrue(as.checkUserPermission(direct, edit));
		assertTrue(as.checkUserPermission(direct, "m11", "edit"));
		assertFalse(as.checkUserPermission(direct, "m11", "m11"));
		assertTrue(as.checkUserPermission(none, "m1", "view"));
		assertFalse(as.checkUserPermission(none, m11));
		// a for-all permission of another system is not granted here
		PermissionContent leak = new PermissionContent();
		leak.setSYSID("j10x");
		leak.setMODELID("m1");
		leak.setPERMISSIONID("leak");
		leak.setFORALL("1");
		assertTrue(perms.addPermission(leak));
		// The for-all mark sits on a j10x permission, and the check runs through the j10 service,
		// so it fails.
		assertFalse(as.checkUserPermission(none, "m1", "leak"));
		// admin grants are not use grants
		assertFalse(as.checkUserPermission(admin, "m1", "m1"));
		// revoked grants no longer hold
		assertTrue(as.setupRolePermissions(role, null, new PermissionContent[] {m11}));
		assertTrue(as.setupUserPermissions(direct, null, new PermissionContent[] {edit}));
		assertFalse(as.checkUserPermission(byRole, m11));
		assertFalse(as.checkUserPermission(direct, edit));
		assertTrue(as.setupUserAdminPermissions(admin, null, new PermissionContent[] {perms.getPermission("m1", "m1")}));
		assertTrue(as.getUserAdminPermissionList(admin).isEmpty());
	}
}
