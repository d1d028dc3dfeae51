/*
 * Runs one fixed sequence of jobs against the user, SSO, org, app, model, permission, privilege,
 * role, admin and log services, first locally and then through the remote services of the embedded
 * webapp, and requires both runs to return equal lists. The static jobs method builds its own
 * fixtures and removes them at its end, and clean deletes every row it could leave behind, before
 * and after each test and between the two runs. The remote run loads this same class again in a
 * separate class loader, so SmcServiceFactory starts over there and reads a system.properties that
 * points it at the webapp. A last test checks how the remoting servlet refuses an unknown service
 * and a GET.
 */
package com.telsatix.co.rmi;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.TestWebApp;
import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.*;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.service.*;
import com.telsatix.co.sso.service.SmartSSOService;
import com.telsatix.co.sso.service.SmartSSOServiceFactory;

/**
 * The same jobs through SmcServiceFactory locally and, in a class loader whose
 * system.properties points ServiceLocator at the embedded webapp, through the remote services.
 */
public class RemoteServiceTest {

	/**
	 * Runs before and after each test, so a failed run cannot leave rows that make the next
	 * addUser or addApp fail.
	 */
	@Before
	@After
	public void clean() {
		DbManager db = DbManager.getDbManager();
		String[] tables = {"appsystem", "model_basic", "model_permission", "data_catalog", "data_privilege",
				"role_info", "role_permission", "user_role", "user_log"};
		// Each of these tables is cleared only of rows for system "j14".
		for (int i = 0; i < tables.length; i++)
			db.update2("delete from " + tables[i] + " where sysid='j14'");
		// User roles are found through the login, because the generated user id is not known here.
		db.update2("delete from user_role where userid in (select userid from user_info where login='j14u')");
		db.update2("delete from org_position where orgid in (select orgid from org_info where orgno='j14o')");
		db.update2("delete from org_info where orgno='j14o'");
		db.update2("delete from user_system_mapping where userid='j14u' or sysid='j14'");
		db.update2("delete from user_info where login='j14u'");
	}

