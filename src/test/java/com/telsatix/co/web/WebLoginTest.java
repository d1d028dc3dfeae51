/*
 * Drives the running test web app over plain HTTP. It covers the login form and its messages, the
 * session filter's check of model URLs against a user's grants, the URLManager redirect, logout,
 * and the single sign-on cookie carried into a second cookie jar. setUp adds user j15a, a
 * four-model tree and one view grant. Every session a test opens is recorded through keep, so
 * clean can log it out and delete its user_log row before the j15 rows go. Redirects are never
 * followed, so assertions read the Location header the server chose.
 */
package com.telsatix.co.web;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.telsatix.TestWebApp;
import com.telsatix.co.client.SmcServiceFactory;
import com.telsatix.co.content.ModelContent;
import com.telsatix.co.content.PermissionContent;
import com.telsatix.co.content.UserContent;
import com.telsatix.co.content.UserLogContent;
import com.telsatix.co.db.DbManager;

/**
 * Login and logout pages, SessionFilter, URLManager and the SSO cookie through HTTP.
 * User j15a holds the model j15a (/index.jsp?m=j15a), not j15b; both are under j15m under j15.
 */
public class WebLoginTest {

	private String base;
	private String uid;
	/**
	 * These lists run in parallel: the session id at each index of sids belongs to the cookie jar
	 * at the same index of jars.
	 */
	private final List jars = new ArrayList();
	private final List sids = new ArrayList();

	@Before
	public void setUp() throws Exception {
		base = TestWebApp.url();
		// Clearing first removes j15 rows an interrupted earlier run may have left. At this point
		// jars is still empty, so only the deletes run.
		clean();
		UserContent u = new UserContent();
		u.setLOGIN("j15a");
		u.setUSERNAME("j15 user");
		u.setPW("pw15");
		u.setORGID("1");
		u.setSTATUS("0");
		assertTrue(SmcServiceFactory.getUserService().addUser(u));
		uid = u.getUSERID();
		model("j15", null, null);
		model("j15m", "j15", null);
		model("j15a", "j15m", "/index.jsp?m=j15a");
		model("j15b", "j15m", "/index.jsp?m=j15b");
		PermissionContent p = new PermissionContent();
		p.setSYSID("console");
		p.setMODELID("j15a");
		p.setPERMISSIONID("view");
		assertTrue(SmcServiceFactory.getPermissionService().addPermission(p));
		// Only model j15a receives the view grant; j15b stays ungranted, which the filter tests
		// rely on.
		assertTrue(SmcServiceFactory.getAdminSystemService().setupUserPermissions(uid, new PermissionContent[] {p}, null));
	}

	private void model(String id, String father, String url) {
		ModelContent m = new ModelContent();
		m.setSYSID("console");
		m.setMODELID(id);
		m.setMODELNAME(id + " name");
		m.setFATHERID(father);
		m.setMODELURL(url);
		assertTrue(SmcServiceFactory.getModelService().addModel(m));
	}

	@After
	public void clean() throws Exception {
		DbManager dm = DbManager.getDbManager();
		// Each session is logged out before its user_log row is deleted, because logout itself
		// writes the logout time into that row.
		for (int i = 0; i < jars.size(); i++) {
			http("/logout.jsp", (Map) jars.get(i), null);
			dm.update2("delete from user_log where sessionid=?", new Object[] {sids.get(i)});
		}
		dm.update2("delete from user_info where login like 'j15%'");
		dm.update2("delete from user_system_mapping where userid like 'j15%'");
		dm.update2("delete from user_permission where modelid like 'j15%'");
		dm.update2("delete from model_permission where modelid like 'j15%'");
		dm.update2("delete from model_basic where modelid like 'j15%'");
	}

