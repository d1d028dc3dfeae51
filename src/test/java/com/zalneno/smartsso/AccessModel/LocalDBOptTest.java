/*
 * Drives localDBOpt's user and org sync calls against an HTTP receiver started in this JVM. It
 * checks both the pushes that arrived there and the admin_log rows written for each call. A proxy
 * session bound once for the class makes user 0 the current online user, so every log row names
 * the admin login. All rows carry the j19 prefix and are deleted before each test and after the
 * class.
 */
package com.zalneno.smartsso.AccessModel;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.telsatix.co.content.AppContent;
import com.telsatix.co.content.OrgContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.db.DbManager;
import com.telsatix.co.web.OnlineUserBinder;
import com.zalneno.smartsso.util.Constants;

import ssoproxy.SSOProxyServlet;

/**
 * localDBOpt pushes users and orgs to an integrated application (the stand-in
 * ssoproxy.SSOProxyServlet) and logs each outcome in admin_log for the current online user.
 */
public class LocalDBOptTest {

	/**
	 * One shared manager for the raw log queries and the cleanup deletes.
	 */
	private static final DbManager db = DbManager.getDbManager();
	/**
	 * Every method of this session proxy returns the same string, so its id is j19-session.
	 */
	private static final HttpSessionBindingEvent bound = new HttpSessionBindingEvent((HttpSession) Proxy.newProxyInstance(
			HttpSession.class.getClassLoader(), new Class[] {HttpSession.class}, (p, m, a) -> "j19-session"), "user");
	private static final OnlineUserBinder admin = new OnlineUserBinder("0", "127.0.0.1");
	private static String homepage;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server take a free port, and the returned homepage includes it.
		homepage = SSOProxyServlet.start(0);
		admin.valueBound(bound);
		// Making the bound session the current one ties the log rows to user 0.
		OnlineUserBinder.setCurrentSessionId("j19-session");
	}

	@AfterClass
	public static void stop() {
		admin.valueUnbound(bound);
		OnlineUserBinder.setCurrentSessionId(null);
		// Removes user_log rows left under the proxy session's id.
		db.update2("delete from user_log where sessionid='j19-session'");
		db.update2("delete from admin_log where objectid like 'j19%'");
	}

	@Before
	public void clean() {
		db.update2("delete from admin_log where objectid like 'j19%'");
	}

	private static UserContent user() {
		UserContent u = new UserContent();
		u.setUSERID("j19-1");
		u.setLOGIN("j19user");
		// The name holds an ampersand and angle brackets and must arrive unchanged at the
		// receiver.
		u.setUSERNAME("张三 & <李四>");
		u.setEMAIL("j19@example.org");
		u.setORGID("1");
		return u;
	}

	private static AppContent app(String homepage) {
		AppContent app = new AppContent();
		app.setHOMEPAGE(homepage);
		return app;
	}

	/**
	 * Joins action, objecttype, objectid, result and login for each row in logid order, ending
	 * each with a semicolon. One string comparison then checks the order and every field.
	 */
	private static String log() {
		String s = "";
		List rows = db.query2("select * from admin_log where objectid like 'j19%' order by logid");
		for (int i = 0; i < rows.size(); i++) {
			Map r = (Map) rows.get(i);
			s += r.get("action") + "/" + r.get("objecttype") + "/" + r.get("objectid") + "/" + r.get("result") + "/" + r.get("login") + ";";
		}
		return s;
	}

	@Test
	public void pushesReachTheApplication() throws Exception {
		// RECEIVED is static and shared, so it is emptied before counting.
		SSOProxyServlet.RECEIVED.clear();
		localDBOpt.syncAddAppUser(null, user(), app(homepage), Constants.ADD_ACTION);
		localDBOpt.syncEditAppUser(null, user(), app(homepage), Constants.EDIT_ACTION);
		localDBOpt.syncDelAppUser(null, user(), app(homepage), Constants.DEL_ACTION);
		OrgContent org = new OrgContent();
		org.setORGID("19");
		org.setSUPERIORORG("1");
		org.setORGNAME("j19研发<&>");
		localDBOpt.syncAddAppOrg(null, org, app(homepage), Constants.ADD_ORG_ACTION);

		List got = SSOProxyServlet.RECEIVED;
		assertEquals(4, got.size());
		String[] actions = {"add", "update", "del"};
		for (int i = 0; i < 3; i++) {
			Properties p = (Properties) got.get(i);
			assertEquals(actions[i], p.get("action"));
			assertEquals("j19user", p.get("username"));
			assertEquals("j19@example.org", p.get("email"));
			assertEquals("张三 & <李四>", p.get("usercname"));
			assertEquals("1", p.get("orgid"));
		}
		Properties p = (Properties) got.get(3);
		assertEquals("addOrg", p.get("action"));
		// The org's own id arrives as orgNumber and its superior org as orgSsoId.
		assertEquals("19", p.get("orgNumber"));
		assertEquals("1", p.get("orgSsoId"));
		assertEquals("j19研发<&>", p.get("orgName"));
		// User rows log the user id as objectid, while the org row logs the org name. Both match
		// the j19 prefix.
		assertEquals("新增/用户/j19-1/成功/admin;修改/同步修改集成应用的用户信息/j19-1/成功/admin;"
				+ "删除/同步删除集成应用的用户信息/j19-1/成功/admin;新增/机构/j19研发<&>/成功/admin;", log());
	}

	@Test
	public void failedPushesAreLoggedAsFailed() throws Exception {
		// the application answers 404, an application that cannot be reached, and one that refuses
		localDBOpt.syncAddAppUser(null, user(), app(homepage + "nowhere/"), Constants.ADD_ACTION);
		localDBOpt.syncEditAppUser(null, user(), app("http://127.0.0.1:1/"), Constants.EDIT_ACTION);
		// The receiver here is reachable, but the call passes the logout action, and the push is
		// logged as failed.
		localDBOpt.syncDelAppUser(null, user(), app(homepage), Constants.LOGOUT_ACTION);
		assertEquals("新增/用户/j19-1/失败/admin;修改/同步修改集成应用的用户信息/j19-1/失败/admin;"
				+ "删除/同步删除集成应用的用户信息/j19-1/失败/admin;", log());
	}
}