	/** The jobs; returns what came back, less the generated user and org ids. */
	public static List jobs() {
		// Results are collected in call order, and assertEquals on the two lists compares them
		// position by position. Generated user and org ids are only compared inside each run,
		// never stored, because they differ between the local and the remote run.
		List r = new ArrayList();
		UserService users = SmcServiceFactory.getUserService();
		UserContent u = new UserContent();
		u.setLOGIN("j14u");
		u.setUSERNAME("j14 user");
		u.setPW("pw14");
		u.setORGID("1");
		u.setSTATUS("0");
		assertTrue(users.addUser(u));
		// The count is taken after the add, so the difference stored below is 0 in both runs.
		int count = users.getAllUserList().size();
		u = users.getUserByLogin("j14u");
		String uid = u.getUSERID();
		u.setUSERNAME("j14 renamed");
		assertTrue(users.saveUser(u));
		// The user id only goes into the list as the outcome of comparisons (equals, ==), so the
		// value stays the same across runs.
		r.addAll(Arrays.asList(new Object[] {users.getUser(uid).getUSERNAME(), users.getUserContent("j14u").getUSERID().equals(uid), users.getAllUserList().size() - count,
				users.verifyPassword("j14u", "pw14"), users.verifyPassword(u, "pw14"), users.isReservedUser(uid),
				users.isReservedUser(users.getSuperUser()), users.authorize("j14u", "pw14") == Integer.parseInt(uid)}));
		SmartSSOService sso = SmartSSOServiceFactory.getSmartSSOService();
		Map login = new HashMap();
		login.put("username", "j14u");
		login.put("password", "pw14");
		assertTrue(sso.setupUserMapping(u, "j14", "j14mapped"));
		// The mapping set just above answers for u, and an unknown user with no mapping gives back
		// the name that was asked for.
		r.addAll(Arrays.asList(new Object[] {sso.authenticate(login), sso.getUserMappingName(u, "j14"),
				sso.getUserMappingName("nobody", "j14")}));
		login.put("password", "wrong");
		r.add(Boolean.valueOf(sso.authenticate(login)));

		OrgService orgs = SmcServiceFactory.getOrgService();
		AdminUserService adminUsers = SmcServiceFactory.getAdminUserService();
		OrgContent o = new OrgContent();
		o.setORGNO("j14o");
		o.setORGNAME("j14 org");
		o.setSUPERIORORG("1");
		assertTrue(adminUsers.addOrg(o));
		o = (OrgContent) orgs.findOrgByProperty("orgno", "j14o").get(0);
		String oid = o.getORGID();
		// Places the new user on position "0" of the new org, which makes getOrgUserList below
		// non-empty.
		assertTrue(adminUsers.setupOrgPositionUsers(oid, "0", new String[] {uid}, null));
		r.addAll(Arrays.asList(new Object[] {orgs.getOrg(oid).getORGNAME(), orgs.isRootOrg("1"), orgs.isRootOrg(o),
				orgs.getInheritOrgName(oid, "/", 0, false), adminUsers.getOrgUserList(oid).size(),
				adminUsers.isUserOrgPrincipal(uid, oid), SmcServiceFactory.getPositionService().getDefaultPosition().getPOSID()}));

		AppService apps = SmcServiceFactory.getAppService();
		AppContent app = new AppContent();
		app.setSYSID("j14");
		app.setSYSNAME("j14 app");
		app.setROOTUSER(uid);
		assertTrue(apps.addApp(app));
		List consoleApps = apps.getConsoleApps();
		// Only the last console app is stored, which is expected to be the "j14" just added.
		r.addAll(Arrays.asList(new Object[] {apps.getApp("j14").getSYSNAME(), consoleApps.get(consoleApps.size() - 1), apps.isConsoleApp("j14"),
				apps.isConsoleApp(apps.getConsoleApp()), apps.isUserAdmin(uid)}));

		ModelService models = SmcServiceFactory.getModelService("j14");
		ModelContent m = new ModelContent();
		m.setSYSID("j14");
		m.setMODELID("j14m");
		m.setMODELNAME("j14 model");
		// The model's father is the system id itself, so getSubModelList("j14") below lists it.
		m.setFATHERID("j14");
		assertTrue(models.addModel(m));
		PermissionService perms = SmcServiceFactory.getPermissionService("j14");
		PermissionContent p = new PermissionContent();
		p.setSYSID("j14");
		p.setMODELID("j14m");
		p.setPERMISSIONID("view");
		p.setPERMISSIONNAME("j14 view");
		assertTrue(perms.addPermission(p));
		r.addAll(Arrays.asList(new Object[] {models.getModel("j14m").getMODELNAME(), models.getRootModel().getMODELID(),
				models.getSubModelList("j14").size(), Arrays.asList(models.getROUT("j14m")),
				perms.getPermission("j14m", "view").getPERMISSIONNAME(), perms.getModelPermissionList("j14m").size()}));

		PrivilegeService privs = SmcServiceFactory.getPrivilegeService("j14");
		PrivilegeCatalogContent c = new PrivilegeCatalogContent();
		c.setSYSID("j14");
		c.setCATALOGID("j14c");
		c.setCATALOGNAME("j14 catalog");
		PrivilegeContent v = new PrivilegeContent();
		v.setSYSID("j14");
		v.setCATALOGID("j14c");
		v.setPRIVILEGEID("j14v");
		v.setPRIVILEGENAME("j14 privilege");
		v.setENTITY("org");
		v.setACS("r");
		// The privilege is added only after its catalog, and the && stops if the catalog add
		// fails.
		assertTrue(privs.addCatalog(c) && privs.addPrivilege(v));
		r.addAll(Arrays.asList(new Object[] {privs.getCatalog("j14c").getCATALOGNAME(),
				privs.getPrivilege("j14c", "j14v").getPRIVILEGENAME(), privs.findPrivileges("j14c", "org", "r").size()}));

		RoleService roles = SmcServiceFactory.getRoleService("j14");
		RoleContent role = new RoleContent();
		role.setSYSID("j14");
		role.setROLENAME("j14 role");
		assertTrue(roles.addRole(role));
		// The role id is generated, so it is read back by role name.
		String rid = ((RoleContent) roles.findRoleByProperty("rolename", "j14 role").get(0)).getROLEID();
		AdminSystemService admin = SmcServiceFactory.getAdminSystemService("j14");
		assertTrue(admin.setupRoleUsers(rid, new String[] {uid}, null));
		assertTrue(admin.setupRolePermissions(rid, new PermissionContent[] {p}, null));
		List granted = admin.getRolePermissionList(rid);
		// "edit" was never added as a permission, so the checks that name it stand against the
		// granted "view" permission p.
		r.addAll(Arrays.asList(new Object[] {rid, roles.isReservedRole(rid), roles.getSysAdminRole().getROLENAME(),
				admin.isUserRoot(uid), admin.isUserAdmin("-1"), admin.checkUserPermission(uid, p),
				admin.checkUserPermission(uid, "j14m", "edit"), admin.checkPermission(granted, p),
				admin.checkPermission(granted, "j14m", "edit"), admin.getUserRoleList(uid).size()}));

		UserLogService logs = SmcServiceFactory.getUserLogService("j14");
		// One logon is recorded by user id and one by UserContent, so both overloads are
		// exercised; the logout then closes only "j14s1".
		assertTrue(logs.recordUserLogon("j14s1", uid, "127.0.0.1") && logs.recordUserLogon("j14s2", u, "127.0.0.2"));
		assertTrue(logs.recordUserLogout("j14s1"));
		r.addAll(Arrays.asList(new Object[] {logs.getUserLog("j14s1").getLOGIN(), logs.getUserLog("j14s2").getCLIENTIP(),
				logs.getUserLog("j14s1").getLOGOUTTIME() != null, logs.getUserLogList(uid).size()}));

		// Removes in reverse order of creation: model, role, app, org positions and org, then the
		// user. The final getUser after removal shows what the service returns for a removed user,
		// and that value has to match as well.
		r.addAll(Arrays.asList(new Object[] {models.removeModels(new String[] {"j14m"}, false), models.modelExists("j14m"),
				models.removeModels(new String[] {"j14"}), roles.removeRoles(new String[] {rid}), apps.removeApp(new String[] {"j14"}),
				adminUsers.abolishOrgAllPositionUsers(oid), adminUsers.abolishOrgAllPositions(oid),
				adminUsers.removeOrg(new String[] {oid}), users.removeUser(uid), users.getUser(uid).getUSERID()}));
		return r;
	}