	/** One request, no redirect followed: {status, Location, body}; jar sends and keeps the cookies. */
	private String[] http(String path, Map jar, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setInstanceFollowRedirects(false);
		// A HashMap prints as {a=1, b=2}. Dropping the braces and turning commas into semicolons
		// gives the header value a=1; b=2.
		String cookies = jar.toString().replaceAll("[{}]", "").replace(",", ";");
		if (!jar.isEmpty()) c.setRequestProperty("Cookie", cookies);
		if (form != null) {
			c.setDoOutput(true);
			// Writing a body turns the request into a POST.
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		int code = c.getResponseCode();
		List set = c.getHeaderFields().get("Set-Cookie");
		for (int i = 0; set != null && i < set.size(); i++) {
			// Only the name=value part before the first semicolon is kept. It is split at the
			// first equals sign, so a value that contains = stays whole. A cookie sent with
			// Max-Age=0 is taken out of the jar, as a browser would delete it.
			String[] nv = ((String) set.get(i)).split(";")[0].split("=", 2);
			if (((String) set.get(i)).contains("Max-Age=0")) jar.remove(nv[0]);
			else jar.put(nv[0], nv[1]);
		}
		// For status 400 and above the body comes from the error stream, which may be null; an
		// empty stream is read in that case. The \A delimiter reads the whole body as one token.
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		Scanner s = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
		return new String[] {String.valueOf(code), c.getHeaderField("Location"), s.hasNext() ? s.next() : ""};
	}

	private Map login(String login, String password) throws Exception {
		Map jar = new HashMap();
		// A successful login redirects to the site root.
		assertEquals(base + "/", http("/login.jsp", jar, "login=" + login + "&password=" + password)[1]);
		keep(jar);
		return jar;
	}

	/** The jar's session id; the session is logged out and its user_log row deleted after the test. */
	private String keep(Map jar) {
		jars.add(jar);
		// Everything from the first dot of JSESSIONID on is cut off, so an id like ABC.n1 is kept
		// as ABC. The user_log lookups in these tests use that bare form.
		sids.add(((String) jar.get("JSESSIONID")).replaceAll("\\..*", ""));
		return (String) sids.get(sids.size() - 1);
	}

	@Test
	public void loginOnlineAndLogout() throws Exception {
		Map jar = new HashMap();
		assertEquals(base + "/login.jsp", http("/index.jsp", jar, null)[1]);
		// A wrong password and an unknown login each stay on the login page with their own message
		// instead of redirecting.
		assertTrue(http("/login.jsp", jar, "login=j15a&password=wrong")[2].contains("密码错误"));
		assertTrue(http("/login.jsp", jar, "login=j15none&password=pw15")[2].contains("登录名不存在"));
		assertEquals(base + "/", http("/login.jsp", jar, "login=j15a&password=pw15")[1]);
		String sid = keep(jar);
		UserLogContent log = SmcServiceFactory.getUserLogService().getUserLog(sid);
		assertEquals("j15a", log.getLOGIN());
		assertNull(log.getLOGOUTTIME());
		String[] home = http("/", jar, null);
		// The home page names the logged-in user id and lists j15a among the online users.
		assertTrue(home[2].contains("用户" + uid + "已登录"));
		assertTrue(home[2].matches("(?s).*在线用户:.* j15a.*"));

		assertEquals(base + "/login.jsp", http("/logout.jsp", jar, null)[1]);
		// Logout expires the SSO cookie, closes the user_log row with a logout time and drops the
		// user's online binders. After that the old session no longer gets past the filter.
		assertFalse(jar.containsKey("ssocookie"));
		assertNotNull(SmcServiceFactory.getUserLogService().getUserLog(sid).getLOGOUTTIME());
		assertTrue(OnlineUserBinder.getOnlineUserBinders(uid).isEmpty());
		assertEquals(base + "/login.jsp", http("/index.jsp", jar, null)[1]);
	}

	@Test
	public void filterChecksModelUrlsAgainstGrants() throws Exception {
		Map user = login("j15a", "pw15");
		// The granted model's URL is served, while the ungranted j15b sends the user to the error
		// page.
		assertEquals("200", http("/index.jsp?m=j15a", user, null)[0]);
		assertEquals(base + "/error.jsp", http("/index.jsp?m=j15b", user, null)[1]);
		// other parameters, after or before the model's own, do not take its URL past the check
		assertEquals(base + "/error.jsp", http("/index.jsp?m=j15b&x=1", user, null)[1]);
		assertEquals(base + "/error.jsp", http("/index.jsp?modelid=j15a&m=j15b", user, null)[1]);
		// A URL that matches no registered model is served without a grant check, and the admin
		// login passes even for j15b.
		assertEquals("200", http("/index.jsp?m=j15c", user, null)[0]);
		assertEquals("200", http("/index.jsp?m=j15b", login("admin", "admin"), null)[0]);
		// exempt paths need no login
		Map anon = new HashMap();
		// On exempt paths a missing stylesheet answers 404 rather than a login redirect, and pages
		// under /urop go to that area's own login page. /remoting gets no redirect at all, and the
		// error page itself is served.
		assertEquals("404", http("/j15.css", anon, null)[0]);
		assertEquals(base + "/urop/login.jsp", http("/urop/j15.jsp", anon, null)[1]);
		assertNull(http("/remoting/j15", anon, null)[1]);
		assertEquals("200", http("/error.jsp", anon, null)[0]);
	}

	@Test
	public void urlManagerRedirectsToModelUrl() throws Exception {
		Map user = login("j15a", "pw15");
		String[] r = http("/URLManager?modelid=j15a&x=1", user, null);
		assertEquals("302", r[0]);
		// The decoded target is the model URL with the request's parameters appended. Its rout
		// parameter holds the chain of model names below the root, here j15m name ->> j15a name.
		String to = URLDecoder.decode(r[1], "UTF-8");
		assertTrue(to, to.startsWith(base + "/index.jsp?m=j15a&"));
		assertTrue(to, to.contains("x=1") && to.contains("modelid=j15a") && to.endsWith("rout=j15m name ->> j15a name"));
		// Location is absolute, so cutting off base gives the path that http expects.
		assertEquals("200", http(r[1].substring(base.length()), user, null)[0]);

		// modelID as TreeModel and MenuModel send it; its target is still checked against the grants
		r = http("/URLManager?modelID=j15b", user, null);
		assertTrue(r[1], r[1].startsWith(base + "/index.jsp?m=j15b&modelID=j15b&rout="));
		assertEquals(base + "/error.jsp", http(r[1].substring(base.length()), user, null)[1]);
	}

	@Test
	public void ssoCookieLogsInAnotherBrowser() throws Exception {
		Map first = login("j15a", "pw15");
		Map second = new HashMap();
		second.put("ssocookie", first.get("ssocookie"));
		// The SSO cookie alone does not pass the filter. The login page then finds it and logs the
		// user in without a form, redirecting to the root under a new session id.
		assertEquals(base + "/login.jsp", http("/index.jsp", second, null)[1]);
		assertEquals(base + "/", http("/login.jsp", second, null)[1]);
		assertNotEquals(sids.get(0), keep(second));
		assertTrue(http("/index.jsp", second, null)[2].contains("用户" + uid + "已登录"));

		// another user logging in where the cookie still names the first is saved in its place
		final List sent = new ArrayList();
		// Any method called on this request answers with the cookies collected so far. The
		// response inserts each argument at the front of that list, so the latest saved cookie
		// comes first.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletRequest.class}, (p, m, a) -> sent.toArray(new Cookie[0]));
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {HttpServletResponse.class}, (p, m, a) -> { sent.add(0, a[0]); return null; });
		SSOHandler sso = new SSOHandler();
		sso.saveUserIdToCookie(request, response, uid);
		// The second save, for user 0, replaces the first, so reading the cookie gives 0.
		sso.saveUserIdToCookie(request, response, "0");
		assertEquals("0", sso.getUserIdFromCookie(request));
	}
}