	@Test
	public void remoteServicesAnswerAsLocal() throws Throwable {
		// The local run goes first, and clean then removes its rows so the remote run can add the
		// same logins and ids again.
		List local = jobs();
		clean();
		// SmcServiceFactory reads ServiceLocator once, statically: the client runs in a class loader of
		// its own, with a system.properties pointing at the webapp first on its class path.
		File dir = new File("target/j14");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "system.properties"));
		// SystemId and ServiceLocator are the two keys written; TestWebApp.url() is the embedded
		// webapp's base, and "/remoting/" is appended to it.
		w.write("SystemId=console\nServiceLocator=" + TestWebApp.url() + "/remoting/\n");
		w.close();
		String[] cp = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[cp.length + 1];
		// The properties directory comes first on the class path, so it wins over any
		// system.properties elsewhere on the path.
		urls[0] = dir.toURI().toURL();
		for (int i = 0; i < cp.length; i++)
			urls[i + 1] = new File(cp[i]).toURI().toURL();
		// The parent is the system loader's parent, not the system loader, so the application
		// classes on the class path (this test, SmcServiceFactory) load again in the new loader
		// with fresh static state, while java.* classes stay shared.
		ClassLoader client = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent());
		ClassLoader own = Thread.currentThread().getContextClassLoader();
		// Anything that looks resources up through the context loader then sees the client's
		// system.properties; the finally block puts the old loader back even when the run fails.
		Thread.currentThread().setContextClassLoader(client);
		try {
			// The result can be compared with the local list because its elements are java.* types
			// (String, Boolean, Integer, List), and those are shared by both loaders.
			assertEquals(local, client.loadClass(getClass().getName()).getMethod("jobs").invoke(null));
		} catch (InvocationTargetException e) {
			// Rethrows the real failure from inside jobs, such as an AssertionError, rather than
			// the reflection wrapper.
			throw e.getCause();
		} finally {
			Thread.currentThread().setContextClassLoader(own);
		}
	}

	@Test
	public void servletRefusesUnknownServiceAndGet() throws Exception {
		// A POST to a name that is no registered service must give a 500 whose body names the
		// missing service.
		HttpURLConnection con = (HttpURLConnection) new URL(TestWebApp.url() + "/remoting/noService").openConnection();
		con.setRequestMethod("POST");
		assertEquals(500, con.getResponseCode());
		// The \A delimiter makes Scanner return the whole error stream as one token.
		assertTrue(new Scanner(con.getErrorStream()).useDelimiter("\\A").next().contains("Required Service noService"));
		// No request method is set on this connection, so it sends the default GET, which the
		// servlet rejects even for a real service.
		con = (HttpURLConnection) new URL(TestWebApp.url() + "/remoting/userService").openConnection();
		assertEquals(500, con.getResponseCode());
		assertTrue(new Scanner(con.getErrorStream()).useDelimiter("\\A").next().contains("Hessian Requires POST"));
	}
}
